/*
 * Serializes the account object to JSON with Gson and writes it through SpUtils under one fixed
 * key. Only the write path exists here.
 */
package com.tallaria.watercamera.models.bindwx;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

/**
 * Keeps the signed-in user's account info (UserIntegralInfo) as JSON under the "my_info" key.
 */
public class SpDefine {

    private static final String MY_INFO = "my_info";

    /**
     * Stores info; null clears it (empty string, as the sign-out paths write).
     */
    public static void setMyInfo(UserIntegralInfo info) {
        // A new Gson is built on every call.
        SpUtils.getInstance().putString(MY_INFO, info == null ? "" : new Gson().toJson(info));
    }
}
