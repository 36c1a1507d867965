/*
 * Drives the cone PowerMgmt's USB power sequence under Robolectric, with a callback that collects
 * each RESULT it reports. Powering a reader on UsbGpioPort sends a service request, then waits for
 * the USB permission answer. The tests play that answer by broadcasting DEVICE_READY and idling
 * the main looper, and it decides between OK, USB_NOT_AUTHENTICATED and ERROR. When the expansion
 * port device is not listed, PowerMgmt first powers it through EXTERNAL_GPIO_3 and holds the
 * reader's request until the port's answer. Extra power-ons before an answer report BUSY, and a
 * power-off reports nothing.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone.utils;

import static fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone.UsbGpioPort;
import static fr.norvodor.cpcframework.hdkcone.ConeTestSupport.assertServiceRequest;
import static fr.norvodor.cpcframework.hdkcone.ConeTestSupport.attachUsbDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.PeripheralTypesCone;
import fr.norvodor.sdk.utils.core.CpcResult.RESULT;

@RunWith(RobolectricTestRunner.class)
public class PowerUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every RESULT that PowerMgmt reports through its callback, in order. Tests compare the whole
     * list, so an extra or missing report fails them.
     */
    private final List<RESULT> results = new ArrayList<>();
    private final PowerMgmt powerMgmt = new PowerMgmt(app, results::add);

    private UsbDevice attachPort() {
        // Lists the expansion port device with permission already granted. Tests that call this
        // first skip the step where PowerMgmt powers the port itself.
        return attachUsbDevice(app, "/dev/bus/usb/001/002", 24592, 1027, "FT201X", true);
    }

    /** Plays the system's part: the user's answer to a USB permission request. */
    private void answerPermission(UsbDevice device, boolean granted) {
        // PowerMgmt reacts only once this broadcast is delivered, reading the device and the
        // granted flag from these two extras.
        app.sendBroadcast(new Intent("fr.norvodor.usb.DEVICE_READY")
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
        // Robolectric delivers broadcasts through the main looper. Without idling it, nothing
        // handles the answer and no result is reported.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The reader in this file's single-reader tests is the RfidSc row whose line is
     * EXTERNAL_USB_GPIO_3 and whose device has product 13440 and vendor 2278.
     */
    private void powerSam(boolean on) {
        powerMgmt.setPower(PeripheralTypesCone.RfidSc, ManufacturersCone.Gemalto, ModelsCone.Cr30, UsbGpioPort, on);
    }

    @Test
    public void eachReaderIsPoweredThenAuthorized() {
        attachPort();
        Object[][] readers = {
                {PeripheralTypesCone.FingerPrintReader, ManufacturersCone.IntegratedBiometrics, ModelsCone.Columbo, "EXTERNAL_USB_GPIO_1", 4352, 4415},
                {PeripheralTypesCone.RfidSc, ManufacturersCone.Elyctis, ModelsCone.Lf214, "EXTERNAL_USB_GPIO_2", 2, 8186},
                {PeripheralTypesCone.RfidSc, ManufacturersCone.Gemalto, ModelsCone.Cr30, "EXTERNAL_USB_GPIO_3", 13440, 2278},
                {PeripheralTypesCone.RfidSc, ManufacturersCone.Gemalto, ModelsCone.Cr20, "EXTERNAL_USB_GPIO_4", 13367, 2278},
        };
        for (Object[] r : readers) {
            // Each reader is listed without permission, so its power-on must wait for
            // answerPermission. The name is built from the product id, so product 2 gives
            // /dev/bus/usb/001/02 and each row adds a separate device.
            UsbDevice reader = attachUsbDevice(app, "/dev/bus/usb/001/0" + r[4], (Integer) r[4], (Integer) r[5], "reader", false);
            powerMgmt.setPower((PeripheralTypesCone) r[0], (ManufacturersCone) r[1], (ModelsCone) r[2], UsbGpioPort, true);
            // Power-on sends the reader's line as false, and the exact-list check below shows that
            // nothing is reported before the answer.
            assertServiceRequest(app, (String) r[3], false);
            answerPermission(reader, true);
            assertEquals(List.of(RESULT.OK), results);
            assertTrue(powerMgmt.getPower((PeripheralTypesCone) r[0], (ManufacturersCone) r[1], (ModelsCone) r[2], UsbGpioPort));
            // Cleared so that the next reader's check again expects exactly one OK.
            results.clear();
        }
    }

    @Test
    public void refusedReaderIsNotAuthenticated() {
        attachPort();
        // This is the same device as the powerSam reader, listed without permission.
        UsbDevice reader = attachUsbDevice(app, "/dev/bus/usb/001/003", 13440, 2278, "reader", false);
        powerSam(true);
        answerPermission(reader, false);
        // A refused answer yields USB_NOT_AUTHENTICATED alone, with no OK before it.
        assertEquals(List.of(RESULT.USB_NOT_AUTHENTICATED), results);
    }

    @Test
    public void secondPowerOnBeforeTheAnswerIsBusy() {
        attachPort();
        UsbDevice reader = attachUsbDevice(app, "/dev/bus/usb/001/003", 13440, 2278, "reader", false);
        powerSam(true);
        // The first call starts the wait for permission. The second and third arrive while it is
        // pending, and each reports BUSY at once.
        powerSam(true);
        powerSam(true);
        assertEquals(List.of(RESULT.BUSY, RESULT.BUSY), results);
        answerPermission(reader, true);
        // The pending request still completes with OK after the two BUSY reports.
        assertEquals(List.of(RESULT.BUSY, RESULT.BUSY, RESULT.OK), results);
    }

    @Test
    public void readerThatNeverAppearsGivesTheAuthorizationError() {
        attachPort();
        // The port is listed but no reader device is, so power-on reports NO_READER_AVAILABLE at
        // once, with no broadcast needed.
        powerSam(true);
        assertEquals(List.of(RESULT.NO_READER_AVAILABLE), results);
    }

    @Test
    public void missingExpansionPortIsPoweredFirst() {
        // No port device is listed, so PowerMgmt asks for EXTERNAL_GPIO_3 true and sends nothing
        // yet for the reader's own line.
        powerSam(true);
        assertServiceRequest(app, "EXTERNAL_GPIO_3", true);
        assertNull(shadowOf(app).getNextStartedService());

        UsbDevice port = attachPort();
        UsbDevice reader = attachUsbDevice(app, "/dev/bus/usb/001/003", 13440, 2278, "reader", false);
        // Granting the port releases the held request. Only then is EXTERNAL_USB_GPIO_3 sent as
        // false, and the reader's own answer then gives OK.
        answerPermission(port, true);
        assertServiceRequest(app, "EXTERNAL_USB_GPIO_3", false);
        answerPermission(reader, true);
        assertEquals(List.of(RESULT.OK), results);
    }

    @Test
    public void refusedExpansionPortEndsInError() {
        powerSam(true);
        // The port is listed without permission. Refusing it ends the sequence with ERROR rather
        // than USB_NOT_AUTHENTICATED.
        UsbDevice port = attachUsbDevice(app, "/dev/bus/usb/001/002", 24592, 1027, "FT201X", false);
        answerPermission(port, false);
        assertEquals(List.of(RESULT.ERROR), results);
    }

    @Test
    public void powerOffReleasesTheLineAndNotifiesNothing() {
        // Power-off sends the line as true, the opposite of power-on, and reports no RESULT even
        // with no device listed.
        powerSam(false);
        assertServiceRequest(app, "EXTERNAL_USB_GPIO_3", true);
        assertEquals(List.of(), results);
    }
}
