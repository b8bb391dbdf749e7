/*
 * Binds the four views WxWellatActivity needs by resource id into its fields and nulls them again
 * in unbind. Each lookup is a required one, so activity_wx_wellat2 must contain all four ids with
 * matching view classes.
 */
package com.screenshot.ui.activity.wxpreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxWellatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; cleared by unbind to mark the binding as released.
   */
  private WxWellatActivity target;

  public WxWellatActivity_ViewBinding(WxWellatActivity target) {
    // Searches the window's decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public WxWellatActivity_ViewBinding(WxWellatActivity target, View source) {
    this.target = target;

    target.ivWxTitileLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_titile_left, "field 'ivWxTitileLeft'", ImageView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    WxWellatActivity target = this.target;
    // Guards against a second unbind, which throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity must not access its views, since every field is null.
    target.ivWxTitileLeft = null;
    target.tvCharge = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
