/*
 * Keeps one selected value per unit and rebuilds the wheels whenever a value changes, so only
 * times between the start and the end can be chosen. The subclass gives the last three units their
 * meaning through fillValues, setResult and timeMax, and hands over the result through deliver.
 * Call setRange and initWheels first, then show. show clamps the opening time into the range and
 * refreshes every wheel; each later wheel selection refreshes only the smaller units.
 */
package com.screenshot.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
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
 * What {@link CustomDatePicker} and {@link DatePickerWithPart} share: a bottom dialog of six
 * wheels (year, month, day, then three units the subclass defines) between a start and an end
 * time. Only moments inside the range can be picked: the wheels of smaller units shrink when a
 * larger unit sits on the range's edge.
 */
abstract class RangeDatePicker {
    /**
     * Indexes into wheels, selected and the value arrays; units 3 to 5 belong to the subclass.
     */
    static final int YEAR = 0;
    static final int MONTH = 1;
    static final int DAY = 2;
    static final int UNIT_COUNT = 6;

    final Dialog dialog;
    final DatePickerView[] wheels = new DatePickerView[UNIT_COUNT];
    /**
     * Holds values, not wheel positions: a month is 1 to 12, and its wheel position is value −
     * minValues.
     */
    final int[] selected = new int[UNIT_COUNT];
    private final int[] startValues = new int[UNIT_COUNT];
    private final int[] endValues = new int[UNIT_COUNT];
    /** Value of the first item of each wheel, so an item index maps back to a value. */
    private final int[] minValues = new int[UNIT_COUNT];
    /** Items each wheel currently shows. */
    private final List<List<String>> wheelItems = new ArrayList<>();
    /** Whether times are read with seconds ("yyyy-MM-dd HH:mm:ss") or to the minute. */
    private final boolean readsSeconds;
    /**
     * setRange keeps the caller's calendars themselves, and raising the end writes into the end
     * calendar that was passed in.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    RangeDatePicker(Context context, int layoutRes, boolean readsSeconds) {
        this.readsSeconds = readsSeconds;
        dialog = new Dialog(context, R.style.CustomDialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /** Sets the range; an end before the start is raised to the start. */
    void setRange(Calendar start, Calendar end) {
        startCalendar = start;
        endCalendar = end;
        if (endCalendar.before(startCalendar)) {
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        fillValues(startCalendar, startValues);
        fillValues(endCalendar, endValues);
    }

    /**
     * Finds the six wheels (ids in unit order) and wires them and the cancel and select buttons.
     */
    void initWheels(int[] wheelIds, int cancelId, int selectId) {
        for (int u = 0; u < UNIT_COUNT; u++) {
            // wheelIds needs six ids in unit order, each naming a view in the dialog's layout.
            wheels[u] = dialog.findViewById(wheelIds[u]);
            wheelItems.add(new ArrayList<>());
            final int unit = u;
            // Wheels stop at their ends until setIsLoop(true).
            wheels[u].setIsLoop(false);
            wheels[u].setOnSelectListener(text -> {
                // Maps the picked text back to its position among the items refreshFrom last
                // built.
                int index = wheelItems.get(unit).indexOf(text);
                if (index != -1) {
                    // Example: with the day wheel starting at 15, position 2 gives day 17. Only
                    // smaller units are rebuilt, because the larger ones decide their limits.
                    selected[unit] = minValues[unit] + index;
                    refreshFrom(unit + 1);
                }
            });
        }
        dialog.findViewById(cancelId).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(selectId).setOnClickListener(v -> {
            // A cleared calendar leaves every field that setResult does not write at its cleared
            // default, not at the current time's value.
            Calendar result = Calendar.getInstance();
            result.clear();
            setResult(result);
            dialog.dismiss();
            deliver(result);
        });
    }

    /** Writes the selected values into the given (cleared) calendar. */
    abstract void setResult(Calendar result);

    /** Hands the picked moment to the result handler. */
    abstract void deliver(Calendar result);

    /** Writes the calendar's value of each unit into values. */
    abstract void fillValues(Calendar calendar, int[] values);

    /** Largest value of a unit after the day, on a wheel that is not cut by the range. */
    abstract int timeMax(int unit);

    /** The text a wheel shows for a value; two digits for numbers under 100, so "05" and "2019". */
    String format(int unit, int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Opens the dialog on the given time. Text that cannot be read opens on the current time;
     * times outside the range open on the nearest edge.
     */
    public void show(String time) {
        // Passing the current time as the fallback means parse never returns null here.
        Calendar calendar = parse(time, Calendar.getInstance());
        // Clamping keeps the opening time inside the range, so every selected value starts on its
        // wheel.
        if (calendar.before(startCalendar)) {
            calendar.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (calendar.after(endCalendar)) {
            calendar.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        // All six values come from the same moment, then every wheel is rebuilt from the year
        // down.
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

    /**
     * Rebuilds the wheels from the given unit down. Each unit's range is its natural range, cut
     * at the start (end) value while every larger unit equals the start (end) time's.
     */
    private void refreshFrom(int firstUnit) {
        for (int u = firstUnit; u < UNIT_COUNT; u++) {
            // Example: a range that starts in March (day 15) of one year and ends in June of the
            // next. With the first year selected, months run 3 to 12; with March also selected,
            // days run 15 to 31; with the second year, months run 1 to 6.
            int min = sameAsBoundAbove(startValues, u) ? startValues[u] : naturalMin(u);
            int max = sameAsBoundAbove(endValues, u) ? endValues[u] : naturalMax(u);
            if (max < min) {
                max = min;
            }
            // Keeps the old value when it is still allowed, otherwise takes the nearest limit: day
            // 31 becomes 30 when April is picked.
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

    /**
     * True when every larger unit's selected value equals the bound's; for the year this holds at
     * once, since no unit lies above it.
     */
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
                // Calendar months count from 0, hence the −1; February of a leap year gives 29.
                c.set(selected[YEAR], selected[MONTH] - 1, 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            default:
                return timeMax(unit);
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" (when the picker reads seconds; otherwise a trailing ":ss" is
     * ignored), "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; returns fallback (or now, to the second or the
     * minute, when fallback is null) for anything else.
     */
    Calendar parse(String time, Calendar fallback) {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            String[] patterns = readsSeconds ? new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}
                    : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
            for (String pattern : patterns) {
                // Non-lenient parsing rejects values such as month 13 instead of rolling them over
                // into the next year.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                sdf.setLenient(false);
                try {
                    // Parsed times have no millis, nor seconds unless the pattern reads them.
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
        if (!readsSeconds) {
            calendar.set(Calendar.SECOND, 0);
        }
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
