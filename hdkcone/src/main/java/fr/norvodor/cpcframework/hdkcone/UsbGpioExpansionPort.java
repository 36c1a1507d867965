/*
 * Controls four bits of a USB expansion port reached through the FTDI D2xx library. setPin and
 * getPin throw unless the initialized flag is set; init sets it after writing 0xFF to the port,
 * and onPowerOff clears it. Each static call creates a short-lived instance, opens the first FTDI
 * device whose description contains FT201, reads or changes the bit mode, and closes the device
 * again. Instances share a static context and CpcPrefs captured on first use, while
 * sendIntentUsbGpio1 to 4 ask a service to make the change instead.
 */
package fr.norvodor.cpcframework.hdkcone;

import android.content.Context;
import android.util.Log;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import fr.norvodor.sdk.utils.core.CpcResult;
import fr.norvodor.sdk.utils.helpers.CpcPrefs;

import java.io.IOException;

/**
 * Set output state and watch input state From four external Gpio
 */
public class UsbGpioExpansionPort {

    private static final String TAG = "UsbGpioExpansionPort";
    private static final String FTDI_DEVICE_DESCRIPTION_EXPANSION_PORT = "FT201";

    public static final String USB_INTENT_FILTER = "com.ftdi.j2xx";
    /**
     * Pin constants are single-bit masks, so several fit in one byte; PIN_DOWN is true and sets
     * the pin's bit, PIN_UP clears it.
     */
    public final static byte GPIO_1 = 1, GPIO_2 = 2, GPIO_3 = 4, GPIO_4 = 8;
    public final static boolean PIN_UP = false, PIN_DOWN = true;

    private D2xxManager.FtDeviceInfoListNode[] mDeviceList = null;
    private D2xxManager mFtD2xx = null;
    private FT_Device mFtDevice = null;
    /**
     * Working copy of the port byte; setGpio reloads it from the device before each change, so
     * this start value is overwritten before use.
     */
    private short gpioState = 0xF0;
    private boolean isOpen = false;
    private static Context sContext = null;
    private static CpcPrefs sPrefs = null;

    /**
     * Only the first context ever passed is kept; later instances reuse it for D2xx calls and
     * preferences.
     */
    private UsbGpioExpansionPort(Context ctx) {
        if (sContext == null)
            sContext = ctx;
        if (sPrefs == null)
            sPrefs = new CpcPrefs(ctx);
    }

    /**
     * The flag is kept under one key in the single static CpcPrefs, so every short-lived instance
     * and static call reads and writes the same value; both accessors synchronize on the class.
     */
    private synchronized static void setInitialized(Context ctx, boolean b) {
        if (sPrefs == null)
            sPrefs = new CpcPrefs(ctx);
        sPrefs.putBoolean("hdk.usb.gpio.initialized", b);
    }

    private synchronized static boolean getInitialized(Context ctx) {
        if (sPrefs == null)
            sPrefs = new CpcPrefs(ctx);
        return sPrefs.getBoolean("hdk.usb.gpio.initialized", false);
    }

    /**
     * A second call on the same instance returns ALREADY_OPENED. Otherwise it requests USB
     * permission, lists devices and picks the first whose description contains FT201. An empty
     * list or no match gives NO_READER_AVAILABLE, a null open gives OPEN_FAIL, and a library
     * exception gives ERROR. Only a successful open sets isOpen, which close relies on.
     */
    private CpcResult.RESULT open() {
        CpcResult.RESULT res = CpcResult.RESULT.ERROR;
        String description = "";

        if (isOpen) {
            return CpcResult.RESULT.ALREADY_OPENED;
        }

        try {
            mFtD2xx = D2xxManager.getInstance(sContext);
            mFtD2xx.setRequestPermission(true); // will ask the user access to
            // device

            int devCount = mFtD2xx.createDeviceInfoList(sContext);
            mDeviceList = new D2xxManager.FtDeviceInfoListNode[devCount];
            mFtD2xx.getDeviceInfoList(devCount, mDeviceList);

            for (int i = 0; i < devCount; i++) {
                if (mDeviceList[i].description != null && mDeviceList[i].description.contains(FTDI_DEVICE_DESCRIPTION_EXPANSION_PORT)) {
                    description = mDeviceList[i].description;
                    break;
                }
            }

            // No matching device found
            if (description.compareTo("") == 0) {
                res = CpcResult.RESULT.NO_READER_AVAILABLE;
                return res;
            }

            mFtDevice = mFtD2xx.openByDescription(sContext, description);
            if (mFtDevice == null) {
                res = CpcResult.RESULT.OPEN_FAIL;
                return res;
            }

            isOpen = true;
        } catch (D2xxManager.D2xxException ex) {
            Log.d(TAG, "FtdiSerialCommunication : END ERROR : getInstance");
            res = CpcResult.RESULT.ERROR;
            return res;
        }

        res = CpcResult.RESULT.OK;
        return res;
    }

    private CpcResult.RESULT setGpio(byte gpioNumber, boolean state) {
        // Only the exact values 1, 2, 4 and 8 pass, so a combined mask such as 3 returns
        // INVALID_PARAM without touching the device.
        if (gpioNumber != GPIO_1 && gpioNumber != GPIO_2 && gpioNumber != GPIO_3 && gpioNumber != GPIO_4)
            return CpcResult.RESULT.INVALID_PARAM;

        //noinspection ResourceType
        gpioState = mFtDevice.getBitMode();

        // Read, modify, write, so the other pins keep their current values. Example: if the device
        // reads 0x03, setGpio(GPIO_3, true) writes 0x07, and setGpio(GPIO_1, false) writes 0x02.
        // The byte is widened to short and narrowed back when written, so only its low eight bits
        // matter.
        if (state) {
            // Set the bit of this gpio to 1
            gpioState |= gpioNumber;
        } else {
            // Set the bit of this gpio to 0
            gpioState &= ~gpioNumber;
        }
        // Same mode byte as setBitMode below, so both write paths configure the device alike.
        byte maskOutput = 0x20;
        if (mFtDevice.setBitMode((byte) gpioState, maskOutput)) {
            return CpcResult.RESULT.OK;
        }

        // setBitMode failed
        return CpcResult.RESULT.ERROR;
    }

    /**
     * Reports whether the pin's bit is set in the byte read from the device: for example, 0x05
     * gives true for GPIO_3 (4) and false for GPIO_2 (2). Only state[0] is written.
     */
    private CpcResult.RESULT getGpio(byte gpioNumber, boolean[] state) {
        if (state.length < 1)
            return CpcResult.RESULT.INVALID_PARAM;

        if (gpioNumber != GPIO_1 && gpioNumber != GPIO_2 && gpioNumber != GPIO_3 && gpioNumber != GPIO_4)
            return CpcResult.RESULT.INVALID_PARAM;

        // Get input and output state
        //noinspection ResourceType
        if ((mFtDevice.getBitMode() & gpioNumber) == gpioNumber) {
            state[0] = true;
        } else {
            state[0] = false;
        }

        return CpcResult.RESULT.OK;
    }

    private byte getBitMode() {
        //noinspection ResourceType
        return mFtDevice.getBitMode();
    }

    private boolean setBitMode(byte mask) {
        byte maskOutput = 0x20;
        return mFtDevice.setBitMode(mask, maskOutput);
    }

    /**
     * Does nothing if open never succeeded; otherwise closes the device and withdraws the
     * permission request made in open.
     */
    private void close() {
        if (isOpen) {
            mFtDevice.close();
            mFtD2xx.setRequestPermission(false); // will lose access permission
            // to Android device
        }
    }

    /**
     * Marks the expansion port as not initialized
     */
    public static void onPowerOff(Context ctx) {
        setInitialized(ctx, false);
    }

    /**
     * Set external gpio output state
     *
     * @param pinNumber : GPIO_1, GPIO_2, GPIO_3, GPIO_4
     * @param state     : PIN_UP, PIN_DOWN
     * @throws IllegalStateException if init() has not been called
     */
    public static CpcResult.RESULT setPin(Context appContext, byte pinNumber, boolean state) {
        // Throws before any USB access when init has not succeeded since the last power-off. A
        // failed open returns its result with nothing to close; otherwise the device is closed
        // whatever setGpio returned.
        CpcResult.RESULT result = CpcResult.RESULT.ERROR;
        UsbGpioExpansionPort usbGpioDevice;

        if (!getInitialized(appContext)) {
            throw new IllegalStateException("Call UsbGpioExpansionPort.init() before setPower()");
        }

        usbGpioDevice = new UsbGpioExpansionPort(appContext);
        result = usbGpioDevice.open();

        if (result != CpcResult.RESULT.OK) {
            return result;
        }

        result = usbGpioDevice.setGpio(pinNumber, state);

        usbGpioDevice.close();
        usbGpioDevice = null;

        return result;
    }

    public static CpcResult.RESULT getPin(Context appContext, byte pinNumber, boolean[] state) {
        CpcResult.RESULT result = CpcResult.RESULT.ERROR;
        UsbGpioExpansionPort usbGpioDevice;

        if (!getInitialized(appContext)) {
            throw new IllegalStateException("Call UsbGpioExpansionPort.init() before setPower()");
        }

        // Checked before opening, so an empty array returns without touching the device.
        if (state.length < 1)
            return CpcResult.RESULT.INVALID_PARAM;

        usbGpioDevice = new UsbGpioExpansionPort(appContext);
        result = usbGpioDevice.open();

        if (result != CpcResult.RESULT.OK) {
            return result;
        }

        result = usbGpioDevice.getGpio(pinNumber, state);

        usbGpioDevice.close();
        usbGpioDevice = null;

        return result;
    }

    /**
     * If not already initialized, set all bits of the mask
     */
    public static CpcResult.RESULT init(Context appContext) {
        CpcResult.RESULT result = CpcResult.RESULT.OK;

        // Calls after power-off touch the hardware until one succeeds; later calls return OK
        // without opening the device.
        if (!getInitialized(appContext)) {
            UsbGpioExpansionPort usbGpioDevice = new UsbGpioExpansionPort(appContext);
            result = usbGpioDevice.open();

            if (result != CpcResult.RESULT.OK) {
                return result;
            }

            // Set all bits of the mask
            if (usbGpioDevice.setBitMode((byte) 0xFF)) {
                UsbGpioExpansionPort.setInitialized(appContext, true);
            } else {
                result = CpcResult.RESULT.ERROR;
            }

            usbGpioDevice.close();
            usbGpioDevice = null;
        } else {
            Log.d(TAG, "Expansion port is already initialized");
        }

        return result;
    }

    /**
     * Reads the whole port bit mask
     *
     * @throws IOException if the device cannot be opened
     */
    private static byte getPort(Context appContext) throws IOException {
        // Opens, reads the raw port byte and closes; a failed open surfaces as IOException rather
        // than a result code.
        byte b = 0;
        CpcResult.RESULT result = CpcResult.RESULT.ERROR;
        UsbGpioExpansionPort usbGpioDevice = new UsbGpioExpansionPort(appContext);
        result = usbGpioDevice.open();

        if (result != CpcResult.RESULT.OK) {
            throw new IOException();
        }

        b = usbGpioDevice.getBitMode();
        usbGpioDevice.close();

        return b;
    }

    /**
     * Writes the whole port bit mask
     *
     * @param b : bit mask for all pins (GPIO_1, GPIO_2, GPIO_3, GPIO_4)
     * @throws IOException if the device cannot be opened or written
     */
    private static void setPort(Context appContext, byte b) throws IOException {
        CpcResult.RESULT result = CpcResult.RESULT.ERROR;
        UsbGpioExpansionPort usbGpioDevice = new UsbGpioExpansionPort(appContext);
        result = usbGpioDevice.open();

        if (result != CpcResult.RESULT.OK) {
            throw new IOException();
        }

        // The device is closed before the write result is checked, so it is released even when the
        // write fails.
        boolean written = usbGpioDevice.setBitMode(b);
        usbGpioDevice.close();
        if (!written) {
            throw new IOException();
        }
    }

    /**
     * The service keys carry a USB_ segment, which keeps them apart from ExpansionPort's
     * EXTERNAL_GPIO_ keys.
     */
    public static void sendIntentUsbGpio1(Context context, boolean externalGpio1) {
        IntentSenderInternal.sendIntent(context, "EXTERNAL_USB_GPIO_1", externalGpio1);
    }

    public static void sendIntentUsbGpio2(Context context, boolean externalGpio2) {
        IntentSenderInternal.sendIntent(context, "EXTERNAL_USB_GPIO_2", externalGpio2);
    }

    public static void sendIntentUsbGpio3(Context context, boolean externalGpio3) {
        IntentSenderInternal.sendIntent(context, "EXTERNAL_USB_GPIO_3", externalGpio3);
    }

    public static void sendIntentUsbGpio4(Context context, boolean externalGpio4) {
        IntentSenderInternal.sendIntent(context, "EXTERNAL_USB_GPIO_4", externalGpio4);
    }
}
