// Stand-in for the vendor SDK SpUtils: key/value storage over the SDK's SharedPreferences file.
// getString returns null for a missing key (callers check with TextUtils/isEmpty or != null).
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gtdev5.geetolsdk.mylibrary.GTSdk;

public class SpUtils {
    private static final String FILE = "geetolsdk_sp";
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return GTSdk.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, null);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
