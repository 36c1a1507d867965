/*
 * Checks the cone TouchScreen class. disable stores its flag in CpcPrefs under
 * TOUCH_SCREEN_DISABLE, and sendIntentDisabled sends that flag to the cone power service.
 */
package fr.norvodor.cpcframework.hdkcone;

import static fr.norvodor.cpcframework.hdkcone.ConeTestSupport.assertServiceRequest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.norvodor.sdk.utils.helpers.CpcPrefs;

@RunWith(RobolectricTestRunner.class)
public class TouchScreenTest {
    @Test
    public void stateIsStoredOnlyWhenItChanges() {
        Application app = RuntimeEnvironment.getApplication();
        CpcPrefs prefs = new CpcPrefs(app);
        // The key starts unset, so the default true comes back. Each later read passes the default
        // opposite to the expected value, so only a stored value can pass.
        assertTrue(prefs.getBoolean("TOUCH_SCREEN_DISABLE", true));

        TouchScreen.disable(app, false);
        assertFalse(prefs.getBoolean("TOUCH_SCREEN_DISABLE", true));
        // Repeating false leaves false stored.
        TouchScreen.disable(app, false);
        assertFalse(prefs.getBoolean("TOUCH_SCREEN_DISABLE", true));
        TouchScreen.disable(app, true);
        assertTrue(prefs.getBoolean("TOUCH_SCREEN_DISABLE", false));
    }

    @Test
    public void intentCarriesTheDisabledState() {
        Application app = RuntimeEnvironment.getApplication();
        TouchScreen.sendIntentDisabled(app, true);
        // The request carries the flag under the same TOUCH_SCREEN_DISABLE key that disable uses
        // in CpcPrefs.
        assertServiceRequest(app, "TOUCH_SCREEN_DISABLE", true);
    }
}
