/*
 * Only measuring differs from ListView: width follows the parent's spec and height grows to fit
 * every row, so the list no longer scrolls by itself.
 */
package com.screenshot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all of its rows, so it shows every item when placed inside a scroll view
 * or inside another list's row.
 */
public class MaxListView extends ListView {

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry: ListView then adds up the
        // heights of all rows instead of showing a single one.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting by two keeps the value inside the size bits of the MeasureSpec; its two top
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
