/*
 * Draws a horizontal line with eight ticks, three size labels and a round thumb, and turns touches
 * into one of eight font sizes. All geometry comes from lineStart, lineEnd, lineY and stopX, which
 * read the current width, height and padding, so drawing and touch handling always agree on where
 * each stop lies. The only state is currentIndex, the chosen stop, and dragX, the free thumb
 * position during a gesture. onTouchEvent updates both, changeIndex reports each new stop to the
 * listener, and onDraw renders whichever applies.
 */
package com.screenshot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font size slider with eight stops, 13 to 27 in steps of 2 (15 is marked as standard). Dragging
 * or tapping moves the thumb to the nearest stop and reports that size.
 */
public class FontResizeView extends View {
    private static final float MIN_SIZE = 13f;
    private static final float MAX_SIZE = 27f;
    private static final float STEP = 2f;
    private static final float STANDARD_SIZE = 15f;
    /**
     * Eight stops: (27 − 13) / 2 + 1 = 8, so valid indexes run from 0 to 7.
     */
    private static final int STOP_COUNT = (int) ((MAX_SIZE - MIN_SIZE) / STEP) + 1;

    private static final int LINE_COLOR = Color.parseColor("#CCCCCC");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int THUMB_COLOR = Color.WHITE;
    private static final int THUMB_BORDER_COLOR = Color.parseColor("#DDDDDD");

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnFontChangeListener onFontChangeListener;
    /** Stop the thumb rests on, 0 for 13 up to 7 for 27. */
    private int currentIndex = indexOf(STANDARD_SIZE);
    /** Thumb x while dragging, or NaN when it rests on a stop. */
    private float dragX = Float.NaN;
    /**
     * Pixels per dp, read once in init; every length below (inset, tick, thumb radius, label
     * sizes, the 90dp height) is scaled by it.
     */
    private float density;

    public FontResizeView(Context context) {
        super(context);
        init();
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(TEXT_COLOR);
        thumbPaint.setColor(THUMB_COLOR);
    }

    /**
     * Moves the thumb to the stop nearest to the given size, without calling the listener.
     */
    public void setFontSize(float fontSize) {
        // Sizes between stops round to a stop and sizes out of range clamp: 14 gives index 1 (15),
        // and 100 gives index 7 (27).
        currentIndex = indexOf(fontSize);
        // Clearing any drag position makes onDraw put the thumb on the new stop, even if this is
        // called mid-gesture.
        dragX = Float.NaN;
        invalidate();
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.onFontChangeListener = listener;
    }

    private static int indexOf(float fontSize) {
        // Worked case: 20 gives (20 − 13) / 2 = 3.5, rounded to 4, which is size 21; the clamp
        // keeps 0 to 7 for sizes below 13 or above 27.
        int index = Math.round((fontSize - MIN_SIZE) / STEP);
        return Math.max(0, Math.min(STOP_COUNT - 1, index));
    }

    private float sizeAt(int index) {
        return MIN_SIZE + STEP * index;
    }

    private float lineStart() {
        // The 30dp inset on both ends keeps the 12dp thumb and the centred end labels inside the
        // view.
        return getPaddingLeft() + 30 * density;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - 30 * density;
    }

    private float stopX(int index) {
        // Stops are evenly spaced and include both ends: with the line from 30 to 730 px, stop 3
        // lies at 30 + 700 × 3 / 7 = 330.
        return lineStart() + (lineEnd() - lineStart()) * index / (STOP_COUNT - 1);
    }

    private float lineY() {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        // The line sits in the lower part, leaving room for the labels above it.
        return top + (bottom - top) * 0.65f;
    }

    /**
     * Inverse of stopX: x = 330 on that same line gives 300 / 700 × 7 = 3, and a point halfway
     * between two stops rounds up to the next one.
     */
    private int nearestIndex(float x) {
        float span = lineEnd() - lineStart();
        // Before layout, or when padding leaves no line, the span is zero or negative; keeping the
        // current stop avoids dividing by it.
        if (span <= 0) {
            return currentIndex;
        }
        int index = Math.round((x - lineStart()) / span * (STOP_COUNT - 1));
        return Math.max(0, Math.min(STOP_COUNT - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for 90dp plus vertical padding; resolveSize lets an exact or smaller limit
        // from the parent win.
        int desiredHeight = (int) (90 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineEnd() <= lineStart()) {
            return;
        }
        float y = lineY();
        float tick = 5 * density;
        canvas.drawLine(lineStart(), y, lineEnd(), y, linePaint);
        for (int i = 0; i < STOP_COUNT; i++) {
            float x = stopX(i);
            canvas.drawLine(x, y - tick, x, y + tick, linePaint);
        }

        // Labels: a small "A" over the first stop, "标准" over the standard stop and a large
        // "A" over the last one.
        float labelY = y - 18 * density;
        // Each label is drawn at the size it stands for (13, 15 and 27 dp), so the row previews
        // the smallest, standard and largest text.
        textPaint.setTextSize(MIN_SIZE * density);
        drawCentered(canvas, "A", stopX(0), labelY);
        textPaint.setTextSize(STANDARD_SIZE * density);
        drawCentered(canvas, "标准", stopX(indexOf(STANDARD_SIZE)), labelY);
        textPaint.setTextSize(MAX_SIZE * density);
        drawCentered(canvas, "A", stopX(STOP_COUNT - 1), labelY);

        // While dragging, the thumb follows the finger freely between stops; at rest it snaps to
        // currentIndex.
        float thumbX = Float.isNaN(dragX) ? stopX(currentIndex) : dragX;
        float radius = 12 * density;
        // thumbPaint is shared by the fill and the border, so style, width and colour are set anew
        // before each circle.
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(THUMB_COLOR);
        canvas.drawCircle(thumbX, y, radius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(density);
        thumbPaint.setColor(THUMB_BORDER_COLOR);
        canvas.drawCircle(thumbX, y, radius, thumbPaint);
    }

    private void drawCentered(Canvas canvas, String text, float centerX, float baseline) {
        // Centres the text horizontally on centerX; the y passed in is the baseline, not the
        // middle of the text.
        canvas.drawText(text, centerX - textPaint.measureText(text) / 2f, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Clamping keeps the thumb on the line when the finger moves past either end, and keeps
        // nearestIndex within range.
        float x = Math.max(lineStart(), Math.min(lineEnd(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops an enclosing scroll container from taking over the drag; released again on
                // up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragX = x;
                // The listener hears each new stop as the finger reaches it, not only on release.
                changeIndex(nearestIndex(x));
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = x;
                changeIndex(nearestIndex(x));
                break;
            case MotionEvent.ACTION_UP:
                // performClick lets accessibility services see a tap; the case then falls through,
                // so the thumb snaps to the nearest stop.
                performClick();
                // fall through: the thumb snaps to the stop
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Clearing dragX returns the thumb to a stop; the last x still decides which one.
                dragX = Float.NaN;
                changeIndex(nearestIndex(x));
                break;
            default:
                break;
        }
        invalidate();
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Reports the size only when the stop differs from the current one.
     */
    private void changeIndex(int index) {
        // Repeated stops are ignored, so a drag that stays within one stop fires the listener
        // once.
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        if (onFontChangeListener != null) {
            // sizeAt maps the index back: index 4 gives 13 + 2 × 4 = 21.
            onFontChangeListener.onFontChange(sizeAt(index));
        }
    }

    public interface OnFontChangeListener {
        /**
         * @param fontSize one of 13, 15, 17, 19, 21, 23, 25 or 27
         */
        void onFontChange(float fontSize);
    }
}
