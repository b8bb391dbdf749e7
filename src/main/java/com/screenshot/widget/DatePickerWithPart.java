/*
 * Maps the picker units, year to minute, to wheel values and back. On the 12-hour clock the hour
 * of day is split into a part (0 or 1) and an hour 0 to 11. The hour wheel labels 0 as 12 and the
 * part wheel shows 上午 or 下午. On the 24-hour clock the part is always 0 and its wheel is hidden. On
 * confirm, the handler gets the time text, the Calendar and the weekday name.
 */
package com.screenshot.widget;

import android.content.Context;
import android.view.View;

import com.tallaria.watercamera.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog for picking a date and time between a start and an end time, on either a 12-hour
 * clock with a part-of-day wheel (上午/下午, hours 12, 1 … 11) or a 24-hour clock. The result
 * also carries the picked day's weekday name, as chat time labels need it. Times are written
 * "yyyy-MM-dd HH:mm" (one-digit fields are accepted).
 */
public class DatePickerWithPart extends RangeDatePicker {
    private static final int PART = 3;
    private static final int HOUR = 4;
    private static final int MINUTE = 5;
    /**
     * Indexed by the part value: 0 for hours before noon, 1 for noon onwards.
     */
    private static final String[] PARTS = {"上午", "下午"};
    /**
     * Indexed by DAY_OF_WEEK - SUNDAY, so Sunday (1) is index 0 and Saturday (7) is index 6.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final ResultHandler handler;
    private final boolean twelveHour;

    /**
     * @param resultHandler gets the picked moment when the user confirms
     * @param startTime     earliest selectable time, e.g. "2012-1-1 01:01"
     * @param endTime       latest selectable time; an end before the start is raised to the start
     * @param hourMode      negative for the 12-hour clock with the part-of-day wheel, otherwise
     *                      the 24-hour clock
     */
    public DatePickerWithPart(Context context, ResultHandler resultHandler, String startTime, String endTime,
                              int hourMode) {
        super(context, R.layout.dialog_date_picker_with_part, false);
        this.handler = resultHandler;
        // Any negative value selects the 12-hour clock; zero and positive values select 24-hour.
        this.twelveHour = hourMode < 0;
        // Unlike CustomDatePicker, the ends are used as parsed, so neither gets an extra 59
        // seconds.
        setRange(parse(startTime, null), parse(endTime, null));
        initView();
    }

    private void initView() {
        initWheels(new int[]{R.id.pv_dpp_year, R.id.pv_dpp_month, R.id.pv_dpp_day,
                R.id.pv_dpp_part, R.id.pv_dpp_hour, R.id.pv_dpp_minute}, R.id.tv_dpp_cancel, R.id.tv_dpp_select);
        // The part-of-day wheel only exists on the 12-hour clock.
        dialog.findViewById(R.id.ll_dpp_part).setVisibility(twelveHour ? View.VISIBLE : View.GONE);
    }

    @Override
    void setResult(Calendar result) {
        // E.g. part 1 (下午) with hour 3 gives hour of day 15; part 0 with hour 0 (shown as 12)
        // gives 0, midnight.
        int hourOfDay = twelveHour ? selected[PART] * 12 + selected[HOUR] : selected[HOUR];
        // Seconds are always set to 0 because there is no second wheel.
        result.set(selected[YEAR], selected[MONTH] - 1, selected[DAY], hourOfDay, selected[MINUTE], 0);
    }

    @Override
    void deliver(Calendar result) {
        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(result.getTime());
        // The weekday comes from the assembled result, so it always matches the picked date.
        String weekDay = WEEK_DAYS[result.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
        if (handler != null) {
            handler.handle(dateString, result, weekDay);
        }
    }

    @Override
    void fillValues(Calendar calendar, int[] values) {
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        values[YEAR] = calendar.get(Calendar.YEAR);
        values[MONTH] = calendar.get(Calendar.MONTH) + 1;
        values[DAY] = calendar.get(Calendar.DAY_OF_MONTH);
        // E.g. 15:40 becomes part 1, hour 3; on the 24-hour clock it stays hour 15 with part 0.
        values[PART] = twelveHour ? hourOfDay / 12 : 0;
        values[HOUR] = twelveHour ? hourOfDay % 12 : hourOfDay;
        values[MINUTE] = calendar.get(Calendar.MINUTE);
    }

    @Override
    int timeMax(int unit) {
        switch (unit) {
            case PART:
                // On the 24-hour clock the part unit only allows 0, matching fillValues.
                return twelveHour ? 1 : 0;
            case HOUR:
                return twelveHour ? 11 : 23;
            default:
                return 59;
        }
    }

    @Override
    String format(int unit, int value) {
        if (unit == PART) {
            // The value is 0 or 1 here, from the range timeMax gives this unit.
            return PARTS[value];
        }
        if (unit == HOUR && twelveHour) {
            // On the 12-hour clock hour 0 of a half day is called 12.
            return value == 0 ? "12" : String.valueOf(value);
        }
        return super.format(unit, value);
    }

    public interface ResultHandler {
        /**
         * @param dateString the picked moment as "yyyy-MM-dd HH:mm" (24-hour)
         * @param date       the picked moment (seconds 0)
         * @param weekDay    the picked day's weekday, "星期日" to "星期六"
         */
        void handle(String dateString, Calendar date, String weekDay);
    }
}
