/*
 * Checks the cone ExpansionPort class. Pins 1 to 4 write and read back, and 0 and 5 are refused.
 * Each sendIntentGpio method sends its own key to the cone power service. A change on input 4 is
 * broadcast only while notification is enabled. The broadcast test registers its own receiver and
 * polls until an intent arrives, then disables notification and checks that a further change sends
 * nothing.
 */
package fr.norvodor.cpcframework.hdkcone;

import static fr.norvodor.cpcframework.hdkcone.ConeTestSupport.assertServiceRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExpansionPortTest {
    @Test
    public void pinsOneToFourRoundTripThroughTheLoopback() {
        // The loop counts up from EXTERNAL_GPIO_1 to EXTERNAL_GPIO_4, and each pin must read back
        // exactly the level just written.
        for (int pin = ExpansionPort.EXTERNAL_GPIO_1; pin <= ExpansionPort.EXTERNAL_GPIO_4; pin++) {
            assertEquals(ExpansionPort.ERROR_OK, ExpansionPort.setPin(pin, true));
            assertEquals(1, ExpansionPort.getPin(pin));
            assertEquals(ExpansionPort.ERROR_OK, ExpansionPort.setPin(pin, false));
            assertEquals(0, ExpansionPort.getPin(pin));
        }
    }

    @Test
    public void pinOutsideOneToFourIsRefused() {
        // 0 and 5 lie one step outside the 1 to 4 range, for both setPin and getPin.
        assertEquals(ExpansionPort.ERROR_WRONG_PARAMETER, ExpansionPort.setPin(0, true));
        assertEquals(ExpansionPort.ERROR_WRONG_PARAMETER, ExpansionPort.setPin(5, true));
        assertEquals(ExpansionPort.ERROR_WRONG_PARAMETER, ExpansionPort.getPin(0));
        assertEquals(ExpansionPort.ERROR_WRONG_PARAMETER, ExpansionPort.getPin(5));
    }

    @Test
    public void intentsCarryTheirGpio() {
        Application app = RuntimeEnvironment.getApplication();
        ExpansionPort.sendIntentGpio1(app, true);
        ExpansionPort.sendIntentGpio2(app, false);
        ExpansionPort.sendIntentGpio3(app, true);
        ExpansionPort.sendIntentGpio4(app, false);

        assertServiceRequest(app, "EXTERNAL_GPIO_1", true);
        assertServiceRequest(app, "EXTERNAL_GPIO_2", false);
        assertServiceRequest(app, "EXTERNAL_GPIO_3", true);
        assertServiceRequest(app, "EXTERNAL_GPIO_4", false);
    }

    @Test
    public void changeOfInputFourIsBroadcastWhileNotificationIsEnabled() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // CopyOnWriteArrayList lets the test thread read the list while the receiver may add to
        // it.
        List<Intent> received = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("fr.norvodor.broadcast.inputstatechange"));
        // Pin 4 starts low so that the later write of true is a change.
        ExpansionPort.setPin(ExpansionPort.EXTERNAL_GPIO_4, false);

        ExpansionPort port = new ExpansionPort();
        // Notification is enabled before the pin changes, so that this change is one that may be
        // broadcast.
        port.enableInputChangeNotif(app, true);
        ExpansionPort.setPin(ExpansionPort.EXTERNAL_GPIO_4, true);
        // Polls up to 100 times at 20 ms each, about 2 seconds in all, idling the main looper each
        // time so a queued broadcast is delivered. The loop stops as soon as one intent has
        // arrived.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, received.size());
        // The input number 4 comes under EXTERNAL_GPIO and the new level 1 under PIN_VAL. The
        // default 0 makes a missing extra fail.
        assertEquals(4, received.get(0).getIntExtra("EXTERNAL_GPIO", 0));
        assertEquals(1, received.get(0).getIntExtra("PIN_VAL", 0));

        port.enableInputChangeNotif(app, false);
        ExpansionPort.setPin(ExpansionPort.EXTERNAL_GPIO_4, false);
        // Waits 600 ms and idles once. Any broadcast for this second change would raise the count
        // to 2.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
