/*
 * Draws seven rows around a selected index, shifted by a pixel offset. Size and opacity fall off
 * along a parabola as rows move away from the centre. Touch moves feed that offset through moveBy,
 * which moves the selected index once the offset passes half a row. On release, a fast swipe
 * animates on with deceleration and then settles, while a slow one settles at once. Settling
 * animates the offset back to zero and only then tells the listener the final item. New data or a
 * new selection cancels any running animation first.
 */
package com.screenshot.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings. The selected string is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging or flinging scrolls the wheel; when it comes to
 * rest on an item the select listener gets that item's text.
 */
public class DatePickerView extends View {
    /** Distance between items, as a multiple of the smallest text size. */
    private static final float MARGIN_ALPHA = 2.8f;
    /** Items drawn on each side of the selected one. */
    private static final int SIDE_ITEMS = 3;
    /**
     * Rows share one colour; only their alpha and size change with distance from the centre.
     */
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int MAX_ALPHA = 255;
    private static final int MIN_ALPHA = 100;

    private final List<String> mDataList = new ArrayList<>();
    /** Index of the item in the middle. */
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Placeholders until onSizeChanged derives both sizes from the height.
     */
    private float mMaxTextSize = 80;
    private float mMinTextSize = 40;
    /** Offset of the middle item from the centre in px; positive means moved down. */
    private float mMoveLen;
    private float mLastDownY;
    private boolean loop = true;
    private boolean canScroll = true;
    private OnSelectListener mSelectListener;
    private ValueAnimator mAnimator;
    private VelocityTracker mVelocityTracker;
    /**
     * Swipe speed in px/s below which a release settles instead of flinging.
     */
    private int mMinFlingVelocity;

    public DatePickerView(Context context) {
        super(context);
        init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(TEXT_COLOR);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the items and selects the first one. The list is copied.
     */
    public void setData(List<String> datas) {
        // Stopped first so a running animation's callbacks cannot move or report the old list.
        stopAnimation();
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the item at the given index (clamped to the list), without calling the listener.
     */
    public void setSelected(int selected) {
        if (mDataList.isEmpty()) {
            return;
        }
        stopAnimation();
        // E.g. index 15 on a 12-item list selects 11; -2 selects 0.
        mCurrentSelected = Math.max(0, Math.min(mDataList.size() - 1, selected));
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the first item equal to the given text; unknown text changes nothing.
     */
    public void setSelected(String mSelectItem) {
        int index = mDataList.indexOf(mSelectItem);
        if (index != -1) {
            setSelected(index);
        }
    }

    /**
     * Whether scrolling past the last item continues with the first. Lists too short to fill
     * the wheel never loop.
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        invalidate();
    }

    /**
     * A wheel that cannot scroll ignores touches (used when the range allows a single value).
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Text of the item in the middle, or null when there is no data.
     */
    public String getSelectedText() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    private boolean isLooping() {
        // Looping needs more than 6 items (three per side plus the centre), so a 5-item list stops
        // at its ends.
        return loop && mDataList.size() > SIDE_ITEMS * 2;
    }

    private float itemSpacing() {
        // E.g. a height of 700 px gives a minimum size of about 45.45 px and a spacing of about
        // 127.3 px.
        return MARGIN_ALPHA * mMinTextSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text sizes follow the height so the wheel shows about seven rows.
        mMaxTextSize = h / 7.0f;
        // Centre text is 2.2 times the outermost size; 700 px tall gives 100 px and about 45.45
        // px.
        mMinTextSize = mMaxTextSize / 2.2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        int size = mDataList.size();
        for (int i = -SIDE_ITEMS; i <= SIDE_ITEMS; i++) {
            int index = mCurrentSelected + i;
            if (isLooping()) {
                // Wraps both ways: with 12 items and index 0 selected, row -3 shows item 9.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Rows past the ends of a non-looping list are skipped, leaving blank space.
            drawItem(canvas, mDataList.get(index), i * itemSpacing() + mMoveLen);
        }
    }

    /**
     * @param offset distance of the item from the centre line in px
     */
    private void drawItem(Canvas canvas, String text, float offset) {
        // Rows fade to the minimum size and alpha a quarter of the height from the centre.
        float maxDistance = getHeight() / 4.0f;
        float scale = parabola(maxDistance, offset);
        // At 700 px tall a row one spacing away has scale 1 - (127.3 / 175)^2, about 0.47, so it
        // is drawn at about 71 px with alpha about 173.
        float textSize = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(textSize);
        mPaint.setAlpha((int) ((MAX_ALPHA - MIN_ALPHA) * scale + MIN_ALPHA));
        float x = getWidth() / 2.0f;
        float y = getHeight() / 2.0f + offset;
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Shifts the baseline by half of top plus bottom, so the glyphs are centred vertically on
        // y, not resting on it.
        float baseline = y - (fmi.bottom / 2.0f + fmi.top / 2.0f);
        canvas.drawText(text, x, baseline, mPaint);
    }

    /**
     * 1 at the centre, falling to 0 at maxDistance and beyond.
     */
    private float parabola(float maxDistance, float x) {
        if (maxDistance <= 0) {
            return 0;
        }
        // Squared, so rows above and below the centre at the same distance scale alike.
        float f = (float) (1 - Math.pow(x / maxDistance, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty or locked wheel lets View handle the event, so nothing moves.
        if (!canScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the change since the last event, since moveBy accumulates into
                // mMoveLen.
                moveBy(event.getY() - mLastDownY);
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Units of 1000 give the velocity in px per second, matching mMinFlingVelocity.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                // The tracker is recycled and cleared at each gesture end; the next ACTION_DOWN
                // obtains a fresh one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A cancelled gesture still settles but does not count as a click.
                    performClick();
                }
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    fling(velocity);
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of this gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves the wheel by dy px. Whenever the middle item passes half the spacing, the next item
     * becomes the middle one. Without looping the wheel stops at the ends.
     */
    private void moveBy(float dy) {
        mMoveLen += dy;
        float half = itemSpacing() / 2;
        int size = mDataList.size();
        // A single large dy may pass several rows, hence loops and not single checks.
        while (mMoveLen > half) {
            if (!isLooping() && mCurrentSelected == 0) {
                // At the first item the offset is held at half a row; the later settle pulls it
                // back to zero.
                mMoveLen = half;
                break;
            }
            mCurrentSelected = isLooping() ? (mCurrentSelected - 1 + size) % size : mCurrentSelected - 1;
            // Moving to the previous item shifts the reference row down by one spacing.
            // Subtracting that spacing keeps the drawn position unchanged.
            mMoveLen -= itemSpacing();
        }
        while (mMoveLen < -half) {
            if (!isLooping() && mCurrentSelected == size - 1) {
                mMoveLen = -half;
                break;
            }
            mCurrentSelected = isLooping() ? (mCurrentSelected + 1) % size : mCurrentSelected + 1;
            mMoveLen += itemSpacing();
        }
    }

    /**
     * Keeps scrolling after a fling, slowing down, then settles on an item.
     */
    private void fling(float velocity) {
        // Travel about a fifth of a second's worth of the release speed.
        final float distance = velocity * 0.2f;
        startAnimation(distance, 400, true);
    }

    /**
     * Brings the nearest item to the centre, then reports it.
     */
    private void settle() {
        // Animating by -mMoveLen brings the offset to exactly zero on the nearest row.
        startAnimation(-mMoveLen, 150, false);
    }

    private void startAnimation(final float distance, long duration, final boolean settleAfter) {
        stopAnimation();
        if (distance == 0) {
            // Nothing to animate, so the current item is reported straight away.
            performSelect();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, distance);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        // Holds the previous animated value, so each frame passes moveBy only its increment.
        final float[] last = {0f};
        mAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            moveBy(value - last[0]);
            last[0] = value;
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel() also calls onAnimationEnd, so this flag keeps a cancelled
                // animation from settling or reporting.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                mAnimator = null;
                if (settleAfter) {
                    // A fling ends wherever it stops, so a short settle follows to centre a row.
                    settle();
                } else {
                    // Zeroed explicitly to drop float rounding left by the summed increments.
                    mMoveLen = 0;
                    invalidate();
                    performSelect();
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            // The field is cleared before cancel, so the callbacks run against a null field.
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    private void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps an animation from running against a view no longer in a window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public interface OnSelectListener {
        /**
         * @param text the item that came to rest in the middle
         */
        void onSelect(String text);
    }
}
