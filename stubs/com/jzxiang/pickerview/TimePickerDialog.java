// Stand-in for the jzxiang pickerview library's TimePickerDialog.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.Calendar;

/**
 * Bottom dialog (a support DialogFragment) with a coloured title bar and one wheel per unit of the
 * chosen {@link Type}. Only moments between the minimum and the maximum can be picked: a unit's
 * wheel shrinks while every larger unit sits on the edge of the range. Confirming reports the
 * moment to the OnDateSetListener. Create it with {@link Builder}.
 */
public class TimePickerDialog extends DialogFragment {
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int UNIT_COUNT = 5;
    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Builder config;
    private final WheelView[] wheels = new WheelView[UNIT_COUNT];
    private final UnitAdapter[] adapters = new UnitAdapter[UNIT_COUNT];
    private final int[] minValues = new int[UNIT_COUNT];
    private final int[] maxValues = new int[UNIT_COUNT];
    private final int[] selected = new int[UNIT_COUNT];
    private final int[] startValues = new int[UNIT_COUNT];
    private final int[] endValues = new int[UNIT_COUNT];
    private boolean[] shown = new boolean[UNIT_COUNT];
    private boolean refreshing;

    /** Used by the framework; create instances with the Builder. */
    public TimePickerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config == null) {
            // Recreated by the framework after the process died: the settings are gone.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (config == null) {
            return null;
        }
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(config.themeColor);
        TextView cancel = toolbarText(context, config.cancelString, 0);
        TextView title = toolbarText(context, config.titleString, 1);
        TextView sure = toolbarText(context, config.sureString, 0);
        toolbar.addView(cancel);
        toolbar.addView(title);
        toolbar.addView(sure);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(context, 8);
        wheelRow.setPadding(padding, padding, padding, padding);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        shown = unitsOf(config.type);
        Calendar min = calendarOf(config.minMillseconds);
        Calendar max = calendarOf(Math.max(config.minMillseconds, config.maxMillseconds));
        long current = Math.max(config.minMillseconds, Math.min(max.getTimeInMillis(), config.currentMillseconds));
        Calendar now = calendarOf(current);
        for (int u = 0; u < UNIT_COUNT; u++) {
            startValues[u] = valueOf(min, u);
            endValues[u] = valueOf(max, u);
            selected[u] = valueOf(now, u);
            if (!shown[u]) {
                continue;
            }
            final int unit = u;
            WheelView wheel = new WheelView(context);
            wheel.setVisibleItems(5);
            wheel.setCyclic(config.cyclic);
            wheel.addChangingListener((w, oldValue, newValue) -> {
                if (refreshing) {
                    return;
                }
                selected[unit] = minValues[unit] + newValue;
                adapters[unit].refresh();
                refreshFrom(unit + 1);
            });
            wheels[u] = wheel;
            adapters[u] = new UnitAdapter(context, wheel, u, unitText(u));
            adapters[u].setTextSize(config.wheelItemTextSize);
            wheel.setViewAdapter(adapters[u]);
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    u == YEAR ? 1.3f : 1f));
        }
        refreshFrom(YEAR);

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            Calendar result = Calendar.getInstance();
            result.clear();
            for (int u = 0; u < UNIT_COUNT; u++) {
                result.set(CALENDAR_FIELDS[u], u == MONTH ? selected[u] - 1 : selected[u]);
            }
            dismiss();
            if (config.callBack != null) {
                config.callBack.onDateSet(this, result.getTimeInMillis());
            }
        });
        return root;
    }

    private TextView toolbarText(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, weight > 0 ? 17 : 15);
        view.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        view.setPadding(padding, 0, padding, 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static boolean[] unitsOf(Type type) {
        switch (type) {
            case YEAR_MONTH_DAY:
                return new boolean[]{true, true, true, false, false};
            case HOURS_MINS:
                return new boolean[]{false, false, false, true, true};
            case ALL:
            default:
                return new boolean[]{true, true, true, true, true};
        }
    }

    private String unitText(int unit) {
        switch (unit) {
            case YEAR:
                return config.yearText;
            case MONTH:
                return config.monthText;
            case DAY:
                return config.dayText;
            case HOUR:
                return config.hourText;
            default:
                return config.minuteText;
        }
    }

    /**
     * Recomputes each unit's range from the given unit down and moves the wheels into it. Units
     * without a wheel keep the value of the starting moment (clamped), so YEAR_MONTH_DAY keeps
     * the current time of day.
     */
    private void refreshFrom(int firstUnit) {
        refreshing = true;
        for (int u = firstUnit; u < UNIT_COUNT; u++) {
            int min = sameAsBound(startValues, u) ? startValues[u] : naturalMin(u);
            int max = sameAsBound(endValues, u) ? endValues[u] : naturalMax(u);
            if (max < min) {
                max = min;
            }
            selected[u] = Math.max(min, Math.min(max, selected[u]));
            minValues[u] = min;
            maxValues[u] = max;
            if (wheels[u] != null) {
                // The item count changed; then the colours follow the new current item.
                adapters[u].refresh();
                wheels[u].setCurrentItem(selected[u] - min);
                adapters[u].refresh();
            }
        }
        refreshing = false;
    }

    private boolean sameAsBound(int[] bound, int unit) {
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

    private static Calendar calendarOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static int valueOf(Calendar calendar, int unit) {
        int value = calendar.get(CALENDAR_FIELDS[unit]);
        return unit == MONTH ? value + 1 : value;
    }

    /** Numbers of one unit, e.g. "2019年" or "05月"; the current one in the selector colour. */
    private class UnitAdapter extends AbstractWheelTextAdapter {
        private final WheelView wheel;
        private final String unitText;
        private final int unit;

        UnitAdapter(Context context, WheelView wheel, int unit, String unitText) {
            super(context);
            this.wheel = wheel;
            this.unit = unit;
            this.unitText = unitText == null ? "" : unitText;
        }

        void refresh() {
            notifyDataChangedEvent();
        }

        @Override
        public int getItemsCount() {
            return maxValues[unit] - minValues[unit] + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            int value = minValues[unit] + index;
            return (value < 10 ? "0" + value : String.valueOf(value)) + unitText;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(index == wheel.getCurrentItem()
                        ? config.wheelItemTextSelectorColor : config.wheelItemTextNormalColor);
            }
            return view;
        }
    }

    /**
     * Collects the dialog's settings; each setter returns the builder for chaining.
     */
    public static class Builder {
        private static final long HUNDRED_YEARS = 100L * 365 * 24 * 60 * 60 * 1000;

        private OnDateSetListener callBack;
        private String cancelString = "取消";
        private String sureString = "确定";
        private String titleString = "";
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private String hourText = "";
        private String minuteText = "";
        private boolean cyclic = true;
        private long minMillseconds = System.currentTimeMillis() - HUNDRED_YEARS;
        private long maxMillseconds = System.currentTimeMillis() + HUNDRED_YEARS;
        private long currentMillseconds = System.currentTimeMillis();
        private int themeColor = 0xFFE60012;
        private Type type = Type.ALL;
        private int wheelItemTextNormalColor = 0xFF999999;
        private int wheelItemTextSelectorColor = 0xFF404040;
        private int wheelItemTextSize = 12;

        public Builder setCallBack(OnDateSetListener listener) {
            this.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            this.cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            this.sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.titleString = title;
            return this;
        }

        /** Appended to each year, e.g. "年". */
        public Builder setYearText(String year) {
            this.yearText = year;
            return this;
        }

        public Builder setMonthText(String month) {
            this.monthText = month;
            return this;
        }

        public Builder setDayText(String day) {
            this.dayText = day;
            return this;
        }

        /** Whether the wheels scroll round from the last item to the first (default true). */
        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            this.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            this.maxMillseconds = millseconds;
            return this;
        }

        /** The moment the wheels open on; clamped into the range. */
        public Builder setCurrentMillseconds(long millseconds) {
            this.currentMillseconds = millseconds;
            return this;
        }

        /** Background colour of the title bar. */
        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type == null ? Type.ALL : type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        /** Colour of the item between the lines. */
        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        /** In sp. */
        public Builder setWheelItemTextSize(int size) {
            this.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
