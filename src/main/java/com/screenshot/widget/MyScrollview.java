/*
 * Scroll view that passes each vertical scroll change on to a single ScrollListener, together with
 * its direction.
 */
package com.screenshot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every change of its vertical scroll position to one listener.
 */
public class MyScrollview extends ScrollView {
    /**
     * Only one listener is held; each setListener call replaces the previous one.
     */
    private ScrollListener listener;

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null listener stops the reports.
     */
    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, then the listener gets the new position: scrolling from t =
        // 100 to t = 160 reports (true, 160), and going back to 100 reports (false, 100).
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // flag is true while the content moves up (the user scrolls down the page).
            listener.onScrollChanged(t > oldt, t);
        }
    }

    public interface ScrollListener {
        /**
         * @param flag true when the new position is below the old one (t grew)
         * @param t    the current vertical scroll position in px
         */
        void onScrollChanged(boolean flag, int t);
    }
}
