/*
 * Binds the red-packet preview activity's views and its back button, and later releases them. The
 * first constructor uses the window's decor view as the search root and hands off to the second,
 * which fills every view field on the target and attaches the click listener. unbind() reverses
 * this by clearing the same fields and detaching the listener. Binding has to happen after the
 * activity's content view is set, or the required lookups cannot find the views.
 */
package com.screenshot.ui.activity.wxpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

/**
 * 微信红包
 *
 */
public class WxAloneRedBagPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It stays non-null from construction until the first unbind(), which uses
   * null to mark that the bindings are gone.
   */
  private WxAloneRedBagPreviewActivity target;

  /**
   * Keeps the back view so unbind() can remove its click listener. The activity itself has no
   * field for this view; it only receives the clicks.
   */
  private View backView;

  @UiThread
  public WxAloneRedBagPreviewActivity_ViewBinding(WxAloneRedBagPreviewActivity target) {
    // Searches the whole window from the decor view, so every id below must be in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxAloneRedBagPreviewActivity_ViewBinding(final WxAloneRedBagPreviewActivity target, View source) {
    // Each lookup below uses ButterKnife's required-view helper, which throws instead of returning
    // null when an id is absent or the view has the wrong class. A layout missing any of these ids
    // makes construction fail.
    this.target = target;

    // The send and receive containers are bound next to each other; their two groups of child
    // views follow.
    target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.rl_send_redbag, "field 'mSendLayout'", RelativeLayout.class);
    target.mReceiveLayout = Utils.findRequiredViewAsType(source, R.id.rl_receive_redbag, "field 'mReceiveLayout'", RelativeLayout.class);

    target.ivImagehead = Utils.findRequiredViewAsType(source, R.id.iv_imagehead, "field 'ivImagehead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWishtext = Utils.findRequiredViewAsType(source, R.id.tv_wishtext, "field 'tvWishtext'", TextView.class);
    target.tvAllcharge = Utils.findRequiredViewAsType(source, R.id.tv_allcharge, "field 'tvAllcharge'", TextView.class);

    target.ivGetheadimage = Utils.findRequiredViewAsType(source, R.id.iv_getheadimage, "field 'ivGetheadimage'", ImageView.class);
    target.tvGetname = Utils.findRequiredViewAsType(source, R.id.tv_getname, "field 'tvGetname'", TextView.class);
    target.tvGettime = Utils.findRequiredViewAsType(source, R.id.tv_gettime, "field 'tvGettime'", TextView.class);
    target.tvGetcharge = Utils.findRequiredViewAsType(source, R.id.tv_getcharge, "field 'tvGetcharge'", TextView.class);


    target.ivImagehead1 = Utils.findRequiredViewAsType(source, R.id.iv_imagehead1, "field 'ivImagehead1'", ImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvWishtext1 = Utils.findRequiredViewAsType(source, R.id.tv_wishtext1, "field 'tvWishtext1'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);

    // The same lookups appear in the other preview bindings in this package, so every one of these
    // layouts has to define rl_sy and tv_goto_vip.
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
    target.mMyHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_myhead, "field 'mMyHeadImage'", ImageView.class);
    target.mMyNameText = Utils.findRequiredViewAsType(source, R.id.tv_myname, "field 'mMyNameText'", TextView.class);
    target.mMyTimeText = Utils.findRequiredViewAsType(source, R.id.tv_mytime, "field 'mMyTimeText'", TextView.class);
    target.mMyChargeText = Utils.findRequiredViewAsType(source, R.id.tv_mycharge, "field 'mMyChargeText'", TextView.class);

    // The back view is looked up without a type check because only its click listener is needed.
    // The description names the target method for the error message.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing base class drops a second click that arrives before the first one finishes,
    // so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxAloneRedBagPreviewActivity target = this.target;
    // A second call to unbind() fails here. Calling it twice is treated as a caller error, not a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.mSendLayout = null;
    target.mReceiveLayout = null;

    target.ivImagehead = null;
    target.tvName = null;
    target.tvWishtext = null;
    target.tvAllcharge = null;

    target.ivGetheadimage = null;
    target.tvGetname = null;
    target.tvGettime = null;
    target.tvGetcharge = null;


    target.ivImagehead1 = null;
    target.tvName1 = null;
    target.tvWishtext1 = null;
    target.tvCharge = null;

    target.mSyLayout = null;
    target.mGoToVipText = null;
    target.mMyHeadImage = null;
    target.mMyNameText = null;
    target.mMyTimeText = null;
    target.mMyChargeText = null;

    // Detaching the listener drops the anonymous class's reference to the activity before the view
    // reference is released.
    backView.setOnClickListener(null);
    backView = null;
  }
}
