/*
 * Maps a bank name to a bundled logo resource by keyword, and moves a minute-precision time string
 * by a number of minutes.
 */
package com.screenshot.util;

import com.tallaria.watercamera.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bank icons and receipt times for the Alipay previews.
 */
public class MyUtils {

    /**
     * The logo of a bank, found by the words in its name, so both "建设银行" and "中国建设银行" get
     * the CCB logo. Unknown or null names get the Bank of China logo.
     */
    public static int getBankImgRes(String bankName) {
        if (bankName == null) {
            return R.mipmap.zgyh;
        }
        // Keywords are checked in this order and the first match wins, so a name that holds two
        // keywords gets the earlier bank's logo.
        if (bankName.contains("建设")) {
            return R.mipmap.jians;
        } else if (bankName.contains("农业")) {
            return R.mipmap.nyyh;
        } else if (bankName.contains("工商")) {
            return R.mipmap.gsyh;
        } else if (bankName.contains("民生")) {
            return R.mipmap.msyh;
        } else if (bankName.contains("招商")) {
            return R.mipmap.zsyh;
        } else if (bankName.contains("交通")) {
            return R.mipmap.jtyh;
        } else if (bankName.contains("邮政") || bankName.contains("邮储")) {
            return R.mipmap.yzcx;
        } else if (bankName.contains("浦发")) {
            return R.mipmap.pfyh;
        } else if (bankName.contains("信用社") || bankName.contains("农商") || bankName.contains("农村")) {
            return R.mipmap.ncxys;
        }
        return R.mipmap.zgyh;
    }

    /**
     * A "yyyy-MM-dd HH:mm" time moved the given number of minutes later, in the same form:
     * ("2019-05-03 23:59", 2) gives "2019-05-04 00:01". Text that cannot be read is returned as
     * it is.
     */
    public static String getAfterTime(String time, int minutes) {
        if (time == null) {
            return null;
        }
        // A new SimpleDateFormat is made per call, so that class, which is not thread-safe, is
        // never shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            // Calendar.add carries over into hours, days, months and years, and a negative count
            // moves the time earlier.
            calendar.add(Calendar.MINUTE, minutes);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            // Text that does not start in yyyy-MM-dd HH:mm form cannot be parsed, and the input
            // comes back unchanged.
            return time;
        }
    }
}
