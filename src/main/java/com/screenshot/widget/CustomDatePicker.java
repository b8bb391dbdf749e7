/*
 * Turns the six wheel values into a Calendar and back, converting between one-based wheel months
 * and zero-based Calendar months. The selected range and the wheels are handled by
 * RangeDatePicker. The constructor parses both ends, drops milliseconds and stretches a
 * minute-precision end to second 59. It then binds the wheels and the containers that hide them.
 * On confirm, the result goes to the handler as text in the pattern the visible wheels call for,
 * and as a Calendar.
 */
package com.screenshot.widget;

import android.content.Context;
import android.view.View;

import com.tallaria.watercamera.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog for picking a date and time between a start and an end time, with one wheel each
 * for year, month, day, hour, minute and (optionally) second. Only moments inside the range can
 * be picked: the wheels of smaller units shrink when a larger unit sits on the range's edge.
 * Times are written "yyyy-MM-dd HH:mm" (one-digit fields and a trailing ":ss" are accepted).
 */
public class CustomDatePicker extends RangeDatePicker {
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    /**
     * Indexed by unit, so its order must match the unit indices used for the selected and values
     * arrays.
     */
    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final ResultHandler handler;
    private final View[] containers = new View[UNIT_COUNT];
    private boolean showSpecificTime = true;
    private boolean showSecondTime = false;

    /**
     * @param resultHandler gets the picked moment when the user confirms
     * @param startTime     earliest selectable time, e.g. "2012-1-1 01:01"
     * @param endTime       latest selectable time; an end before the start is raised to the start
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startTime, String endTime) {
        super(context, R.layout.dialog_custom_date_picker, true);
        this.handler = resultHandler;
        Calendar startCalendar = parse(startTime, null);
        // Milliseconds are cleared so range comparisons are whole seconds only.
        startCalendar.set(Calendar.MILLISECOND, 0);
        Calendar endCalendar = parse(endTime, null);
        endCalendar.set(Calendar.MILLISECOND, 0);
        // E.g. an end of "2020-1-1 10:30" becomes 10:30:59.000, so a picked 10:30:45 is still in
        // range.
        if (!hasSeconds(endTime)) {
            // An end given to the minute includes that whole minute.
            endCalendar.set(Calendar.SECOND, 59);
        }
        setRange(startCalendar, endCalendar);
        initView();
    }

    private void initView() {
        initWheels(new int[]{R.id.pv_cdp_year, R.id.pv_cdp_month, R.id.pv_cdp_day,
                R.id.pv_cdp_hour, R.id.pv_cdp_minute, R.id.pv_cdp_second}, R.id.tv_cdp_cancel, R.id.tv_cdp_select);
        containers[YEAR] = dialog.findViewById(R.id.ll_cdp_year);
        containers[MONTH] = dialog.findViewById(R.id.ll_cdp_month);
        containers[DAY] = dialog.findViewById(R.id.ll_cdp_day);
        containers[HOUR] = dialog.findViewById(R.id.ll_cdp_hour);
        containers[MINUTE] = dialog.findViewById(R.id.ll_cdp_minute);
        containers[SECOND] = dialog.findViewById(R.id.ll_cdp_second);
        updateVisibility();
    }

    @Override
    void setResult(Calendar result) {
        for (int u = 0; u < UNIT_COUNT; u++) {
            // Wheel month 3 is stored as Calendar.MONTH 2 (March); every other unit is copied
            // unchanged.
            result.set(CALENDAR_FIELDS[u], u == MONTH ? selected[u] - 1 : selected[u]);
        }
    }

    @Override
    void deliver(Calendar result) {
        // The text shows only the units whose wheels are visible, although the Calendar always
        // carries all six.
        String pattern = !showSpecificTime ? "yyyy-MM-dd"
                : showSecondTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        String time = new SimpleDateFormat(pattern, Locale.CHINA).format(result.getTime());
        if (handler != null) {
            handler.handle(time, result);
        }
    }

    /**
     * Shows or hides the hour and minute wheels (shown by default). Hidden units keep the value
     * the dialog was opened on.
     */
    public void showSpecificTime(boolean show) {
        showSpecificTime = show;
        updateVisibility();
    }

    /**
     * Shows or hides the second wheel (hidden by default). May be called while the dialog is
     * showing.
     */
    public void showSecondTime(boolean show) {
        showSecondTime = show;
        updateVisibility();
    }

    private void updateVisibility() {
        containers[HOUR].setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
        containers[MINUTE].setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
        // The second wheel needs both flags, so hiding the time also hides seconds.
        containers[SECOND].setVisibility(showSpecificTime && showSecondTime ? View.VISIBLE : View.GONE);
    }

    @Override
    void fillValues(Calendar calendar, int[] values) {
        for (int u = 0; u < UNIT_COUNT; u++) {
            int value = calendar.get(CALENDAR_FIELDS[u]);
            // Inverse of setResult: Calendar.MONTH 0 (January) becomes wheel value 1.
            values[u] = u == MONTH ? value + 1 : value;
        }
    }

    @Override
    int timeMax(int unit) {
        // Only units HOUR, MINUTE and SECOND reach this here; minutes and seconds both end at 59.
        return unit == HOUR ? 23 : 59;
    }

    private static boolean hasSeconds(String time) {
        // True for "2012-1-1 01:01:05", false for "2012-1-1 01:01"; surrounding spaces are
        // ignored.
        return time != null && time.trim().matches(".*\\d+:\\d+:\\d+$");
    }

    public interface ResultHandler {
        /**
         * @param time     the picked moment as "yyyy-MM-dd HH:mm" (with ":ss" when the second
         *                 wheel is shown, date only when the time wheels are hidden)
         * @param calendar the picked moment
         */
        void handle(String time, Calendar calendar);
    }
}
