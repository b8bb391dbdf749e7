// Stand-in for the jzxiang pickerview library's WheelView.
package com.jzxiang.pickerview.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.jzxiang.pickerview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the items of a {@link WheelViewAdapter}; the current item sits between
 * two lines in the middle. Dragging and flinging scroll it, and it always comes to rest on an
 * item. Changing listeners hear every change of the current item.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int SHADOW_COLOR = 0xEEFFFFFF;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /** Offset of the current item from the centre in px; positive means moved down. */
    private float scrollingOffset;
    private int itemHeight;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private final int minFlingVelocity;
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    /** Item views handed back to the adapter for reuse, one per drawn row. */
    private final List<View> itemCache = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            clampCurrentItem();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    /**
     * Shows the adapter's items. The current item is kept when still in range.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        stopAnimation();
        scrollingOffset = 0;
        itemCache.clear();
        dataObserver.onChanged();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Number of rows the wheel is tall when its height is not fixed by the layout.
     */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /** Whether scrolling past the last item continues with the first. */
    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the given item current (wrapped when cyclic, otherwise clamped) and tells the
     * changing listeners when it differs from the previous one.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            // On a non-cyclic wheel this stub clamps an out-of-range index to the nearest end and
            // makes that item current; the library's wheel ignores such a call and keeps its item.
            index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        }
        stopAnimation();
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void clampCurrentItem() {
        int count = itemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        } else if (count == 0) {
            currentItem = 0;
        }
    }

    private boolean isCycling() {
        return cyclic && itemsCount() > 1;
    }

    /** Height of one row, taken from the first item's view (40dp when there is none). */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        View view = itemsCount() > 0 ? viewAdapter.getItem(0, null, null) : null;
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    getResources().getDisplayMetrics());
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int desiredHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        int width = getWidth();
        int height = getHeight();
        if (count == 0 || width <= 0 || height <= 0) {
            return;
        }
        int rowHeight = getItemHeight();
        float center = height / 2f;
        int half = height / rowHeight / 2 + 2;
        int slot = 0;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCycling()) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View cached = slot < itemCache.size() ? itemCache.get(slot) : null;
            View view = viewAdapter.getItem(index, cached, null);
            if (view == null) {
                continue;
            }
            if (slot < itemCache.size()) {
                itemCache.set(slot, view);
            } else {
                itemCache.add(view);
            }
            slot++;
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, rowHeight);
            float top = center - rowHeight / 2f + i * rowHeight + scrollingOffset;
            int save = canvas.save();
            canvas.translate(0, top);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }

        // Fade towards the edges, then mark the middle row.
        float fade = Math.max(0, center - rowHeight / 2f);
        if (fade > 0) {
            shadowPaint.setShader(new LinearGradient(0, 0, 0, fade, SHADOW_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, fade, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, height - fade, 0, height, 0x00FFFFFF, SHADOW_COLOR,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, height - fade, width, height, shadowPaint);
        }
        canvas.drawLine(0, center - rowHeight / 2f, width, center - rowHeight / 2f, linePaint);
        canvas.drawLine(0, center + rowHeight / 2f, width, center + rowHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                if (Math.abs(velocity) > minFlingVelocity) {
                    animateBy(velocity * 0.25f, 500, true);
                } else {
                    animateBy(-scrollingOffset, 150, false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves the items by dy px; each time the current item passes half a row the next one becomes
     * current. Without cycling the wheel stops at the ends.
     */
    private void scrollBy(float dy) {
        int count = itemsCount();
        int rowHeight = getItemHeight();
        scrollingOffset += dy;
        float half = rowHeight / 2f;
        while (scrollingOffset > half) {
            if (!isCycling() && currentItem == 0) {
                scrollingOffset = half;
                break;
            }
            changeCurrentItem(isCycling() ? (currentItem - 1 + count) % count : currentItem - 1);
            scrollingOffset -= rowHeight;
        }
        while (scrollingOffset < -half) {
            if (!isCycling() && currentItem == count - 1) {
                scrollingOffset = -half;
                break;
            }
            changeCurrentItem(isCycling() ? (currentItem + 1) % count : currentItem + 1);
            scrollingOffset += rowHeight;
        }
    }

    private void animateBy(float distance, long duration, final boolean settleAfter) {
        stopAnimation();
        if (distance == 0) {
            return;
        }
        final ValueAnimator running = ValueAnimator.ofFloat(0f, distance);
        animator = running;
        running.setDuration(duration);
        running.setInterpolator(new DecelerateInterpolator());
        final float[] last = {0f};
        running.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            scrollBy(value - last[0]);
            last[0] = value;
            invalidate();
        });
        running.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                animator = null;
                if (settleAfter) {
                    animateBy(-scrollingOffset, 150, false);
                } else {
                    scrollingOffset = 0;
                    invalidate();
                }
            }
        });
        running.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
