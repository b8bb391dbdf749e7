/*
 * Clips everything a FrameLayout draws to a rounded rectangle filling the view. Setting the radius
 * redraws the view. Each dispatchDraw rebuilds the path from the current size, so size changes
 * need no extra call.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that clips its children to a rounded rectangle of the given corner radius (a circle
 * when the radius is half the width; square corners at 0).
 */
public class CircleFrameLayout extends FrameLayout {
    private float mRadius;
    /**
     * The path and rect are reused across draws to avoid allocating on every frame.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public CircleFrameLayout(Context context) {
        this(context, null);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero or negative radius skips clipping completely.
        if (mRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // Example: a 200 x 200 view with radius 100 gives a circle. With radius 20 it is a square
        // with rounded corners.
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and then restoring to this count keeps the clip limited to the children, so it
        // does not affect later drawing on the canvas.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
