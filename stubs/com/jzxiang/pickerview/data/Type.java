// Stand-in for the jzxiang pickerview library's picker types.
package com.jzxiang.pickerview.data;

/**
 * Which wheels a TimePickerDialog shows.
 */
public enum Type {
    /** Year, month, day, hour and minute. */
    ALL,
    /** Year, month and day. */
    YEAR_MONTH_DAY,
    /** Hour and minute. */
    HOURS_MINS
}
