/*
 * Intercepts touches in dispatchTouchEvent. A down on a data row schedules startDragRunnable after
 * the long-press timeout, and moving past the touch slop, lifting or cancelling removes it. Once
 * startDrag runs, dragging is true and every later event goes to onDragEvent instead of the list,
 * which updates lastY, auto-scrolls and redraws. dispatchDraw paints the row snapshot and a drop
 * marker on top of the children. stopDrag turns the start and target list positions into adapter
 * positions for the listener. dragging, floatBitmap and dragFromPosition are set together in
 * startDrag and cleared together in stopDrag.
 */
package com.screenshot.view.draglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered by dragging: a long press on a row lifts a copy of it,
 * which follows the finger (the list scrolls when the finger nears the top or bottom edge), and
 * releasing reports the move to the {@link DropListener}. The listener changes the data; this
 * view only reports positions. Dragging is off until setDragEnabled(true).
 */
public class DragSortListView extends ListView {
    private DropListener dropListener;
    private boolean dragEnabled;

    private final int touchSlop;
    private final int longPressTimeout;
    /**
     * Alpha 210 of 255 lets the rows underneath show faintly through the lifted copy.
     */
    private final Paint floatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paints the bar that marks the drop place.
     */
    private final Paint markPaint = new Paint();

    private float downX;
    private float downY;
    /** Row (list position, headers included) under the finger at ACTION_DOWN. */
    private int pressedPosition = INVALID_POSITION;
    private boolean dragging;
    private int dragFromPosition = INVALID_POSITION;
    private Bitmap floatBitmap;
    private int floatLeft;
    /** Finger y minus the top of the lifted row when the drag started. */
    private float touchOffsetInRow;
    private float lastY;

    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the pending post.
     */
    private final Runnable startDragRunnable = this::startDrag;

    public DragSortListView(Context context) {
        super(context);
        // The touch slop is scaled to screen density; the timeout is the system long-press delay.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        init();
    }

    private void init() {
        floatPaint.setAlpha(210);
        markPaint.setColor(Color.parseColor("#2D8CF0"));
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    /**
     * Turns long-press dragging on or off. Turning it off during a drag cancels the drag.
     */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
        if (!enabled) {
            removeCallbacks(startDragRunnable);
            if (dragging) {
                // Passing false ends the drag without calling the listener, so the data stays as
                // it was.
                stopDrag(false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragging) {
            onDragEvent(ev);
            // Consuming every event keeps the ListView from scrolling or clicking while a row is
            // carried.
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(startDragRunnable);
                downX = ev.getX();
                downY = ev.getY();
                // The position is captured now because startDrag runs later, when the finger may
                // have moved a little within the slop.
                pressedPosition = pointToPosition((int) downX, (int) downY);
                if (dragEnabled && isDataPosition(pressedPosition)) {
                    // Nothing is scheduled for headers, footers or a touch between rows, so those
                    // never start a drag.
                    postDelayed(startDragRunnable, longPressTimeout);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving before the long press fires means the user scrolls instead.
                if (Math.abs(ev.getY() - downY) > touchSlop || Math.abs(ev.getX() - downX) > touchSlop) {
                    removeCallbacks(startDragRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDragRunnable);
                break;
            default:
                break;
        }
        // Touches outside a drag still reach the list, so scrolling and item clicks work as usual.
        return super.dispatchTouchEvent(ev);
    }

    /** True for rows of the adapter's data, false for headers, footers and no row. */
    private boolean isDataPosition(int position) {
        if (position == INVALID_POSITION || getAdapter() == null) {
            return false;
        }
        int dataPosition = position - getHeaderViewsCount();
        // Example: 1 header, 8 data rows and 1 footer give getCount 10; positions 1 to 8 are data,
        // while 0 and 9 are not.
        return dataPosition >= 0 && dataPosition < getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void startDrag() {
        int position = pressedPosition;
        // getChildAt counts only visible children, hence the offset by the first visible position.
        // A row scrolled off in the meantime gives null, and no drag starts.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (!dragEnabled || row == null || !isDataPosition(position) || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return;
        }
        // Cancel what the list itself tracks for this touch (pressed state, pending click).
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        // Sent through super before dragging is set, so the list drops its pressed row and pending
        // click for this gesture.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();

        row.setPressed(false);
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        // The snapshot is drawn after clearing the pressed state, so the lifted copy shows no
        // press highlight.
        row.draw(new Canvas(floatBitmap));
        floatLeft = row.getLeft();
        // Keeping this offset keeps the copy under the finger at the point where it was grabbed.
        touchOffsetInRow = downY - row.getTop();
        lastY = downY;
        dragFromPosition = position;
        dragging = true;
        if (getParent() != null) {
            // Stops parent views such as a scroll view from taking over the gesture mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        invalidate();
    }

    private void onDragEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                // Called only on move events, so scrolling continues only while the finger keeps
                // moving near an edge.
                autoScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without reporting a drop.
                stopDrag(false);
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls while the finger is in the top or bottom sixth of the list, faster nearer the edge.
     */
    private void autoScroll() {
        int height = getHeight();
        float zone = height / 6f;
        if (zone <= 0) {
            return;
        }
        // Example with height 600: zone is 100 and maxStep 30. lastY 50 gives a step of 30 × 50 /
        // 100 = 15, a scroll of 15 pixels up; lastY 590 gives 27 pixels down. Clamping lastY to 0
        // and height caps the step at maxStep when the finger leaves the view.
        int maxStep = Math.max(1, height / 20);
        if (lastY < zone) {
            int step = (int) (maxStep * (zone - Math.max(0, lastY)) / zone);
            // At least 1 pixel, so the list keeps moving at the inner border of the zone, where
            // step rounds to 0.
            smoothScrollBy(-Math.max(1, step), 0);
        } else if (lastY > height - zone) {
            int step = (int) (maxStep * (Math.min(height, lastY) - (height - zone)) / zone);
            smoothScrollBy(Math.max(1, step), 0);
        }
    }

    /** List position the dragged row would land on at the current finger position. */
    private int targetPosition() {
        // Clamping to the view keeps a finger dragged above or below the list inside the list's
        // rows.
        int y = (int) Math.max(0, Math.min(getHeight() - 1, lastY));
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            // Between or past the rows: above the first row's middle means the first visible one.
            View first = getChildAt(0);
            // Below the middle of the first row, or past the last row, the last visible position
            // is used.
            position = first != null && y < first.getTop() + first.getHeight() / 2
                    ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        int firstData = getHeaderViewsCount();
        int lastData = getCount() - getFooterViewsCount() - 1;
        // Headers and footers can never be the target: a drop over them lands on the nearest data
        // row.
        return Math.max(firstData, Math.min(lastData, position));
    }

    private void stopDrag(boolean drop) {
        // from must be read before dragFromPosition is reset below.
        int from = dragFromPosition - getHeaderViewsCount();
        int to = targetPosition() - getHeaderViewsCount();
        dragging = false;
        dragFromPosition = INVALID_POSITION;
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
        // from equals to when the row is released over its starting place, and the listener is
        // still called in that case.
        if (drop && dropListener != null && from >= 0 && to >= 0) {
            dropListener.drop(from, to);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the marker and the lifted row appear on top of them.
        super.dispatchDraw(canvas);
        if (!dragging || floatBitmap == null) {
            return;
        }
        // A bar marks where the row will land: above the target row when moving up, below it
        // when moving down.
        int target = targetPosition();
        View targetRow = getChildAt(target - getFirstVisiblePosition());
        if (targetRow != null && target != dragFromPosition) {
            float barHeight = 2 * getResources().getDisplayMetrics().density;
            // Example: a row lifted from position 3 and held over 1 marks the top of row 1; held
            // over 5, it marks the bottom of row 5.
            float y = target < dragFromPosition ? targetRow.getTop() : targetRow.getBottom() - barHeight;
            canvas.drawRect(0, y, getWidth(), y + barHeight, markPaint);
        }
        float top = lastY - touchOffsetInRow;
        // Clamped so at least half of the copy stays inside the view even when the finger is past
        // an edge.
        top = Math.max(-floatBitmap.getHeight() / 2f, Math.min(getHeight() - floatBitmap.getHeight() / 2f, top));
        canvas.drawBitmap(floatBitmap, floatLeft, top, floatPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startDragRunnable);
        if (dragging) {
            // Ends the drag and frees the snapshot without reporting a drop when the view leaves
            // its window.
            stopDrag(false);
        }
        super.onDetachedFromWindow();
    }

    public interface DropListener {
        /**
         * A row was dragged and released.
         *
         * @param from adapter position the row was lifted from
         * @param to   adapter position it was dropped on (equal to from when it did not move)
         */
        void drop(int from, int to);
    }
}
