/*
 * Reads and writes GPIO pins through a native library, accepting only the eight pin numbers held
 * in the static fields. Each call checks the pin in Java first, so an unlisted pin gets the
 * wrong-parameter code without reaching native code.
 */
package fr.norvodor.cpcframework.cpchdkvoterdevice;

public class Gpio {
    public static final int ERROR_OK = 0;
    public static final int ERROR_FAIL = -1;
    public static final int ERROR_WRONG_PARAMETER = -2;

    public static int GPIO_12 = 12;
    public static int GPIO_13 = 13;
    public static int GPIO_19 = 19;
    public static int GPIO_137 = 137;
    public static int GPIO_18 = 18;
    public static int GPIO_20 = 20;
    public static int GPIO_55 = 55;
    public static int GPIO_57 = 57;

    static {
        // The native methods below resolve only once this library is loaded at class
        // initialisation.
        System.loadLibrary("hdkvoterdevice");
    }

    //Set a gpio pin
    public static int setPin(int gpio, boolean newVal)
    {
        if(gpio==GPIO_12 || gpio==GPIO_13 || gpio==GPIO_19 || gpio==GPIO_20
                ||gpio==GPIO_55 || gpio==GPIO_57 ||gpio==GPIO_137 || gpio==GPIO_18
                )
        {
            // A native result above zero maps to ERROR_OK; zero or below maps to ERROR_FAIL.
            return setGpioState(gpio, newVal ? 1 : 0) > 0 ? ERROR_OK : ERROR_FAIL;
        }
        else
        {
            return ERROR_WRONG_PARAMETER;
        }
    }

    //Get the value of a Gpio pin
    public static int getPin(int gpio)
    {
        if(gpio==GPIO_12 || gpio==GPIO_13 || gpio==GPIO_19 || gpio==GPIO_20
                ||gpio==GPIO_55 || gpio==GPIO_57 ||gpio==GPIO_137 || gpio==GPIO_18)
        {
            // Returned as is, without setPin's mapping.
            return getGpioState(gpio);
        }
        else
        {
            return ERROR_WRONG_PARAMETER;
        }
    }

    private static native int setGpioState(int gpio_id, int val);

    private static native int getGpioState(int gpio_id);
}
