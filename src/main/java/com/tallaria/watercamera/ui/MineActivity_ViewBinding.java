/*
 * Binds MineActivity's layout: ten views are looked up into the activity's fields, and fourteen
 * clickable views get listeners that all forward to the single MineActivity.onClick. That method
 * must therefore tell the views apart by id. Three of the clickable views, the exit, share and
 * logout texts, are also stored as activity fields. Each clickable view is kept in a field of this
 * class so unbind can detach its listener. After unbind the activity's bound fields are null, and
 * a second call throws.
 */
package com.tallaria.watercamera.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  /**
   * Clickable views held only for unbind. These fields are private, each pairs with one listener
   * set in the constructor, and unbind is their only reader.
   */
  private View view2131297558;

  private View view2131297748;

  private View view2131297643;

  private View view2131296732;

  private View view2131296375;

  private View view2131297808;

  private View view2131297665;

  private View view2131296995;

  private View view2131297653;

  private View view2131297796;

  private View view2131296957;

  private View view2131297452;

  private View view2131297597;

  private View view2131297560;

  /**
   * Roots the lookups at the decor view, so the activity's content must already be set.
   */
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // Plain field lookups come first. A missing id or a view of the wrong type throws, and the
    // message names the field.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", RoundedImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
    target.mSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mSignText'", TextView.class);
    target.mContactText = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mContactText'", TextView.class);
    target.mMsgCountText = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mMsgCountText'", TextView.class);
    // One lookup serves both the exit field and its listener, and the same view is stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mExitText' and method 'onClick'");
    target.mExitText = Utils.castView(view, R.id.tv_exit, "field 'mExitText'", TextView.class);
    view2131297558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintText'", TextView.class);
    // Share follows the same pattern as exit: field, listener and stored reference.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mShareText' and method 'onClick'");
    target.mShareText = Utils.castView(view, R.id.tv_share, "field 'mShareText'", TextView.class);
    view2131297748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Logout is the last view that is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogoutText' and method 'onClick'");
    target.mLogoutText = Utils.castView(view, R.id.tv_logout, "field 'mLogoutText'", TextView.class);
    view2131297643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click sources only. They are never assigned to the activity, so
    // MineActivity reaches them only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_info, "method 'onClick'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
    view2131297808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_marker, "method 'onClick'");
    view2131297665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message entry routes to the same onClick as the rest; the message count text bound above
    // is a separate field.
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "method 'onClick'");
    view2131297653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    view2131297796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onClick'");
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    view2131297597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last listener set. unbind clears the listeners in this same order.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view2131297560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared before anything else, so any later call hits the guard even if clearing
   * stops partway.
   */
  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the ten fields drops the activity's references to views of the old layout.
    target.mTitleText = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mSignText = null;
    target.mContactText = null;
    target.mMsgCountText = null;
    target.mExitText = null;
    target.mHintText = null;
    target.mShareText = null;
    target.mLogoutText = null;

    // Each listener is set to null before its reference is dropped, so these views stop calling
    // into the unbound activity.
    view2131297558.setOnClickListener(null);
    view2131297558 = null;
    view2131297748.setOnClickListener(null);
    view2131297748 = null;
    view2131297643.setOnClickListener(null);
    view2131297643 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131297808.setOnClickListener(null);
    view2131297808 = null;
    view2131297665.setOnClickListener(null);
    view2131297665 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
    view2131297796.setOnClickListener(null);
    view2131297796 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131297560.setOnClickListener(null);
    view2131297560 = null;
  }
}
