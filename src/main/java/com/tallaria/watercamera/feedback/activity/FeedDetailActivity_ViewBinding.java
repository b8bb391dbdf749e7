/*
 * Binds a FeedDetailActivity's view fields to views in its layout and sends clicks on the back,
 * close and submit views to the activity's onClick. The constructor finds every view by id, so it
 * must run after the layout is in place. unbind reverses all of it and may run only once, since a
 * second call throws.
 */
package com.tallaria.watercamera.feedback.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class FeedDetailActivity_ViewBinding implements Unbinder {
  private FeedDetailActivity target;

  /**
   * Kept only so that unbind can detach the listener; this field and the two below are null after
   * unbind.
   */
  private View ivBack;

  private View tvClose;

  private View tvSubmit;

  public FeedDetailActivity_ViewBinding(FeedDetailActivity target) {
    // Uses the window's decor view as the root, which contains the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FeedDetailActivity_ViewBinding(final FeedDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.tv_feed_type, "field 'mTypeText'", TextView.class);
    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mStateImg'", ImageView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mStateText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
    target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recyclerView, "field 'mPicRecyclerView'", RecyclerView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeText'", TextView.class);
    target.mReplyRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_recyclerView, "field 'mReplyRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // findRequiredView throws if the id is absent; the description string names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBack = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTypeText = null;
    target.mStateImg = null;
    target.mStateText = null;
    target.mContentText = null;
    target.mPicRecyclerView = null;
    target.mTimeText = null;
    target.mReplyRecyclerView = null;
    target.mProgressBar = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
    tvClose.setOnClickListener(null);
    tvClose = null;
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
  }
}
