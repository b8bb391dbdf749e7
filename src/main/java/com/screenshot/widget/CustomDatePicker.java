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
 * Bottom dialog for picking a date and time between a start and an end time, with one wheel each
 * for year, month, day, hour, minute and (optionally) second. Only moments inside the range can
 * be picked: the wheels of smaller units shrink when a larger unit sits on the range's edge.
 * Times are written "yyyy-MM-dd HH:mm" (one-digit fields and a trailing ":ss" are accepted).
 */
public class CustomDatePicker {
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    private static final int UNIT_COUNT = 6;
    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final ResultHandler handler;
    private final Dialog datePickerDialog;
    private final DatePickerView[] wheels = new DatePickerView[UNIT_COUNT];
    private final View[] containers = new View[UNIT_COUNT];
    private final int[] startValues = new int[UNIT_COUNT];
    private final int[] endValues = new int[UNIT_COUNT];
    private final int[] selected = new int[UNIT_COUNT];
    /** Value of the first item of each wheel, so an item index maps back to a value. */
    private final int[] minValues = new int[UNIT_COUNT];
    /** Items each wheel currently shows. */
    private final List<List<String>> wheelItems = new ArrayList<>();
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private boolean showSpecificTime = true;
    private boolean showSecondTime = false;

    /**
     * @param resultHandler gets the picked moment when the user confirms
     * @param startTime     earliest selectable time, e.g. "2012-1-1 01:01"
     * @param endTime       latest selectable time; an end before the start is raised to the start
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startTime, String endTime) {
        this.handler = resultHandler;
        startCalendar = parse(startTime, null);
        startCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar = parse(endTime, null);
        endCalendar.set(Calendar.MILLISECOND, 0);
        if (!hasSeconds(endTime)) {
            // An end given to the minute includes that whole minute.
            endCalendar.set(Calendar.SECOND, 59);
        }
        if (endCalendar.before(startCalendar)) {
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        for (int u = 0; u < UNIT_COUNT; u++) {
            startValues[u] = valueOf(startCalendar, u);
            endValues[u] = valueOf(endCalendar, u);
        }

        datePickerDialog = new Dialog(context, R.style.CustomDialogTheme);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setContentView(R.layout.dialog_custom_date_picker);
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        initView();
    }

    private void initView() {
        wheels[YEAR] = datePickerDialog.findViewById(R.id.pv_cdp_year);
        wheels[MONTH] = datePickerDialog.findViewById(R.id.pv_cdp_month);
        wheels[DAY] = datePickerDialog.findViewById(R.id.pv_cdp_day);
        wheels[HOUR] = datePickerDialog.findViewById(R.id.pv_cdp_hour);
        wheels[MINUTE] = datePickerDialog.findViewById(R.id.pv_cdp_minute);
        wheels[SECOND] = datePickerDialog.findViewById(R.id.pv_cdp_second);
        containers[YEAR] = datePickerDialog.findViewById(R.id.ll_cdp_year);
        containers[MONTH] = datePickerDialog.findViewById(R.id.ll_cdp_month);
        containers[DAY] = datePickerDialog.findViewById(R.id.ll_cdp_day);
        containers[HOUR] = datePickerDialog.findViewById(R.id.ll_cdp_hour);
        containers[MINUTE] = datePickerDialog.findViewById(R.id.ll_cdp_minute);
        containers[SECOND] = datePickerDialog.findViewById(R.id.ll_cdp_second);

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
        datePickerDialog.findViewById(R.id.tv_cdp_cancel).setOnClickListener(v -> datePickerDialog.dismiss());
        datePickerDialog.findViewById(R.id.tv_cdp_select).setOnClickListener(v -> {
            Calendar result = Calendar.getInstance();
            result.clear();
            for (int u = 0; u < UNIT_COUNT; u++) {
                result.set(CALENDAR_FIELDS[u], u == MONTH ? selected[u] - 1 : selected[u]);
            }
            String pattern = !showSpecificTime ? "yyyy-MM-dd"
                    : showSecondTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
            String time = new SimpleDateFormat(pattern, Locale.CHINA).format(result.getTime());
            datePickerDialog.dismiss();
            if (handler != null) {
                handler.handle(time, result);
            }
        });
        updateVisibility();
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
        for (int u = 0; u < UNIT_COUNT; u++) {
            selected[u] = valueOf(calendar, u);
        }
        refreshFrom(YEAR);
        datePickerDialog.show();
    }

    /**
     * Whether the wheels may scroll round from the last item to the first (off by default).
     */
    public void setIsLoop(boolean isLoop) {
        for (DatePickerView wheel : wheels) {
            wheel.setIsLoop(isLoop);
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
        containers[SECOND].setVisibility(showSpecificTime && showSecondTime ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the wheels from the given unit down. Each unit's range is the full natural range,
     * cut at the start (end) value while every larger unit equals the start (end) time's.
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
                items.add(format(v));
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
            case HOUR:
                return 23;
            default:
                return 59;
        }
    }

    private static int valueOf(Calendar calendar, int unit) {
        int value = calendar.get(CALENDAR_FIELDS[unit]);
        return unit == MONTH ? value + 1 : value;
    }

    /** Two digits for numbers under 100, so "05" and "2019". */
    private static String format(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static boolean hasSeconds(String time) {
        return time != null && time.trim().matches(".*\\d+:\\d+:\\d+$");
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; returns fallback (or now
     * when fallback is null) for anything else.
     */
    private static Calendar parse(String time, Calendar fallback) {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
            for (String pattern : patterns) {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                sdf.setLenient(false);
                try {
                    calendar.setTime(sdf.parse(time.trim()));
                    return calendar;
                } catch (ParseException ignored) {
                    // try the next, shorter pattern
                }
            }
        }
        if (fallback != null) {
            return fallback;
        }
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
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
