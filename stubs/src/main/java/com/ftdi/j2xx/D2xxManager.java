package com.ftdi.j2xx;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FTDI's Android USB driver, which no registry here serves: lists the FTDI devices
 * that UsbManager knows and opens them by description (their USB product name).
 */
public class D2xxManager {
    private static final int FTDI_VENDOR_ID = 1027;

    public static class D2xxException extends Exception {
        public D2xxException(String message) {
            super(message);
        }
    }

    public static class FtDeviceInfoListNode {
        public String description;
    }

    private final UsbManager mUsbManager;
    private final List<UsbDevice> mDevices = new ArrayList<>();
    private boolean mRequestPermission = false;

    private D2xxManager(UsbManager usbManager) {
        mUsbManager = usbManager;
    }

    public static D2xxManager getInstance(Context context) throws D2xxException {
        UsbManager usbManager = context == null ? null
                : (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            throw new D2xxException("No USB service");
        }
        return new D2xxManager(usbManager);
    }

    /**
     * When set, opening a device that has no USB permission yet asks the user for it.
     */
    public void setRequestPermission(boolean requestPermission) {
        mRequestPermission = requestPermission;
    }

    public int createDeviceInfoList(Context context) {
        mDevices.clear();
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (device.getVendorId() == FTDI_VENDOR_ID) {
                mDevices.add(device);
            }
        }
        return mDevices.size();
    }

    public int getDeviceInfoList(int numDevs, FtDeviceInfoListNode[] deviceList) {
        int count = Math.min(Math.min(numDevs, deviceList.length), mDevices.size());
        for (int i = 0; i < count; i++) {
            deviceList[i] = new FtDeviceInfoListNode();
            deviceList[i].description = mDevices.get(i).getProductName();
        }
        return count;
    }

    /**
     * @return the opened device, or null when none has that description or it has no permission
     */
    public FT_Device openByDescription(Context context, String description) {
        for (UsbDevice device : mDevices) {
            if (description.equals(device.getProductName())) {
                if (mUsbManager.hasPermission(device)) {
                    return new FT_Device(device);
                }
                if (mRequestPermission) {
                    Intent intent = new Intent("com.ftdi.j2xx").setPackage(context.getPackageName());
                    mUsbManager.requestPermission(device,
                            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
                }
                return null;
            }
        }
        return null;
    }
}
