// Stand-in for the vendor SDK Utils: string checks, the login info kept in SpUtils, the storage
// parameters from the app data, and a network check that is always true (the backend is in-process).
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;

public class Utils {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_KEY = "user_key";
    private static final String KEY_USER_HEAD = "user_head";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Null values clear the stored entries (logout). */
    public static void setLoginInfo(String userId, String userKey, String headImg) {
        SpUtils sp = SpUtils.getInstance();
        sp.putString(KEY_USER_ID, userId);
        sp.putString(KEY_USER_KEY, userKey);
        sp.putString(KEY_USER_HEAD, headImg);
    }

    public static String getUserId() {
        return SpUtils.getInstance().getString(KEY_USER_ID);
    }

    public static String getUserKey() {
        return SpUtils.getInstance().getString(KEY_USER_KEY);
    }

    public static String getUserHead() {
        return SpUtils.getInstance().getString(KEY_USER_HEAD);
    }

    public static boolean isNetworkAvailable(Context context) {
        return true;
    }

    public static AliOssBean getAliOssParam() {
        return DataSaveUtils.getInstance().getUpdate().getOss();
    }
}
