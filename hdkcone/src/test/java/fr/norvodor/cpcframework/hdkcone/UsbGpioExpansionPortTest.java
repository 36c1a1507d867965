/*
 * Checks the cone UsbGpioExpansionPort class under Robolectric. Its pin calls work only between a
 * successful init and onPowerOff, and each sendIntentUsbGpio method sends its own key to the cone
 * power service. init reports NO_READER_AVAILABLE until a USB device with the expected ids is
 * listed in the UsbManager.
 */
package fr.norvodor.cpcframework.hdkcone;

import static fr.norvodor.cpcframework.hdkcone.ConeTestSupport.assertServiceRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;

@RunWith(RobolectricTestRunner.class)
public class UsbGpioExpansionPortTest {
    // The class keeps the first context it sees, so the whole sequence runs in one application
    @Test
    public void pinsAreSetAndReadOnlyBetweenInitAndPowerOff() {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] state = new boolean[1];
        // Before any init, setPin throws IllegalStateException rather than returning a RESULT.
        assertThrows(IllegalStateException.class,
                () -> UsbGpioExpansionPort.setPin(app, UsbGpioExpansionPort.GPIO_2, UsbGpioExpansionPort.PIN_UP));
        // No USB device is listed yet, so init fails with NO_READER_AVAILABLE.
        assertEquals(RESULT.NO_READER_AVAILABLE, UsbGpioExpansionPort.init(app));

        // The device is listed with permission granted, and init then returns OK without any
        // permission broadcast.
        ConeTestSupport.attachUsbDevice(app, "/dev/bus/usb/001/002", 24597, 1027, "FT201X USB I2C", true);
        assertEquals(RESULT.OK, UsbGpioExpansionPort.init(app));

        // state is a one-element array that getPin fills. After PIN_UP, GPIO_2 reads false.
        assertEquals(RESULT.OK, UsbGpioExpansionPort.setPin(app, UsbGpioExpansionPort.GPIO_2, UsbGpioExpansionPort.PIN_UP));
        assertEquals(RESULT.OK, UsbGpioExpansionPort.getPin(app, UsbGpioExpansionPort.GPIO_2, state));
        assertFalse(state[0]);
        // GPIO_1, GPIO_3 and GPIO_4 were never set in this sequence, and each reads true.
        for (byte pin : new byte[]{UsbGpioExpansionPort.GPIO_1, UsbGpioExpansionPort.GPIO_3, UsbGpioExpansionPort.GPIO_4}) {
            UsbGpioExpansionPort.getPin(app, pin, state);
            assertTrue(state[0]);
        }
        // After PIN_DOWN, GPIO_2 reads true, the opposite of its reading after PIN_UP.
        UsbGpioExpansionPort.setPin(app, UsbGpioExpansionPort.GPIO_2, UsbGpioExpansionPort.PIN_DOWN);
        UsbGpioExpansionPort.getPin(app, UsbGpioExpansionPort.GPIO_2, state);
        assertTrue(state[0]);

        // After onPowerOff, setPin throws IllegalStateException again, as it did before init.
        UsbGpioExpansionPort.onPowerOff(app);
        assertThrows(IllegalStateException.class,
                () -> UsbGpioExpansionPort.setPin(app, UsbGpioExpansionPort.GPIO_2, UsbGpioExpansionPort.PIN_UP));
    }

    @Test
    public void intentsCarryTheirUsbGpio() {
        Application app = RuntimeEnvironment.getApplication();
        // The checks below follow the sending order, since assertServiceRequest takes the oldest
        // recorded request each time.
        UsbGpioExpansionPort.sendIntentUsbGpio1(app, true);
        UsbGpioExpansionPort.sendIntentUsbGpio2(app, false);
        UsbGpioExpansionPort.sendIntentUsbGpio3(app, true);
        UsbGpioExpansionPort.sendIntentUsbGpio4(app, false);

        assertServiceRequest(app, "EXTERNAL_USB_GPIO_1", true);
        assertServiceRequest(app, "EXTERNAL_USB_GPIO_2", false);
        assertServiceRequest(app, "EXTERNAL_USB_GPIO_3", true);
        assertServiceRequest(app, "EXTERNAL_USB_GPIO_4", false);
    }
}
