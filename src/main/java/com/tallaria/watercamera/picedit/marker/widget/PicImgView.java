/*
 * Measures the photo view to the picture's aspect ratio. This happens when adjustViewBounds is on,
 * a drawable with a positive intrinsic size is set, and the width is bounded. The width is filled
 * first and the height is derived from it; both shrink if that height exceeds the height limit.
 * Every other case is left to ImageView.
 */
package com.tallaria.watercamera.picedit.marker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo under an edit. With adjustViewBounds on and a size that is not fixed both ways, the
 * view takes exactly the picture's shape: as wide as it may be, and no taller than it may be, so
 * its bounds are the picture's bounds (the brush layer and stickers rely on that).
 */
public class PicImgView extends ImageView {

    public PicImgView(Context context) {
        super(context);
    }

    public PicImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Falls back when there is no aspect ratio to keep, when both sides are fixed, or when the
        // width has no bound to fill.
        if (!getAdjustViewBounds() || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY)
                || wMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        int maxW = MeasureSpec.getSize(widthMeasureSpec);
        int width = maxW;
        // Example: a 4000x3000 picture with 1080 px available gives a height of
        // round(1080*3000/4000) = 810.
        int height = Math.round(width * dh / dw);
        if (hMode != MeasureSpec.UNSPECIFIED) {
            int maxH = MeasureSpec.getSize(heightMeasureSpec);
            // If only 700 px of height is allowed, the height becomes 700 and the width
            // round(700*4000/3000) = 933, keeping the ratio. A maxH of 0 is treated as no limit.
            if (maxH > 0 && height > maxH) {
                height = maxH;
                width = Math.round(height * dw / dh);
            }
        }
        setMeasuredDimension(width, height);
    }
}
