/*
 * Checks an LED id and, when writing, a brightness, then calls native functions in the same
 * hdkintrabet library.
 */
package fr.norvodor.cpcframework.cpchdkintrabet;

public class Led {
    public static int GREEN_LED = 1;
    public static int RED_LED = 2;

    public static final int ERROR_OK = 0;
    public static final int ERROR_FAIL = -1;
    public static final int ERROR_WRONG_PARAMETER = -2;

    public static int setLed(int led, int value) {
        if (led == GREEN_LED || led == RED_LED) {
            // Brightness must be 0 to 255. For example, 256 returns ERROR_WRONG_PARAMETER, the
            // same code as an unknown LED id.
            if (value >= 0 && value <= 255) {
                if (setLedBrightness(led, value) > 0) {
                    return ERROR_OK;
                }

                return ERROR_FAIL;
            }
        }

        return ERROR_WRONG_PARAMETER;
    }

    public static int getLed(int led) {
        if (led == GREEN_LED || led == RED_LED) {
            // Returns the native brightness as is.
            return getLedBrightness(led);
        }

        return ERROR_WRONG_PARAMETER;
    }

    private static native int setLedBrightness(int led, int value);
    private static native int getLedBrightness(int led);

    static {
        System.loadLibrary("hdkintrabet");
    }
}
