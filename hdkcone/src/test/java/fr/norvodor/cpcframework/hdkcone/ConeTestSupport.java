package fr.norvodor.cpcframework.hdkcone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** What the Cone's tests share: the service requests that Robolectric records, and USB devices. */
public class ConeTestSupport {
    /** Takes the next request recorded for the Cone's power service and checks its one extra. */
    public static void assertServiceRequest(Application app, String key, boolean value) {
        // Removes the request it returns, so successive checks must follow the order the requests
        // were sent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no request for " + key, intent);
        assertEquals("fr.norvodor.service.cone", intent.getComponent().getPackageName());
        assertEquals("fr.norvodor.service.powermgmt.CpcHdkConePowerMgmtService", intent.getComponent().getClassName());
        assertEquals("fr.norvodor.intent.powermanagementrequest", intent.getAction());
        assertTrue(key, intent.hasExtra(key));
        // The default is the opposite of the expected value, so an extra that is not a boolean
        // fails the check instead of matching the default.
        assertEquals(key, value, intent.getBooleanExtra(key, !value));
    }

    /** Lists a USB device in Robolectric's UsbManager, as plugging it in would. */
    public static UsbDevice attachUsbDevice(Context context, String name, int productId, int vendorId, String productName, boolean granted) {
        // Built without running a constructor. The fields are set by their private names, so the
        // helper depends on those names.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", name);
        ReflectionHelpers.setField(device, "mProductId", productId);
        ReflectionHelpers.setField(device, "mVendorId", vendorId);
        ReflectionHelpers.setField(device, "mProductName", productName);
        // An empty array, so code that lists configurations finds none rather than null.
        ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[0]);
        // granted is what UsbManager.hasPermission reports for this device.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, granted);
        return device;
    }
}
