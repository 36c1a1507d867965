/*
 * Drives four external GPIO pins through native calls in the hdkcone library and can watch one of
 * them for changes. The static setPin and getPin accept pin numbers 1 to 4 and dispatch each one
 * to its own native function. sendIntentGpio1 to 4 instead forward the request to a service
 * through IntentSenderInternal. An instance runs a background thread, started and stopped by
 * enableInputChangeNotif, that polls pin 4 every 500 ms and broadcasts each change; mNotifCtx,
 * pollingEnabled and mInputVal are shared with that thread under mutex.
 */
package fr.norvodor.cpcframework.hdkcone;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Set output state and watch input state From four external Gpio
 */
public class ExpansionPort {
    private static final String TAG = "ExpansionPort";

    /**
     * Pin numbers are 1-based; mInputVal stores pin n at index n - 1.
     */
    public final static int EXTERNAL_GPIO_1 = 1, EXTERNAL_GPIO_2 = 2, EXTERNAL_GPIO_3 = 3, EXTERNAL_GPIO_4 = 4;

    public final static int ERROR_OK = 0;
    public final static int ERROR_FAIL = -1;
    public final static int ERROR_WRONG_PARAMETER = -2;

    private static boolean mIsGetPinReceived = false;

    static {
        System.loadLibrary("hdkcone");
    }

    /**
     * Set expansion gpio output state
     *
     * @param gpio : EXTERNAL_GPIO_1, EXTERNAL_GPIO_2, EXTERNAL_GPIO_3, EXTERNAL_GPIO_4
     * @param newVal
     * <ul>
     * <li><b>false</b>, powered off
     * <li><b>true</b>, powered on
     * </ul>
     * @return
     * <ul>
     * <li><b>ERROR_OK</b>, Success
     * <li><b>ERROR_FAIL</b>, Failure
     * <li><b>ERROR_WRONG_PARAMETER</b>, Failure wrong parameter
     * </ul>
     */
    public static int setPin(int gpio, boolean newVal) {
        int ret = 0;
        // Anything outside 1..4, such as 0 or 5, returns ERROR_WRONG_PARAMETER before any native
        // call; a non-zero native status then ends the method with ERROR_FAIL.
        if (!((gpio <= EXTERNAL_GPIO_4) && (gpio >= EXTERNAL_GPIO_1)))
            return ERROR_WRONG_PARAMETER;

        if (gpio == EXTERNAL_GPIO_1) {
            ret = setExternalGPIOCout1(newVal ? 1 : 0);
            if (ret != 0) {
                return ERROR_FAIL;
            }
        } else if (gpio == EXTERNAL_GPIO_2) {
            ret = setExternalGPIOCout2(newVal ? 1 : 0);
            if (ret != 0) {
                return ERROR_FAIL;
            }
        } else if (gpio == EXTERNAL_GPIO_3) {
            ret = setExternalGPIOCout3(newVal ? 1 : 0);
            if (ret != 0) {
                return ERROR_FAIL;
            }
        } else if (gpio == EXTERNAL_GPIO_4) {
            ret = setExternalGPIOCout4(newVal ? 1 : 0);
            if (ret != 0) {
                return ERROR_FAIL;
            }
        }
        return ERROR_OK;
    }

    /**
     * get expansion gpio input state
     *
     * @param gpio : EXTERNAL_GPIO_1, EXTERNAL_GPIO_2, EXTERNAL_GPIO_3, EXTERNAL_GPIO_4
     * @return
     * <ul>
     * <li><b>0</b>, Low state
     * <li><b>1</b>, High state
     * <li><b>ERROR_FAIL</b>, Failure
     * <li><b>ERROR_WRONG_PARAMETER</b>, Failure wrong parameter
     * </ul>
     */
    public static int getPin(int gpio) {
        // Starts at -1, the value of ERROR_FAIL, but the range check above guarantees one of the
        // cases replaces it with the native reading.
        int gpioValue = -1;

        if (!((gpio <= EXTERNAL_GPIO_4) && (gpio >= EXTERNAL_GPIO_1)))
            return ERROR_WRONG_PARAMETER;

        switch (gpio) {
            case EXTERNAL_GPIO_1:
                gpioValue = getExternalGPIOCinput1();
                break;
            case EXTERNAL_GPIO_2:
                gpioValue = getExternalGPIOCinput2();
                break;
            case EXTERNAL_GPIO_3:
                gpioValue = getExternalGPIOCinput3();
                break;
            case EXTERNAL_GPIO_4:
                gpioValue = getExternalGPIOCinput4();
                break;
            default:
        }

        return gpioValue;
    }

    public static void sendIntentGpio1(Context context, boolean externalGpio1) {
        IntentSenderInternal.sendIntent(context, "EXTERNAL_GPIO_1", externalGpio1);
    }

    public static void sendIntentGpio2(Context context, boolean externalGpio2) {
        IntentSenderInternal.sendIntent(context, "EXTERNAL_GPIO_2", externalGpio2);
    }

    public static void sendIntentGpio3(Context context, boolean externalGpio3) {
        IntentSenderInternal.sendIntent(context, "EXTERNAL_GPIO_3", externalGpio3);
    }

    public static void sendIntentGpio4(Context context, boolean externalGpio4) {
        IntentSenderInternal.sendIntent(context, "EXTERNAL_GPIO_4", externalGpio4);
    }

    private static native int setExternalGPIOCout1(int value);

    private static native int setExternalGPIOCout2(int value);

    private static native int setExternalGPIOCout3(int value);

    private static native int setExternalGPIOCout4(int value);

    private static native int getExternalGPIOCinput1();

    private static native int getExternalGPIOCinput2();

    private static native int getExternalGPIOCinput3();

    private static native int getExternalGPIOCinput4();

    /**
     * Last value seen per pin, all starting at 0: on the first poll a reading of 1 on pin 4 counts
     * as a change and is broadcast, while a reading of 0 is not.
     */
    private int[] mInputVal = {0, 0, 0, 0};
    private boolean pollingEnabled = false;
    private Object mutex = new Object();
    private Context mNotifCtx = null;
    private Thread mPollingThread = null;

    /**
     * Reads only pin 4, compares it with the stored value under mutex, and on a difference stores
     * and broadcasts the new one. The flag is checked at the top of each pass, so once cleared the
     * thread ends after at most one more 500 ms sleep; an interrupt during the sleep is printed
     * and the loop carries on.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            while (pollingEnabled) {
                synchronized (mutex) {
                    int val = getExternalGPIOCinput4();
                    if (val != mInputVal[EXTERNAL_GPIO_4 - 1]) {
                        Log.d(TAG, "Input " + Integer.toString(EXTERNAL_GPIO_4) + " state change" +
                                " old : " + Integer.toString(mInputVal[EXTERNAL_GPIO_4 - 1]) +
                                ", new : " + Integer.toString(val));
                        mInputVal[EXTERNAL_GPIO_4 - 1] = val;
                        sendBroadcastInputStateChange(EXTERNAL_GPIO_4, val);
                    }
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends nothing until a context has been supplied through enableInputChangeNotif; the
     * broadcast carries the pin number under EXTERNAL_GPIO and the raw reading under PIN_VAL.
     */
    private void sendBroadcastInputStateChange(int pin, int val) {
        if (mNotifCtx != null) {
            Intent intent = new Intent("fr.norvodor.broadcast.inputstatechange");
            intent.putExtra("EXTERNAL_GPIO", pin);
            intent.putExtra("PIN_VAL", val);
            mNotifCtx.sendBroadcast(intent);
        }
    }

    /**
     * Context and flag change under mutex, so they never switch in the middle of a poll pass.
     * Passing true starts a new polling thread; passing false clears the flag, then blocks in join
     * until the running thread finishes its current pass and sleep.
     */
    public void enableInputChangeNotif(Context ctx, boolean b) {
        synchronized (mutex) {
            mNotifCtx = ctx;
            pollingEnabled = b;
        }

        if (b) {
            mPollingThread = new Thread(run);
            mPollingThread.start();
        } else {
            if (mPollingThread != null) {
                try {
                    mPollingThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
