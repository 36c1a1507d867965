/*
 * Checks the cone Barcode class. getReadGood reports true only with power on and the trigger set
 * false. Each sendIntent method sends one request to the cone power service carrying its own key.
 */
package fr.norvodor.cpcframework.hdkcone;

import static fr.norvodor.cpcframework.hdkcone.ConeTestSupport.assertServiceRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {
    @Test
    public void readIsGoodOnlyWhilePoweredWithTriggerEnabled() {
        // Wakeup is set false first. The first true read then follows power set true and trigger
        // set false.
        assertEquals(Barcode.ERROR_OK, Barcode.setScanWakeup(false));
        assertEquals(Barcode.ERROR_OK, Barcode.setScanPower(true));
        assertEquals(Barcode.ERROR_OK, Barcode.setScanTrigger(false));
        assertTrue(Barcode.getReadGood());

        // Setting the trigger true makes getReadGood false even though power is still on.
        Barcode.setScanTrigger(true);
        assertFalse(Barcode.getReadGood());

        Barcode.setScanTrigger(false);
        Barcode.setScanPower(false);
        assertFalse(Barcode.getReadGood());
    }

    @Test
    public void intentsGoToTheConeService() {
        Application app = RuntimeEnvironment.getApplication();
        // The checks below follow the sending order, since assertServiceRequest takes the oldest
        // recorded request each time.
        Barcode.sendIntentScanPower(app, true);
        Barcode.sendIntentScanTrigger(app, false);
        Barcode.sendIntentScanWakeup(app, true);

        assertServiceRequest(app, "SCAN_POWER", true);
        assertServiceRequest(app, "SCAN_TRIGGER", false);
        assertServiceRequest(app, "SCAN_WAKEUP", true);
    }
}
