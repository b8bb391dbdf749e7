/*
 * Keeps single-line text inside the view's width by measuring it with a scratch paint and lowering
 * the size one pixel at a time. The size applied from outside is stored as the ceiling, and
 * fitting always restarts from it. A fit runs when the text changes, when the width changes, and
 * when a size is set from outside. Fits made internally raise a flag so they are not mistaken for
 * a new ceiling.
 */
package com.screenshot.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text size until the text fits its width. The size given
 * in the layout (or by setTextSize) is the largest size used.
 */
public class AutoFitTextView extends TextView {
    /** Smallest size the text is shrunk to, in sp. */
    private static final float MIN_TEXT_SIZE_SP = 8f;

    /**
     * Copies the view's paint before each fit, so trial sizes are measured without changing the
     * drawn text.
     */
    private final Paint testPaint = new Paint();
    private float maxTextSize;
    /**
     * True only while refitText applies a fitted size; sizes set then do not replace the ceiling.
     */
    private boolean fitting;

    public AutoFitTextView(Context context) {
        super(context);
        init();
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs after the super constructor has applied the layout attributes, so the layout's size
        // becomes the first ceiling.
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            // A size set from outside becomes the new upper bound.
            maxTextSize = getTextSize();
            // Before layout getWidth() is 0, so this returns at once; onSizeChanged fits later.
            refitText(getText().toString(), getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width decides whether one line fits, so height changes skip the fit.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }

    private void refitText(String text, int viewWidth) {
        // Called from the TextView constructor (through setText) before init has run.
        if (maxTextSize <= 0 || viewWidth <= 0) {
            return;
        }
        // Compound padding is the padding plus any compound drawables.
        int availableWidth = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (availableWidth <= 0) {
            return;
        }
        // 8 sp in pixels, e.g. 22 px at density 2.75.
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        testPaint.set(getPaint());
        float size = maxTextSize;
        testPaint.setTextSize(size);
        // Steps down one px at a time until the text fits or the minimum is reached.
        while (size > minSize && testPaint.measureText(text) > availableWidth) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        // Stepping by whole pixels can pass a fractional minimum: with max 40.5 and min 22 the
        // loop ends at 21.5, which is raised to 22.
        if (size < minSize) {
            size = minSize;
        }
        // Skipping an equal size avoids a needless relayout on every text change.
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }
}
