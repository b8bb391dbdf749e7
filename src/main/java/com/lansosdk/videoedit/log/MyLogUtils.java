/*
 * Sends debug-level log lines under one fixed tag.
 */
package com.lansosdk.videoedit.log;

import android.util.Log;

/**
 * Debug log of the video helpers, under one tag.
 */
public class MyLogUtils {
    private static final String TAG = "VideoEdit";

    private MyLogUtils() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }
}
