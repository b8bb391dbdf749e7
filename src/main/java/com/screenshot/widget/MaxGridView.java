/*
 * Only measuring differs from GridView: width follows the parent's spec, while height is measured
 * as tall as the rows need, so the grid itself does not scroll.
 */
package com.screenshot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all of its rows, so it shows every item when placed inside a scroll view
 * (where a plain GridView would be cut down to one row).
 */
public class MaxGridView extends GridView {

    public MaxGridView(Context context) {
        super(context);
    }

    public MaxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, with AT_MOST, makes the grid ask for the
        // height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting by two keeps the value inside the bits a MeasureSpec reserves for size, since
        // its two top bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
