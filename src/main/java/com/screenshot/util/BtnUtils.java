/*
 * Throttles taps with one process-wide timestamp. isFastClick compares the current time with the
 * last accepted tap, and lets a tap through only when 500 ms or more have passed.
 */
package com.screenshot.util;

/**
 * Guards against double taps: a tap that comes within {@link #MIN_CLICK_DELAY_TIME} ms of the
 * last accepted tap counts as a fast click.
 */
public class BtnUtils {

    /**
     * Shortest gap between two accepted taps, in milliseconds.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime = 0;

    /**
     * Returns false for the first tap and records its time; returns true for another tap inside
     * the interval. A fast tap does not move the recorded time, so steady tapping is let through
     * once per interval. A clock that went backwards resets the guard.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        long gap = now - lastClickTime;
        // lastClickTime stays 0 until the first accepted tap, so that tap is never fast. A tap 300
        // ms after an accepted one has gap 300 and is reported as fast.
        if (lastClickTime != 0 && gap >= 0 && gap < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
