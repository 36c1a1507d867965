package com.ftdi.j2xx;

import android.hardware.usb.UsbDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FTDI's Android USB driver, which no registry here serves: an opened device whose
 * bit mode byte is kept per device, so that it lasts from one open to the next as the pins do.
 */
public class FT_Device {
    private static final Map<String, Byte> sBitModes = new HashMap<>();

    private final String mName;
    private boolean mOpen = true;

    FT_Device(UsbDevice device) {
        mName = device.getDeviceName();
    }

    public byte getBitMode() {
        synchronized (sBitModes) {
            return sBitModes.getOrDefault(mName, (byte) 0);
        }
    }

    public boolean setBitMode(byte mask, byte bitMode) {
        if (!mOpen) {
            return false;
        }
        synchronized (sBitModes) {
            sBitModes.put(mName, mask);
        }
        return true;
    }

    public void close() {
        mOpen = false;
    }
}
