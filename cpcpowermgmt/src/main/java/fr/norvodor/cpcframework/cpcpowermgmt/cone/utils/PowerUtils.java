package fr.norvodor.cpcframework.cpcpowermgmt.cone.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import fr.norvodor.cpcframework.hdkcone.ExpansionPort;
import fr.norvodor.cpcframework.hdkcone.UsbGpioExpansionPort;
import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.sdk.utils.helpers.CpcUsb;

/** Power on GPIO */
public class PowerUtils {

    /** Debug indicator */
    private static final boolean DEBUG = true;
    /** Class TAG */
    private static final String TAG = "PowerUtils";

    /** Default timeout when calling with only 2 arguments */
    public static final int DEFAULT_TIMEOUT = 50;

    /**
     * Callback through which powerGpio reports the outcome of a power-on request, whether success,
     * busy, refusal or authorization error.
     */
    public interface PowerUtilsNotifier {
        /**
         * Notification is called at power up end
         *
         * @param res OK if everything is fine
         */
        void onPowerUp(RESULT res);
    }

    /** Available gpios */
    public enum Gpio {
        FINGER_PRINT,
        RFID,
        SAM,
        SMARTCARD
    }

    /**
     * Gpio being powered on; it is kept so the expansion port receiver can resume powerOn with it,
     * and onEnd clears it.
     */
    private Gpio mCurrentGpio = null;
    private Context mContext = null;
    /**
     * True from the start of powerOn until onEnd, so a second power-on request in that window is
     * answered BUSY instead of starting a new sequence.
     */
    private boolean mIsInProgress = false;
    private PowerUtilsNotifier mNotifier = null;
    private int mTimeout = DEFAULT_TIMEOUT;
    /**
     * Identifiers of the USB device expected after the current GPIO is switched; mUsbReceiver
     * ignores intents for any other device.
     */
    private int mCurrentPid = 0;
    private int mCurrentVid = 0;
    private static PowerUtils sInstance = null;


    /**
     * Private constructor
     *
     * @param ctx      Application context
     * @param n        Notified method
     * @param timeoutMs Timeout till return error
     */
    private PowerUtils(Context ctx, PowerUtilsNotifier n, int timeoutMs) {
        mContext = ctx.getApplicationContext();
        mNotifier = n;
        mTimeout = timeoutMs;
    }

    /**
     * Get singleton instance
     *
     * @param ctx      Application context
     * @param n        Notified method
     * @param timeoutMs Timeout
     * @return the instance
     */
    public static synchronized PowerUtils get(Context ctx, PowerUtilsNotifier n, int timeoutMs) {
        if (DEBUG && n == null) {
            Log.w(TAG, "Set notifier to null");
        }
        // Only one instance ever exists; later calls overwrite context, notifier and timeout, so
        // the last caller receives every notification.
        if (sInstance == null) {
            sInstance = new PowerUtils(ctx, n, timeoutMs);
        } else {
            /** If instance exists, update, no create a new one */
            sInstance.mContext = ctx.getApplicationContext();
            sInstance.mNotifier = n;
            sInstance.mTimeout = timeoutMs;
        }
        return sInstance;
    }

    /**
     * Get singleton instance
     *
     * @param ctx Application context
     * @param n   Notified method
     * @return the instance
     */
    public static PowerUtils get(Context ctx, PowerUtilsNotifier n) {
        return get(ctx, n, DEFAULT_TIMEOUT);
    }

    /**
     * Manage power on
     *
     * @param gpio Gpio to power on / off
     * @param en   True to enable
     */
    public synchronized void powerGpio(Gpio gpio, boolean en) {
        // Power off bypasses the busy check and never notifies, so it can run while a power-on is
        // still waiting.
        if (en) {
            if (mIsInProgress) {
                if (DEBUG) Log.d(TAG, "Busy");
                // Only this request is refused: the pending sequence keeps its flags and gpio
                if (mNotifier != null) mNotifier.onPowerUp(RESULT.BUSY);
            } else {
                powerOn(gpio);
            }
        } else {
            powerOff(gpio);
        }
    }

    /**
     * Power On selected GPIO
     *
     * @param gpio GPIO to power on
     */
    private void powerOn(Gpio gpio) {
        // Set before any intent is sent so a reentrant request is refused while this sequence is
        // pending.
        mIsInProgress = true;
        mCurrentGpio = gpio;

        // Is expansion port connected
        if (CpcUsb.isPidConnected(mContext, 24592, 1027)) {
            /*
             * Listen for USB power intent
             */
            CpcUsb.registerUsbReceiver(mContext, mUsbReceiver);
            /*
             * Start power on sequence according to GPIO
             */
            switch (gpio) {
                // The GPIO intents are sent with false to power on and with true in powerOff, so
                // these lines look active low.
                case FINGER_PRINT:
                    UsbGpioExpansionPort.sendIntentUsbGpio1(mContext, false);
                    mCurrentPid = 4352;
                    mCurrentVid = 4415;
                    break;
                case RFID:
                    UsbGpioExpansionPort.sendIntentUsbGpio2(mContext, false);
                    mCurrentPid = 2;
                    mCurrentVid = 8186;
                    break;
                case SAM:
                    UsbGpioExpansionPort.sendIntentUsbGpio3(mContext, false);
                    mCurrentPid = 13440;
                    mCurrentVid = 2278;
                    break;
                case SMARTCARD:
                    UsbGpioExpansionPort.sendIntentUsbGpio4(mContext, false);
                    mCurrentPid = 13367;
                    mCurrentVid = 2278;
                    break;
                default:
                    break;
            }

            // Get USB Authorization
            if (DEBUG)
                Log.d(TAG, "Power on gpio " + gpio.toString() + " pid : " + mCurrentPid + ", vid : "
                        + mCurrentVid);
            // A non-OK result ends the sequence at once; OK only means the request was made, and
            // the final result arrives through mUsbReceiver.
            RESULT res =
                    CpcUsb.getUsbAuthorization(mContext, mCurrentPid, mCurrentVid, null, mTimeout);
            if (res != RESULT.OK) {
                /*
                 * If auth failed, it is the end
                 */
                mContext.unregisterReceiver(mUsbReceiver);
                onEnd(res);
            } else {
                /*
                 * Authorization has been asked, wait for usb intent
                 */
                if (DEBUG) Log.d(TAG, "Waiting for usb auth...");
            }
        } else {
            /*
             * First power usbexp port
             */
            // Register listening for USB notification
            mContext.registerReceiver(mExpUsbAuth, new IntentFilter("fr.norvodor.usb.DEVICE_READY"));
            // When the expansion port is absent it is powered first; once its device is granted,
            // mExpUsbAuth calls powerOn again with the same gpio.
            if (DEBUG) Log.d(TAG, "Power on exp port");
            ExpansionPort.sendIntentGpio3(mContext, true);
        }
    }

    /**
     * Power off selected GPIO
     *
     * @param gpio GPIO
     */
    private void powerOff(Gpio gpio) {
        // Each case mirrors powerOn with the opposite flag; no receiver is registered and no
        // result is reported.
        switch (gpio) {
            case FINGER_PRINT:
                UsbGpioExpansionPort.sendIntentUsbGpio1(mContext, true);
                break;
            case RFID:
                UsbGpioExpansionPort.sendIntentUsbGpio2(mContext, true);
                break;
            case SAM:
                UsbGpioExpansionPort.sendIntentUsbGpio3(mContext, true);
                break;
            case SMARTCARD:
                UsbGpioExpansionPort.sendIntentUsbGpio4(mContext, true);
                break;
            default:
                break;
        }
    }

    /**
     * End of power on
     * <p>
     * Notification to client
     *
     * @param res result to notify
     */
    private synchronized void onEnd(RESULT res) {
        // Both flags are reset before the notifier runs, so the callback may start a new power-on.
        mIsInProgress = false;
        mCurrentGpio = null;
        if (DEBUG) Log.d(TAG, "Notify power : " + res.toString());
        if (mNotifier != null) {
            mNotifier.onPowerUp(res);
        } else {
            if (DEBUG) Log.w(TAG, "No notifier to notify that power res is " + res.toString());
        }
    }

    /**
     * Waits for the expansion port device; intents for other devices are ignored and leave the
     * receiver registered.
     */
    private BroadcastReceiver mExpUsbAuth = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "mExpUsbAuth");
            boolean res = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (dev.getProductId() == 24592
                    && dev.getVendorId() == 1027) {

                // Unregistered before powerOn, which otherwise would find the port connected and
                // continue while this receiver is still listening.
                mContext.unregisterReceiver(mExpUsbAuth);

                if (res) {
                    // Next step is to power on Port
                    powerOn(mCurrentGpio);
                } else {
                    onEnd(RESULT.ERROR);
                }
            }
        }
    } ;

    /**
     * Receive notification when USB auth status changes
     */
    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "mUsbReceiver");
            boolean res = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // Matching is on both pid and vid, which are set in powerOn before authorization is
            // asked.
            if (dev.getProductId() == mCurrentPid && dev.getVendorId() == mCurrentVid) {
                /*
                 * Unregister receiver
                 */
                mContext.unregisterReceiver(mUsbReceiver);
                /*
                 * Check auth result
                 */
                if (!res) {
                    // End of power on procedure with error
                    onEnd(RESULT.USB_NOT_AUTHENTICATED);
                } else {
                    /*
                     * End of powerOn
                     */
                    onEnd(RESULT.OK);
                }
            }
        }
    } ;
}
