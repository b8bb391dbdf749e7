/*
 * Finds switches by code in the list held by DataSaveUtils, and HowSwt reads the matching switch's
 * val1 or falls back to a default.
 */
package com.tallaria.watercamera.utils;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.List;

/**
 * Reads the server switches kept by the vendor SDK.
 */
public class SwtUtils {

    /**
     * The switch's val1 when it is there, else the default.
     */
    public static int HowSwt(String code, int defaultValue) {
        Swt swt = find(code);
        return swt == null ? defaultValue : swt.getVal1();
    }

    /**
     * True when the switch is there with val1 == 1.
     */
    public static boolean isSwtOpen(String code) {
        return CommonUtils.isOpenSwtByCode(code);
    }

    private static Swt find(String code) {
        // The list is read again on every call, and the first entry with a matching code wins, so
        // any later duplicates are ignored.
        List<Swt> swts = DataSaveUtils.getInstance().getSwt();
        if (swts != null) {
            for (Swt swt : swts) {
                // A null code throws a NullPointerException here, while entries with a null code
                // simply do not match.
                if (code.equals(swt.getCode())) {
                    return swt;
                }
            }
        }
        return null;
    }
}
