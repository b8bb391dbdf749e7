/*
 * Wraps LinearLayoutManager with a switch that can turn off horizontal scrolling. The switch is
 * checked on each scroll query, so changes apply at once.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose horizontal scrolling can be switched off (while a photo is edited).
 */
public class CustomLayoutManager extends LinearLayoutManager {

    private boolean mHorizontalScrollEnabled = true;

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setHorizontalScrollEnabled(boolean enabled) {
        mHorizontalScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both must be true. A vertical manager stays non-horizontal even with the flag on.
        return mHorizontalScrollEnabled && super.canScrollHorizontally();
    }
}
