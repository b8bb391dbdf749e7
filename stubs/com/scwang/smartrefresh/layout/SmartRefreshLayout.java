// Stand-in for the SmartRefreshLayout library's (com.scwang.smartrefresh) SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * FrameLayout that wraps one content view. When the content is scrolled to its top, pulling down
 * shows a header and, released far enough, calls the OnRefreshListener; when it is scrolled to its
 * bottom, pulling up shows a footer and calls the OnLoadMoreListener. autoRefresh() shows the
 * header and calls the OnRefreshListener at once. The header or footer stays out until
 * finishRefresh() or finishLoadMore() is called.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    /** Finger travel is divided by this, so the pull feels heavy. */
    private static final float DRAG_RATE = 2f;
    private static final long ANIMATION_DURATION = 250;

    private final int headHeight;
    private final int footHeight;
    private final int touchSlop;
    private final HeaderText headerView;
    private final FooterText footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = STATE_IDLE;
    /** Current pull distance: positive while the header shows, negative for the footer. */
    private float offset;
    private float downY;
    private float pullStartY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The header height is fixed at 60 dp in this stub, while SmartRefreshLayout defaults its
        // header height to 100 dp, so a refresh here needs a shorter pull.
        headHeight = dp(60);
        footHeight = dp(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new HeaderText(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
        footerView = new FooterText(context);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /**
     * Slides the header out and calls the refresh listener now, as a pull released far enough
     * would. Does nothing (false) while a pull, refresh or load-more is going on.
     */
    @Override
    public boolean autoRefresh() {
        if (state != STATE_IDLE) {
            return false;
        }
        startRefreshing();
        return true;
    }

    /** Ends a refresh: the header slides away. */
    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING || (state == STATE_IDLE && offset > 0)) {
            // The header slides away at once in this stub, whereas the library's no-argument
            // finishRefresh() first waits until the header has been shown for at least 300 ms.
            state = STATE_IDLE;
            animateTo(0, null);
        }
        return this;
    }

    /** Ends a load-more: the footer slides away. */
    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING || (state == STATE_IDLE && offset < 0)) {
            state = STATE_IDLE;
            animateTo(0, null);
        }
        return this;
    }

    /** The wrapped view: the first child that is neither header nor footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canContentScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canContentScrollDown() {
        View content = getContentView();
        return content != null && content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tryStartPull(ev.getY())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Starts a pull once the finger has moved past the touch slop in a direction the content
     * cannot scroll any further.
     */
    private boolean tryStartPull(float y) {
        if (state != STATE_IDLE) {
            // While refreshing or loading, touches go to the content.
            return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
        }
        float dy = y - downY;
        if (dy > touchSlop && !canContentScrollUp()) {
            state = STATE_PULL_DOWN;
            pullStartY = y;
            cancelAnimation();
            headerView.showPull(false);
            return true;
        }
        // A pull-up starts here whether or not a load-more listener is set, whereas in the library
        // load-more stays off until setOnLoadMoreListener or enableLoadMore turns it on.
        if (dy < -touchSlop && !canContentScrollDown()) {
            state = STATE_PULL_UP;
            pullStartY = y;
            cancelAnimation();
            footerView.begin();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_PULL_DOWN && state != STATE_PULL_UP) {
                    tryStartPull(event.getY());
                    return true;
                }
                float distance = (event.getY() - pullStartY) / DRAG_RATE;
                if (state == STATE_PULL_DOWN) {
                    float pulled = Math.max(0, Math.min(headHeight * 2, distance));
                    applyOffset(pulled);
                    headerView.showPull(pulled >= headHeight);
                } else {
                    float pulled = Math.max(0, Math.min(footHeight * 2, -distance));
                    applyOffset(-pulled);
                    footerView.progress(pulled, footHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void release() {
        if (state == STATE_PULL_DOWN) {
            if (offset >= headHeight) {
                startRefreshing();
            } else {
                state = STATE_IDLE;
                animateTo(0, null);
            }
        } else if (state == STATE_PULL_UP) {
            // Load-more starts in this stub only from a pull released past the footer height,
            // whereas the library by default also starts it by itself when the content is scrolled
            // to its bottom.
            if (-offset >= footHeight) {
                state = STATE_LOADING;
                footerView.loading();
                animateTo(-footHeight, null);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(this);
                }
            } else {
                state = STATE_IDLE;
                animateTo(0, null);
            }
        }
    }

    private void startRefreshing() {
        cancelAnimation();
        state = STATE_REFRESHING;
        headerView.showRefreshing();
        animateTo(headHeight, null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void animateTo(float target, final Runnable end) {
        cancelAnimation();
        if (offset == target) {
            settled(end);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            applyOffset(value);
            if (value < 0 && state != STATE_LOADING) {
                footerView.finishing(-value, footHeight);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animator = null;
                    settled(end);
                }
            }
        });
        animator.start();
    }

    private void settled(Runnable end) {
        if (offset == 0) {
            headerView.showPull(false);
            footerView.normal();
        }
        if (end != null) {
            end.run();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    /** Moves the content by the pull distance, and the header or footer along with it. */
    private void applyOffset(float value) {
        offset = value;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(value);
        }
        headerView.setTranslationY(-headHeight + Math.max(0, value));
        if (footerView != null) {
            footerView.setTranslationY(footHeight + Math.min(0, value));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    /** Built-in header: one line of text telling what releasing will do. */
    private static class HeaderText extends TextView {
        HeaderText(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            showPull(false);
        }

        void showPull(boolean releaseToRefresh) {
            setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
        }

        void showRefreshing() {
            setText("正在刷新...");
        }
    }

    /** Built-in footer: one line of text telling what releasing will do. */
    private static class FooterText extends TextView {
        FooterText(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            normal();
        }

        void begin() {
            setText("上拉加载更多");
        }

        void progress(float progress, float all) {
            setText(progress >= all ? "释放立即加载" : "上拉加载更多");
        }

        void finishing(float progress, float all) {
            setText("上拉加载更多");
        }

        void loading() {
            setText("正在加载...");
        }

        void normal() {
            setText("上拉加载更多");
        }
    }
}
