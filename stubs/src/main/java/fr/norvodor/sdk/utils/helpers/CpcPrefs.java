package fr.norvodor.sdk.utils.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the device maker's SDK, which can't be had here: boolean settings kept in the
 * app's SharedPreferences.
 */
public class CpcPrefs {
    private final SharedPreferences mPrefs;

    public CpcPrefs(Context context) {
        mPrefs = context.getSharedPreferences("CpcPrefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
