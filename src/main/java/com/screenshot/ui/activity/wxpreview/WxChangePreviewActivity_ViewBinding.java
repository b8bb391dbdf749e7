/*
 * Binds the transfer preview's six views by id onto the activity and nulls them on unbind(). Every
 * lookup is required, so the layout must contain each id, and the decor-view constructor must run
 * after the content view is set.
 */
package com.screenshot.ui.activity.wxpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxChangePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). Null marks that the bindings have been released.
   */
  private WxChangePreviewActivity target;

  @UiThread
  public WxChangePreviewActivity_ViewBinding(WxChangePreviewActivity target) {
    // Uses the decor view so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxChangePreviewActivity_ViewBinding(WxChangePreviewActivity target, View source) {
    this.target = target;

    target.ivWxtitleBack = Utils.findRequiredViewAsType(source, R.id.iv_wxtitle_back, "field 'ivWxtitleBack'", ImageView.class);
    // The field is named tvChange but is bound to tv_true_charge. Renaming either the id or the
    // field needs this line updated.
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_true_charge, "field 'tvChange'", TextView.class);
    target.tvMingxi = Utils.findRequiredViewAsType(source, R.id.tv_mingxi, "field 'tvMingxi'", TextView.class);
    target.llTitleTop = Utils.findRequiredViewAsType(source, R.id.ll_title_top, "field 'llTitleTop'", LinearLayout.class);

    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxChangePreviewActivity target = this.target;
    // A second unbind() throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared because this binding attached no listeners.
    target.ivWxtitleBack = null;
    target.tvChange = null;
    target.tvMingxi = null;
    target.llTitleTop = null;

    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
