package fr.norvodor.sdk.utils.helpers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import fr.norvodor.sdk.utils.core.CpcResult;

/**
 * Stand-in for the device maker's SDK, which can't be had here: finds USB devices through
 * UsbManager and asks the user's permission for them. The permission result comes back as the
 * broadcast ACTION_DEVICE_READY, with UsbManager's EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED.
 */
public class CpcUsb {
    private static final String ACTION_DEVICE_READY = "fr.norvodor.usb.DEVICE_READY";
    private static final int POLL_MS = 10;

    private static UsbDevice findDevice(Context context, int pid, int vid) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getProductId() == pid && device.getVendorId() == vid) {
                return device;
            }
        }
        return null;
    }

    public static boolean isPidConnected(Context context, int pid, int vid) {
        return findDevice(context, pid, vid) != null;
    }

    /**
     * Registers the receiver for the permission results that getUsbAuthorization asks for.
     */
    public static void registerUsbReceiver(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ACTION_DEVICE_READY));
    }

    /**
     * Waits up to timeoutMs for the device to be listed, then asks the permission for it.
     *
     * @param receiver registered for the result, or null when registerUsbReceiver was called
     * @return OK once asked, NO_READER_AVAILABLE when the device is not listed in time
     */
    public static CpcResult.RESULT getUsbAuthorization(Context context, int pid, int vid,
                                                       BroadcastReceiver receiver, int timeoutMs) {
        UsbDevice device = findDevice(context, pid, vid);
        // Counts its own sleeps rather than reading a clock
        for (int waited = 0; device == null && waited < timeoutMs; waited += POLL_MS) {
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            device = findDevice(context, pid, vid);
        }
        if (device == null) {
            return CpcResult.RESULT.NO_READER_AVAILABLE;
        }
        if (receiver != null) {
            registerUsbReceiver(context, receiver);
        }
        Intent result = new Intent(ACTION_DEVICE_READY).setPackage(context.getPackageName());
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        usbManager.requestPermission(device,
                PendingIntent.getBroadcast(context, 0, result, PendingIntent.FLAG_MUTABLE));
        return CpcResult.RESULT.OK;
    }
}
