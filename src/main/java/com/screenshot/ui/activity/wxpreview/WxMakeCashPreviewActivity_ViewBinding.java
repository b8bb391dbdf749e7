/*
 * ButterKnife binding for WxMakeCashPreviewActivity: the constructors look up each view by id and
 * write it into the activity's package-visible fields, and unbind clears those fields again. The
 * one-argument form searches the window's decor view, so the content view must already be set.
 */
package com.screenshot.ui.activity.wxpreview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxMakeCashPreviewActivity_ViewBinding implements Unbinder {
  private WxMakeCashPreviewActivity target;

  public WxMakeCashPreviewActivity_ViewBinding(WxMakeCashPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxMakeCashPreviewActivity_ViewBinding(WxMakeCashPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, with the
    // quoted field name in the message, so a layout change fails at bind time instead of later.
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleText'", TextView.class);
    target.tvMaybetime = Utils.findRequiredViewAsType(source, R.id.tv_maybetime, "field 'tvMaybetime'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.tvLittleCharge = Utils.findRequiredViewAsType(source, R.id.tv_little_charge, "field 'tvLittleCharge'", TextView.class);
    target.rlLittleCharge = Utils.findRequiredViewAsType(source, R.id.rl_little_charge, "field 'rlLittleCharge'", RelativeLayout.class);
    target.tvCardinfo = Utils.findRequiredViewAsType(source, R.id.tv_cardinfo, "field 'tvCardinfo'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    WxMakeCashPreviewActivity target = this.target;
    // Because target is nulled on the first call, a second unbind finds null and throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleText = null;
    target.tvMaybetime = null;
    target.tvCharge = null;
    target.tvLittleCharge = null;
    target.rlLittleCharge = null;
    target.tvCardinfo = null;
    target.tvFinish = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
