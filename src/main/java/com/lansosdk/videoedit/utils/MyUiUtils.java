/*
 * Renders an already laid-out View into a new ARGB_8888 bitmap that the caller then owns.
 */
package com.lansosdk.videoedit.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * View helpers of the video helpers.
 */
public class MyUiUtils {

    private MyUiUtils() {
    }

    /** Draws the view at its laid-out size into a new bitmap; null when it has no size yet. */
    public static Bitmap getBitmapByViewOld(View view) {
        // A view that has not been measured and laid out reports zero size, and
        // Bitmap.createBitmap throws on a zero width or height.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view and its children as they look right now.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
