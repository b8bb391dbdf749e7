/*
 * Binds UserCenterActivity's view fields and routes clicks on its views to a single onClick(View)
 * handler. The constructor looks up each view by id, fails if a view is missing, casts typed
 * fields, and installs debounced click listeners. The clickable views are also kept in this
 * object's own fields so unbind can detach their listeners later. unbind clears the activity's
 * fields and listeners exactly once.
 */
package com.tallaria.watercamera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.tallaria.watercamera.R;

/**
 * Wires UserCenterActivity's annotated fields and its onClick handler to the layout views, as
 * ButterKnife generates it, and undoes that on unbind.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UserCenterActivity target;

  /**
   * The view_* fields hold clickable views so unbind can remove their listeners. This covers views
   * that only have a click method and no field on the target.
   */
  private View view_tv_back;

  private View view_iv_head_bg;

  private View view_iv_head;

  private View view_rl_share;

  private View view_iv_next;

  private View view_rl_vip;

  private View view_rl_mark;

  private View view_rl_set;

  private View view_tv_logout;

  private View view_rl_safe;

  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the description, if the layout lacks
    // this id. mBgView is kept as a plain View, so no cast is done.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mBgView' and method 'onClick'");
    target.mBgView = view;
    view_tv_back = view;
    // The debouncing listener drops further clicks until its posted re-enable runs, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_bg, "field 'mHeadBgImage' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with this description
    // otherwise.
    target.mHeadBgImage = Utils.castView(view, R.id.iv_head_bg, "field 'mHeadBgImage'", ImageView.class);
    view_iv_head_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mHeadImage' and method 'onClick'");
    target.mHeadImage = Utils.castView(view, R.id.iv_head, "field 'mHeadImage'", RoundedImageView.class);
    view_iv_head = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views have no click handler, so no view_* field is kept for them.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
    target.mSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mSignText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare' and method 'onClick'");
    target.mRlShare = Utils.castView(view, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
    view_rl_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A method-only binding: the view gets the click listener, but no field is set on the target.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    view_iv_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onClick'");
    view_rl_vip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mark, "method 'onClick'");
    view_rl_mark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onClick'");
    view_rl_set = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    view_tv_logout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safe, "method 'onClick'");
    view_rl_safe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's references to its views, so the activity no longer points at the
    // released layout.
    target.mBgView = null;
    target.mHeadBgImage = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mSignText = null;
    target.mRlShare = null;

    // Each listener is detached before the reference is dropped. Otherwise the listener would
    // still hold the target through its closure.
    view_tv_back.setOnClickListener(null);
    view_tv_back = null;
    view_iv_head_bg.setOnClickListener(null);
    view_iv_head_bg = null;
    view_iv_head.setOnClickListener(null);
    view_iv_head = null;
    view_rl_share.setOnClickListener(null);
    view_rl_share = null;
    view_iv_next.setOnClickListener(null);
    view_iv_next = null;
    view_rl_vip.setOnClickListener(null);
    view_rl_vip = null;
    view_rl_mark.setOnClickListener(null);
    view_rl_mark = null;
    view_rl_set.setOnClickListener(null);
    view_rl_set = null;
    view_tv_logout.setOnClickListener(null);
    view_tv_logout = null;
    view_rl_safe.setOnClickListener(null);
    view_rl_safe = null;
  }
}
