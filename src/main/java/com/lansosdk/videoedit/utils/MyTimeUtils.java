/*
 * Formats the current device time, in the default time zone, as a fixed-width text stamp.
 */
package com.lansosdk.videoedit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for file names.
 */
public class MyTimeUtils {

    private MyTimeUtils() {
    }

    /** The current time as yyyyMMddHHmmssSSS, e.g. 20240102030405006. */
    public static String formatNow() {
        // A new SimpleDateFormat per call means no formatter is shared across threads; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
