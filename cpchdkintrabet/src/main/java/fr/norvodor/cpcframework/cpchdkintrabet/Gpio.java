/*
 * Validates a pin number against a fixed set of fifteen pins, then forwards reads and writes to
 * native functions from the hdkintrabet library, which the static block loads when the class is
 * first initialized. Any pin outside the set returns ERROR_WRONG_PARAMETER without touching the
 * native layer.
 */
package fr.norvodor.cpcframework.cpchdkintrabet;

public class Gpio {
    /**
     * The pin checks read these non-final fields at call time, so reassigning one changes which
     * pin number is accepted.
     */
    public static int GPIO_24 = 24;
    public static int GPIO_26 = 26;
    public static int GPIO_28 = 28;
    public static int GPIO_29 = 29;
    public static int GPIO_64 = 64;
    public static int GPIO_65 = 65;
    public static int GPIO_127 = 127;
    public static int GPIO_128 = 128;
    public static int GPIO_131 = 131;
    public static int GPIO_137 = 137;
    public static int GPIO_145 = 145;
    public static int GPIO_149 = 149;
    public static int GPIO_150 = 150;
    public static int GPIO_181 = 181;
    public static int GPIO_182 = 182;

    public static final int ERROR_OK = 0;
    public static final int ERROR_FAIL = -1;
    public static final int ERROR_WRONG_PARAMETER = -2;

    public static int setPin(int pin, boolean value) {
        if (pin == GPIO_24 ||
                pin == GPIO_26 ||
                pin == GPIO_29 ||
                pin == GPIO_64 ||
                pin == GPIO_65 ||
                pin == GPIO_150 ||
                pin == GPIO_149 ||
                pin == GPIO_128 ||
                pin == GPIO_127 ||
                pin == GPIO_28 ||
                pin == GPIO_137 ||
                pin == GPIO_131 ||
                pin == GPIO_181 ||
                pin == GPIO_182 ||
                pin == GPIO_145) {
            // Only a positive native result counts as success. For example, setPin(24, true) sends
            // 1 and returns ERROR_OK only if the native call returns above zero; zero or a
            // negative result gives ERROR_FAIL.
            if (setGpioState(pin, value ? 1 : 0) > 0) {
                return ERROR_OK;
            }

            return ERROR_FAIL;
        }

        return ERROR_WRONG_PARAMETER;
    }

    public static int getPin(int pin) {
        if (pin == GPIO_24 ||
                pin == GPIO_26 ||
                pin == GPIO_29 ||
                pin == GPIO_64 ||
                pin == GPIO_65 ||
                pin == GPIO_150 ||
                pin == GPIO_149 ||
                pin == GPIO_127 ||
                pin == GPIO_28 ||
                pin == GPIO_128 ||
                pin == GPIO_137 ||
                pin == GPIO_131 ||
                pin == GPIO_181 ||
                pin == GPIO_182 ||
                pin == GPIO_145) {
            // The native result is passed back unchanged, with no mapping to the error codes.
            return getGpioState(pin);
        }

        return ERROR_WRONG_PARAMETER;
    }

    private static native int setGpioState(int pin, int value);
    private static native int getGpioState(int pin);

    static {
        // Runs once, before any native method can be called; if the library cannot be found, class
        // initialization fails.
        System.loadLibrary("hdkintrabet");
    }
}
