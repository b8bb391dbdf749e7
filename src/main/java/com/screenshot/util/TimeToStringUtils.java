/*
 * Turns Calendar values and second counts into display text using Locale.CHINA. The two relative
 * labels share daysBetween, which compares start-of-day copies of the given time and of now. From
 * that day distance and the year, they pick a clock form, yesterday, a weekday from WEEK_DAYS or a
 * date pattern. getTime and getTimeInt convert between second counts and colon-separated fields
 * for call timers.
 */
package com.screenshot.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time texts: formatted clock times, call durations, and the WeChat-style labels of the home list
 * and the chat.
 */
public class TimeToStringUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, because that field runs from SUNDAY = 1 to SATURDAY =
     * 7, so the order must stay Sunday first.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Now in the given SimpleDateFormat pattern, for example "yyyy-MM-dd HH:mm". Digits in the
     * pattern are copied as they are, so "yyyy-MM-dd 23:59" gives today at 23:59.
     */
    public static String getCurentTime(String pattern) {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /**
     * A calendar's time in the given SimpleDateFormat pattern.
     */
    public static String geFormatTime(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * A duration in seconds as a call timer shows it: "mm:ss" below one hour (75 gives "01:15"),
     * "HH:mm:ss" from one hour on. Negative values count as 0.
     */
    public static String getTime(int seconds) {
        // Example: 3725 gives hours 1, minutes 125 / 60 = 2 and secs 5, so "01:02:05". Hours above
        // 99 print with more digits.
        int total = Math.max(0, seconds);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * One field of a colon-separated time such as "HH:mm:ss", counted from the right: part 1 is
     * the seconds, 2 the minutes, 3 the hours. So ("08:05:30", 2) gives 5. A missing or unreadable
     * field gives 0.
     */
    public static int getTimeInt(String time, int part) {
        if (time == null || part < 1) {
            return 0;
        }
        // An empty field in the middle is kept by split: for "08::30", part 2 is empty text, which
        // fails to parse and gives 0.
        String[] fields = time.trim().split(":");
        // Counting from the right lets "05:30" and "00:05:30" both give 5 for part 2; part 3 of
        // "05:30" gives index -1 and therefore 0.
        int index = fields.length - part;
        if (index < 0) {
            return 0;
        }
        try {
            return Integer.parseInt(fields[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The time label of a row in the WeChat home list, relative to today: "HH:mm" for today,
     * "昨天" for yesterday, the weekday ("星期三") for two to six days ago, "MM月dd日" for an
     * older (or later) day of this year and "yyyy年MM月dd日" for another year. The two date forms
     * keep their leading zeros; the home list strips them when it shows them.
     */
    public static String getWxMainPageTimeString(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        // Only calendar days are compared, so days is 0 for any time today, even one later than
        // now.
        long days = daysBetween(calendar, now);
        if (days == 0) {
            return geFormatTime(calendar, "HH:mm");
        }
        if (days == 1) {
            return "昨天";
        }
        // A future date gives negative days, skips these branches and falls through to the date
        // forms.
        if (days >= 2 && days <= 6) {
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Leading zeros stay here, for example 03月07日, unlike the single-digit forms of the
            // chat label.
            return geFormatTime(calendar, "MM月dd日");
        }
        return geFormatTime(calendar, "yyyy年MM月dd日");
    }

    /**
     * The time line shown between chat messages, relative to today: the clock time for today,
     * "昨天 " + time for yesterday, the weekday + " " + time for two to six days ago,
     * "M月d日 " + time for another day of this year and "yyyy年M月d日 " + time for another year.
     * weekDay is the weekday text the picker gives ("星期三"); when it is empty it is worked out
     * from the date. hourMode below 0 gives the 12-hour clock with the part of the day in front
     * ("下午2:07", "凌晨12:30"); 0 or above gives the 24-hour clock ("14:07").
     */
    public static String getWxChatTimeString(Calendar calendar, String weekDay, int hourMode) {
        // The clock text is built first because every branch below uses it.
        String clock = hourMode < 0 ? twelveHourClock(calendar) : geFormatTime(calendar, "HH:mm");
        Calendar now = Calendar.getInstance();
        long days = daysBetween(calendar, now);
        if (days == 0) {
            return clock;
        }
        if (days == 1) {
            return "昨天 " + clock;
        }
        if (days >= 2 && days <= 6) {
            // A given weekday is trimmed and used as is; only a null or blank one falls back to
            // the weekday computed from the date.
            String week = (weekDay == null || weekDay.trim().isEmpty())
                    ? WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] : weekDay.trim();
            return week + " " + clock;
        }
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Month and day have no leading zeros here: March 7 at 14:07 gives 3月7日 14:07.
            return geFormatTime(calendar, "M月d日") + " " + clock;
        }
        return geFormatTime(calendar, "yyyy年M月d日") + " " + clock;
    }

    /**
     * "凌晨" 0-5 h, "上午" 6-11 h, "中午" 12 h, "下午" 13-17 h, "晚上" 18-23 h, then the hour on a
     * 12-hour clock without a leading zero and two-digit minutes.
     */
    private static String twelveHourClock(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String part;
        if (hour < 6) {
            part = "凌晨";
        } else if (hour < 12) {
            part = "上午";
        } else if (hour < 13) {
            part = "中午";
        } else if (hour < 18) {
            part = "下午";
        } else {
            part = "晚上";
        }
        // Maps hours 0 and 12 to 12, and 13 to 23 to 1 to 11: 00:30 gives 凌晨12:30 and 14:07 gives
        // 下午2:07.
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.CHINA, "%s%d:%02d", part, h, calendar.get(Calendar.MINUTE));
    }

    /**
     * Whole calendar days from the day of time to the day of now: 0 for the same day, 1 for
     * yesterday, negative for a later day.
     */
    private static long daysBetween(Calendar time, Calendar now) {
        Calendar a = startOfDay(time);
        Calendar b = startOfDay(now);
        // Rounding absorbs the hour a daylight-saving change adds or removes.
        return Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(Calendar calendar) {
        // Works on a clone, so the caller's Calendar is not changed.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
