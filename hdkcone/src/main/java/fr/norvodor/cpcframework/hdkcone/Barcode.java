package fr.norvodor.cpcframework.hdkcone;

import android.content.Context;
import android.util.Log;

/**
 * Read barcode
 */
public class Barcode {
    private final static String TAG = "BarcodeCone";
    private final static boolean debug = false;

    public static final int ERROR_OK = 0;
    public static final int ERROR_FAIL = -1;
    public static final int ERROR_WRONG_PARAMETER = -2;

    static {
        // Every class in this package loads the same native library; loading it again from another
        // class does not reload it.
        System.loadLibrary("hdkcone");
    }

    /**
     * Set scan power state
     * Barcode scan is powered on or powered off
     *
     * @param value
     * <ul>
     * <li><b>false</b>, powered off
     * <li><b>true</b>, powered on
     * </ul>
     * @return
     * <ul>
     * <li><b>Barcode.ERROR_OK</b>, Success
     * <li><b>Barcode.ERROR_FAIL</b>, Failure
     * </ul>
     **/
    public static int setScanPower(boolean value) {
        int ret = 0;
        Log.v(TAG, "Set Scan Power " + Boolean.toString(value));
        // Any nonzero status from the native call, not only -1, is reported as ERROR_FAIL.
        ret = setScanPowerGPIO(value ? 1 : 0);
        if (ret == 0)
            return ERROR_OK;
        else
            return ERROR_FAIL;
    }

    /**
     * Send intent
     */
    public static void sendIntentScanPower(Context context, boolean scanPower) {
        // Goes through the power management service instead of the native library; the key
        // "SCAN_POWER" must match what that service expects.
        IntentSenderInternal.sendIntent(context, "SCAN_POWER", scanPower);
    }


    /**
     * Sets the imager scan trigger state.
     *
     * @param value
     * <ul>
     * <li><b>false</b>, Trigger scan enable
     * <li><b>true</b>, Trigger scan disable
     * </ul>
     * @return
     * <ul>
     * <li><b>Barcode.ERROR_OK</b>, Success
     * <li><b>Barcode.ERROR_FAIL</b>, Failure
     * </ul>
     **/
    public static int setScanTrigger(boolean value) {
        int ret = 0;

        // The native call receives the inverse of the argument: true is passed as 0 and false as
        // 1, matching the inverted meaning in the javadoc above.
        ret = setScanTriggerGPIO(value ? 0 : 1);
        if (ret == 0)
            return ERROR_OK;
        else
            return ERROR_FAIL;
    }

    /**
     * Send intent
     */
    public static void sendIntentScanTrigger(Context context, boolean scanTrigger) {
        IntentSenderInternal.sendIntent(context, "SCAN_TRIGGER", scanTrigger);
    }

    /**
     * Wakeup imager scan engine.
     *
     * @param value
     * <ul>
     * <li><b>false</b>, Scan engine woken up
     * <li><b>true</b>, Scan engine in sleep mode
     * </ul>
     * @return
     * <ul>
     * <li><b>Barcode.ERROR_OK</b>, Success
     * <li><b>Barcode.ERROR_FAIL</b>, Failure
     * </ul>
     **/

    public static int setScanWakeup(boolean value) {
        int ret = 0;

        // Inverted like the trigger: true becomes 0 and false becomes 1 before reaching the native
        // layer.
        ret = setScanWakeupGPIO(value ? 0 : 1);
        if (ret == 0)
            return ERROR_OK;
        else
            return ERROR_FAIL;
    }

    /**
     * Send intent
     */
    public static void sendIntentScanWakeup(Context context, boolean scanWakeup) {
        IntentSenderInternal.sendIntent(context, "SCAN_WAKEUP", scanWakeup);
    }

    /**
     * Checks if the barcode scanning succeeds or not
     *
     * @return
     * <ul>
     * <li><b>false</b>, Scan failed
     * <li><b>true</b>, Scan successful
     * </ul>
     **/

    public static boolean getReadGood() {

        // The initial value 2 is always overwritten by the native call below.
        int ret = 2;

        // Only a native result of exactly 0 counts as a good read; any other value, including
        // errors, yields false.
        ret = getReadGoodGPIO(0);
        if (ret == 0)
            return true;
        else
            return false;
    }

    private static native int setScanPowerGPIO(int value);

    private static native int setScanTriggerGPIO(int value);

    private static native int setScanWakeupGPIO(int value);

    private static native int getReadGoodGPIO(int value);
}
