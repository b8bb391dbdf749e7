/*
 * Formats amount text through a shared toDecimal parser, which strips commas and yen signs and
 * falls back to zero. Random digit strings come from one shared SecureRandom, and getZfBDealNumber
 * puts a date in front of them.
 */
package com.screenshot.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Money texts and the random numbers that fake receipts carry.
 */
public class MoneyUtil {

    private static final Random RANDOM = new SecureRandom();

    /**
     * An amount with exactly two decimals and no grouping: "12" gives "12.00", "3.456" gives
     * "3.46" (half up). Empty or unreadable text gives "0.00". The result parses back with
     * Float.parseFloat.
     */
    public static String getCharge(String charge) {
        BigDecimal value = toDecimal(charge);
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * An amount with thousands separators and two decimals: "1234567.8" gives "1,234,567.80".
     * Empty or unreadable text gives "0.00".
     */
    public static String fmtMicrometer(String text) {
        BigDecimal value = toDecimal(text).setScale(2, RoundingMode.HALF_UP);
        // Locale.US symbols fix the separator as "," and the decimal point as ".", whatever the
        // device locale is.
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * A string of the given number of random decimal digits (for order or packet numbers); may
     * start with 0. Zero or fewer digits give "".
     */
    public static String getRandomInt(int digits) {
        StringBuilder sb = new StringBuilder();
        // Each position is an independent digit 0..9, so a count of 3 gives one of 1000 strings,
        // such as "047".
        for (int i = 0; i < digits; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * An Alipay-style 32-digit deal number: the deal date as yyyyMMdd followed by 24 random
     * digits. The time is read as "yyyy-MM-dd HH:mm" (seconds may follow); when it cannot be read
     * today's date is used.
     */
    public static String getZfBDealNumber(String time) {
        Date date = null;
        if (time != null) {
            try {
                // DateFormat.parse(String) reads from the start and ignores text after the date,
                // so the time part needs no pattern.
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time.trim());
            } catch (ParseException e) {
                date = null;
            }
        }
        if (date == null) {
            date = new Date();
        }
        // 8 date digits plus 24 random digits make the 32 digits.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date) + getRandomInt(24);
    }

    private static BigDecimal toDecimal(String text) {
        if (text == null) {
            return BigDecimal.ZERO;
        }
        // Commas and both forms of the yen sign are removed, so "￥1,234.5" reads as 1234.5.
        String clean = text.trim().replace(",", "").replace("¥", "").replace("￥", "");
        if (clean.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            // BigDecimal keeps the exact decimal text, so rounding to cents is not skewed by
            // binary floating point.
            return new BigDecimal(clean);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
