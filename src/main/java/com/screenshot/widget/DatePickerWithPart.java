package com.screenshot.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tallaria.watercamera.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog for picking a date and time between a start and an end time, on either a 12-hour
 * clock with a part-of-day wheel (上午/下午, hours 12, 1 … 11) or a 24-hour clock. The result
 * also carries the picked day's weekday name, as chat time labels need it. Times are written
 * "yyyy-MM-dd HH:mm" (one-digit fields are accepted).
 */
public class DatePickerWithPart {
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int PART = 3;
    private static final int HOUR = 4;
    private static final int MINUTE = 5;
    private static final int UNIT_COUNT = 6;
    private static final String[] PARTS = {"上午", "下午"};
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final ResultHandler handler;
    private final boolean twelveHour;
    private final Dialog dialog;
    private final DatePickerView[] wheels = new DatePickerView[UNIT_COUNT];
    private final int[] startValues = new int[UNIT_COUNT];
    private final int[] endValues = new int[UNIT_COUNT];
    private final int[] selected = new int[UNIT_COUNT];
    private final int[] minValues = new int[UNIT_COUNT];
    private final List<List<String>> wheelItems = new ArrayList<>();
    private final Calendar startCalendar;
    private final Calendar endCalendar;

    /**
     * @param resultHandler gets the picked moment when the user confirms
     * @param startTime     earliest selectable time, e.g. "2012-1-1 01:01"
     * @param endTime       latest selectable time; an end before the start is raised to the start
     * @param hourMode      negative for the 12-hour clock with the part-of-day wheel, otherwise
     *                      the 24-hour clock
     */
    public DatePickerWithPart(Context context, ResultHandler resultHandler, String startTime, String endTime,
                              int hourMode) {
        this.handler = resultHandler;
        this.twelveHour = hourMode < 0;
        startCalendar = parse(startTime, null);
        endCalendar = parse(endTime, null);
        if (endCalendar.before(startCalendar)) {
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        fillValues(startCalendar, startValues);
        fillValues(endCalendar, endValues);

        dialog = new Dialog(context, R.style.CustomDialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_date_picker_with_part);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        initView();
    }

    private void initView() {
        wheels[YEAR] = dialog.findViewById(R.id.pv_dpp_year);
        wheels[MONTH] = dialog.findViewById(R.id.pv_dpp_month);
        wheels[DAY] = dialog.findViewById(R.id.pv_dpp_day);
        wheels[PART] = dialog.findViewById(R.id.pv_dpp_part);
        wheels[HOUR] = dialog.findViewById(R.id.pv_dpp_hour);
        wheels[MINUTE] = dialog.findViewById(R.id.pv_dpp_minute);
        // The part-of-day wheel only exists on the 12-hour clock.
        dialog.findViewById(R.id.ll_dpp_part).setVisibility(twelveHour ? View.VISIBLE : View.GONE);

        for (int u = 0; u < UNIT_COUNT; u++) {
            wheelItems.add(new ArrayList<>());
            final int unit = u;
            // Wheels stop at their ends until setIsLoop(true).
            wheels[u].setIsLoop(false);
            wheels[u].setOnSelectListener(text -> {
                int index = wheelItems.get(unit).indexOf(text);
                if (index != -1) {
                    selected[unit] = minValues[unit] + index;
                    refreshFrom(unit + 1);
                }
            });
        }
        dialog.findViewById(R.id.tv_dpp_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_dpp_select).setOnClickListener(v -> {
            Calendar result = Calendar.getInstance();
            result.clear();
            int hourOfDay = twelveHour ? selected[PART] * 12 + selected[HOUR] : selected[HOUR];
            result.set(selected[YEAR], selected[MONTH] - 1, selected[DAY], hourOfDay, selected[MINUTE], 0);
            String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(result.getTime());
            String weekDay = WEEK_DAYS[result.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
            dialog.dismiss();
            if (handler != null) {
                handler.handle(dateString, result, weekDay);
            }
        });
    }

    /**
     * Opens the dialog on the given time. Text that cannot be read opens on the current time;
     * times outside the range open on the nearest edge.
     */
    public void show(String time) {
        Calendar calendar = parse(time, Calendar.getInstance());
        if (calendar.before(startCalendar)) {
            calendar.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (calendar.after(endCalendar)) {
            calendar.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        fillValues(calendar, selected);
        refreshFrom(YEAR);
        dialog.show();
    }

    /**
     * Whether the wheels may scroll round from the last item to the first (off by default).
     */
    public void setIsLoop(boolean isLoop) {
        for (DatePickerView wheel : wheels) {
            wheel.setIsLoop(isLoop);
        }
    }

    private void fillValues(Calendar calendar, int[] values) {
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        values[YEAR] = calendar.get(Calendar.YEAR);
        values[MONTH] = calendar.get(Calendar.MONTH) + 1;
        values[DAY] = calendar.get(Calendar.DAY_OF_MONTH);
        values[PART] = twelveHour ? hourOfDay / 12 : 0;
        values[HOUR] = twelveHour ? hourOfDay % 12 : hourOfDay;
        values[MINUTE] = calendar.get(Calendar.MINUTE);
    }

    /**
     * Rebuilds the wheels from the given unit down. Each unit's range is its natural range, cut
     * at the start (end) value while every larger unit equals the start (end) time's.
     */
    private void refreshFrom(int firstUnit) {
        for (int u = firstUnit; u < UNIT_COUNT; u++) {
            int min = sameAsBoundAbove(startValues, u) ? startValues[u] : naturalMin(u);
            int max = sameAsBoundAbove(endValues, u) ? endValues[u] : naturalMax(u);
            if (max < min) {
                max = min;
            }
            selected[u] = Math.max(min, Math.min(max, selected[u]));
            minValues[u] = min;
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(format(u, v));
            }
            wheelItems.set(u, items);
            wheels[u].setData(items);
            wheels[u].setSelected(selected[u] - min);
            wheels[u].setCanScroll(items.size() > 1);
        }
    }

    private boolean sameAsBoundAbove(int[] bound, int unit) {
        for (int i = 0; i < unit; i++) {
            if (selected[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int naturalMin(int unit) {
        switch (unit) {
            case YEAR:
                return startValues[YEAR];
            case MONTH:
            case DAY:
                return 1;
            default:
                return 0;
        }
    }

    private int naturalMax(int unit) {
        switch (unit) {
            case YEAR:
                return endValues[YEAR];
            case MONTH:
                return 12;
            case DAY:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(selected[YEAR], selected[MONTH] - 1, 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case PART:
                return twelveHour ? 1 : 0;
            case HOUR:
                return twelveHour ? 11 : 23;
            default:
                return 59;
        }
    }

    private String format(int unit, int value) {
        if (unit == PART) {
            return PARTS[value];
        }
        if (unit == HOUR && twelveHour) {
            // On the 12-hour clock hour 0 of a half day is called 12.
            return value == 0 ? "12" : String.valueOf(value);
        }
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" (a trailing ":ss" is ignored) or "yyyy-MM-dd"; returns fallback
     * (or now when fallback is null) for anything else.
     */
    private static Calendar parse(String time, Calendar fallback) {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            String[] patterns = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
            for (String pattern : patterns) {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                sdf.setLenient(false);
                try {
                    calendar.setTime(sdf.parse(time.trim()));
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    return calendar;
                } catch (ParseException ignored) {
                    // try the next, shorter pattern
                }
            }
        }
        if (fallback != null) {
            return fallback;
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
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
