/*
 * Builds an explicit service intent for a fixed package, service class and action, attaches one
 * extra keyed by the caller's name, and starts that service with the given context. The overloads
 * differ only in the extra: a boolean, a byte, or the value true when only a key is given. Each
 * call logs the key and builds a fresh intent through getIntent.
 */
package fr.norvodor.cpcframework.hdkcone;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

class IntentSenderInternal {
    private final static String TAG = "HdkConeIntentSender";

    private static Intent getIntent() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName("fr.norvodor.service.cone",
                "fr.norvodor.service.powermgmt.CpcHdkConePowerMgmtService");
        serviceIntent.setAction("fr.norvodor.intent.powermanagementrequest");
        return serviceIntent;
    }

    public static void sendIntent(Context context, String gpio, boolean value) {
        Log.d(TAG, "Send intent " + gpio);
        Intent serviceIntent = getIntent();
        serviceIntent.putExtra(gpio, value);
        context.startService(serviceIntent);
    }

    public static void sendIntent(Context context, String gpio, byte value) {
        Log.d(TAG, "Send intent " + gpio);
        Intent serviceIntent = getIntent();
        serviceIntent.putExtra(gpio, value);
        context.startService(serviceIntent);
    }

    public static void sendIntent(Context context, String key) {
        Log.d(TAG, "Send intent " + key);
        Intent serviceIntent = getIntent();
        serviceIntent.putExtra(key, true);
        context.startService(serviceIntent);
    }
}
