/*
 * Checks under Robolectric that the cone PowerMgmt turns each supported peripheral combination
 * into requests to the cone power service and tracks its on/off state. assertSwitched powers a
 * combination on and consumes the expected requests in order. It then demands that no further
 * request was recorded, reads on, powers off and reads off. Requests collect on the Application
 * for the whole test, so assertSwitched clears them at the end; each later call then starts from
 * an empty queue.
 */
package fr.norvodor.cpcframework.cpcpowermgmt.cone;

import static fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone.ExpansionPort;
import static fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone.ScannerPort;
import static fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone.UsbGpioPort;
import static fr.norvodor.cpcframework.hdkcone.ConeTestSupport.assertServiceRequest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.InterfacesCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ManufacturersCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.ModelsCone;
import fr.norvodor.cpcframework.cpcpowermgmt.cone.PowerMgmt.PeripheralTypesCone;

@RunWith(RobolectricTestRunner.class)
public class PowerMgmtTest {
    /**
     * PowerMgmt sends its service requests through this Application, and Robolectric records them
     * there for shadowOf(app) to read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PowerMgmt powerMgmt = new PowerMgmt(app);

    /** Switches on, checks the requests sent (key, value, ...), reads on, then switches off and reads off. */
    private void assertSwitched(PeripheralTypesCone type, ManufacturersCone manufacturer, ModelsCone model,
                                InterfacesCone interface_, Object... requests) {
        powerMgmt.setPower(type, manufacturer, model, interface_, true);
        // requests is read in pairs, key then expected boolean, so an odd-length list throws
        // ArrayIndexOutOfBoundsException. The order matters because assertServiceRequest takes the
        // next recorded request each time.
        for (int i = 0; i < requests.length; i += 2) {
            assertServiceRequest(app, (String) requests[i], (Boolean) requests[i + 1]);
        }
        // The power-on may have sent no request beyond those listed.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(powerMgmt.getPower(type, manufacturer, model, interface_));

        powerMgmt.setPower(type, manufacturer, model, interface_, false);
        assertFalse(powerMgmt.getPower(type, manufacturer, model, interface_));
        // The power-off requests are not checked. They are discarded here so they are not taken
        // for the next combination's power-on requests.
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void eachPeripheralTypeRequestsItsLineFromTheConeService() {
        // For LEDs the model picks the line: Led1 drives EXTERNAL_GPIO_1 and Led2 drives
        // EXTERNAL_GPIO_2, each set true to switch on.
        assertSwitched(PeripheralTypesCone.Led, ManufacturersCone.BuiltIn, ModelsCone.Led1, ExpansionPort, "EXTERNAL_GPIO_1", true);
        assertSwitched(PeripheralTypesCone.Led, ManufacturersCone.BuiltIn, ModelsCone.Led2, ExpansionPort, "EXTERNAL_GPIO_2", true);
        assertSwitched(PeripheralTypesCone.ExpansionPort, ManufacturersCone.BuiltIn, ModelsCone.None, ExpansionPort, "EXTERNAL_GPIO_3", true);
        // The barcode reader needs two requests in this order: the trigger set false, then scanner
        // power set true.
        assertSwitched(PeripheralTypesCone.BarcodeReader, ManufacturersCone.Opticon, ModelsCone.Mdi3100, ScannerPort,
                "SCAN_TRIGGER", false, "SCAN_POWER", true);
        // This fingerprint reader's line is switched on with false, unlike the EXTERNAL_GPIO lines
        // above, which take true.
        assertSwitched(PeripheralTypesCone.FingerPrintReader, ManufacturersCone.IntegratedBiometrics, ModelsCone.Columbo, ExpansionPort,
                "EXTERNAL_USB_GPIO_1", false);
        // This RfidSc model is switched on EXTERNAL_GPIO_3, the same line as the ExpansionPort
        // peripheral type.
        assertSwitched(PeripheralTypesCone.RfidSc, ManufacturersCone.Hid, ModelsCone.Lfx10, ExpansionPort, "EXTERNAL_GPIO_3", true);
    }

    @Test
    public void rfidAndSmartCardReadersUseTheirManufacturersLines() {
        // For RfidSc the manufacturer and model select the line. These three models each get their
        // own EXTERNAL_USB_GPIO line, 4, 3 and 2, each switched on with false.
        assertSwitched(PeripheralTypesCone.RfidSc, ManufacturersCone.Gemalto, ModelsCone.Cr20, ExpansionPort, "EXTERNAL_USB_GPIO_4", false);
        assertSwitched(PeripheralTypesCone.RfidSc, ManufacturersCone.Gemalto, ModelsCone.Cr30, ExpansionPort, "EXTERNAL_USB_GPIO_3", false);
        assertSwitched(PeripheralTypesCone.RfidSc, ManufacturersCone.Elyctis, ModelsCone.Lf214, ExpansionPort, "EXTERNAL_USB_GPIO_2", false);
        // ModelsCone.None is accepted for this manufacturer, which is switched on EXTERNAL_GPIO_3
        // like several other RfidSc entries.
        assertSwitched(PeripheralTypesCone.RfidSc, ManufacturersCone.Ask, ModelsCone.None, ExpansionPort, "EXTERNAL_GPIO_3", true);
        assertSwitched(PeripheralTypesCone.RfidSc, ManufacturersCone.Caen, ModelsCone.R1270c, ExpansionPort, "EXTERNAL_GPIO_3", true);
        // This model needs two requests, EXTERNAL_GPIO_3 then EXTERNAL_GPIO_1, both true, in that
        // order.
        assertSwitched(PeripheralTypesCone.RfidSc, ManufacturersCone.Agrident, ModelsCone.Abr200, ExpansionPort,
                "EXTERNAL_GPIO_3", true, "EXTERNAL_GPIO_1", true);
    }

    @Test
    public void modelsSharingALineReadTheSameState() {
        // The state written through one model is read back through the other model of the same
        // type, manufacturer and interface. Switching off through the second then reads off
        // through the first.
        powerMgmt.setPower(PeripheralTypesCone.RfidSc, ManufacturersCone.Hid, ModelsCone.Lfx10, ExpansionPort, true);
        assertTrue(powerMgmt.getPower(PeripheralTypesCone.RfidSc, ManufacturersCone.Hid, ModelsCone.MultiIso, ExpansionPort));
        powerMgmt.setPower(PeripheralTypesCone.RfidSc, ManufacturersCone.Hid, ModelsCone.MultiIso, ExpansionPort, false);
        assertFalse(powerMgmt.getPower(PeripheralTypesCone.RfidSc, ManufacturersCone.Hid, ModelsCone.Lfx10, ExpansionPort));
    }

    @Test
    public void combinationThatNoClassHandlesSendsNothingAndReadsOff() {
        // Each call changes one part of a combination that works above: the barcode reader with
        // another manufacturer, an LED on UsbGpioPort, and an RfidSc reader on ScannerPort.
        powerMgmt.setPower(PeripheralTypesCone.BarcodeReader, ManufacturersCone.Hid, ModelsCone.Mdi3100, ScannerPort, true);
        powerMgmt.setPower(PeripheralTypesCone.Led, ManufacturersCone.BuiltIn, ModelsCone.Led1, UsbGpioPort, true);
        powerMgmt.setPower(PeripheralTypesCone.RfidSc, ManufacturersCone.Hid, ModelsCone.Lfx10, ScannerPort, true);
        // None of the three sends a request and each reads off. An unhandled combination therefore
        // neither throws nor leaves an on state behind.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(powerMgmt.getPower(PeripheralTypesCone.BarcodeReader, ManufacturersCone.Hid, ModelsCone.Mdi3100, ScannerPort));
        assertFalse(powerMgmt.getPower(PeripheralTypesCone.Led, ManufacturersCone.BuiltIn, ModelsCone.Led1, UsbGpioPort));
        assertFalse(powerMgmt.getPower(PeripheralTypesCone.RfidSc, ManufacturersCone.Hid, ModelsCone.Lfx10, ScannerPort));
    }
}
