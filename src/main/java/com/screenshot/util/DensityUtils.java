/*
 * Converts dp values to whole pixels using the display density from the context's resources.
 */
package com.screenshot.util;

import android.content.Context;

/**
 * Unit conversion between dp and pixels for the current display density.
 */
public class DensityUtils {

    /**
     * dp to pixels, rounded to the nearest pixel: 10 dp at density 3.0 gives 30 px.
     */
    public static int Dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds the result: 1 dp at density 1.5 gives 1.5 + 0.5, so
        // 2 px.
        return (int) (dp * density + 0.5f);
    }
}
