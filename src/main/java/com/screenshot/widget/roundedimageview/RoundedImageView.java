/*
 * Builds a rounded-rectangle clip path whenever the size changes and applies it around the whole
 * draw pass, so the background and the image are cut to the same shape.
 */
package com.screenshot.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView whose content (image and background) is clipped to a rectangle with rounded corners,
 * as chat avatars are drawn.
 */
public class RoundedImageView extends ImageView {
    /** Corner radius in dp. */
    private static final float DEFAULT_CORNER_RADIUS_DP = 4f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * Radius in pixels: 4dp, so 12 px at density 3.
     */
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt from scratch; otherwise shapes from earlier sizes would stay in it.
        clipPath.reset();
        bounds.set(0, 0, w, h);
        // The radius never exceeds half the shorter side, so small views become round at most.
        float r = Math.min(cornerRadius, Math.min(w, h) / 2f);
        clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Before the first size change the path is empty, and the view draws unclipped.
        if (clipPath.isEmpty()) {
            super.draw(canvas);
            return;
        }
        // Saving and restoring to the same count removes the clip before any later drawing on this
        // canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
