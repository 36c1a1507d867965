package fr.norvodor.cpcframework.hdkcone;

import android.content.Context;

import fr.norvodor.sdk.utils.helpers.CpcPrefs;

/**
 * Touch Screen handler for the Norvodor HDK Cone development kit.
 * <p>
 * The Touch Screen is considered disabled by default. You can enable it
 * through one API Call.
 */
public class TouchScreen {
    public final static String TAG = "TouchScreen";

    static {
        System.loadLibrary("hdkcone");
    }

    private static native int disable(int v);

    /**
     * Enables/disables the touchscreen.
     *
     * @param disabled <ul>
     *                 <li><b>true</b>, the touchscreen is disabled (unusable)
     *                 <li><b>false</b>, the touchscreen is enabled
     *                 </ul>
     */
    public static void disable(Context context, boolean disabled) {
        CpcPrefs prefs = new CpcPrefs(context);

        // With no stored value the screen is assumed already disabled, so a first call with true
        // does nothing.
        boolean state = prefs.getBoolean("TOUCH_SCREEN_DISABLE", true);

        // Change touch screen state only if it's necessary
        if (state != disabled) {
            // The stored state is updated only when the native call returns 0, so a failed change
            // is retried on the next call.
            int ret = disable(disabled ? 1 : 0);
            if (ret == 0) {
                prefs.putBoolean("TOUCH_SCREEN_DISABLE", disabled);
            }
        }
    }

    public static void sendIntentDisabled(Context context, boolean disabled) {
        IntentSenderInternal.sendIntent(context, "TOUCH_SCREEN_DISABLE", disabled);
    }
}
