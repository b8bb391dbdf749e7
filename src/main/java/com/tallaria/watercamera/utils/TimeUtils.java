/*
 * Formats the current time and millisecond stamps into the date texts the app uses, and shifts a
 * minute-precision time by a given number of minutes.
 */
package com.tallaria.watercamera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts.
 */
public class TimeUtils {

    /**
     * A stamp for file names: the current time in milliseconds.
     */
    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentDate() {
        // Each call builds its own SimpleDateFormat, so calls from different threads share no
        // formatter state.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * A time stamp in milliseconds as yyyy-MM-dd.
     */
    public static String parseTimeStamps(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Adds minutes to a time given as yyyy-MM-dd HH:mm and returns it in the same form; an
     * unreadable time is returned as it is.
     */
    public static String addDateMinut(String time, int minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            // Calendar carries the minutes over hours and days, so 23:50 plus 15 becomes 00:05 of
            // the next day, and negative minutes go backwards.
            calendar.setTime(format.parse(time));
            calendar.add(Calendar.MINUTE, minutes);
            return format.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
