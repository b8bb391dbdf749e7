/*
 * Connects each @BindView field of QQRedBagPreviewActivity to its view by id and later releases
 * those references. The one-argument constructor searches the activity's window decor view, and
 * the two-argument constructor accepts any root view. unbind sets the target and every field to
 * null, so a second call fails straight away and does not silently do nothing.
 */
package com.screenshot.ui.activity.qqpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class QQRedBagPreviewActivity_ViewBinding implements Unbinder {
  /**
   * This is set until unbind runs; null means the bindings are already cleared.
   */
  private QQRedBagPreviewActivity target;

  @UiThread
  public QQRedBagPreviewActivity_ViewBinding(QQRedBagPreviewActivity target) {
    // The decor view only contains the layout's views after the activity has set its content, so
    // this constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQRedBagPreviewActivity_ViewBinding(QQRedBagPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted field description is used only in that error message.
    target.llQqTitleBack = Utils.findRequiredViewAsType(source, R.id.ll_qq_title_back, "field 'llQqTitleBack'", LinearLayout.class);
    target.tvQqredbagPreWishtext = Utils.findRequiredViewAsType(source, R.id.tv_qqredbag_pre_wishtext, "field 'tvQqredbagPreWishtext'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.qqRedbgClCharg = Utils.findRequiredViewAsType(source, R.id.qq_redbg_cl_charg, "field 'qqRedbgClCharg'", ConstraintLayout.class);
    target.ivQqredbagSendericon = Utils.findRequiredViewAsType(source, R.id.iv_qqredbag_sendericon, "field 'ivQqredbagSendericon'", ImageView.class);
    target.tvQqredbagBagtip = Utils.findRequiredViewAsType(source, R.id.tv_qqredbag_bagtip, "field 'tvQqredbagBagtip'", TextView.class);
    target.tvQqredbagWhoredbag = Utils.findRequiredViewAsType(source, R.id.tv_qqredbag_whoredbag, "field 'tvQqredbagWhoredbag'", TextView.class);
    target.ivIncQqredbagUsericon = Utils.findRequiredViewAsType(source, R.id.iv_inc_qqredbag_usericon, "field 'ivIncQqredbagUsericon'", ImageView.class);
    target.tvIncQqredUsername = Utils.findRequiredViewAsType(source, R.id.tv_inc_qqred_username, "field 'tvIncQqredUsername'", TextView.class);
    target.tvIncQqredTime = Utils.findRequiredViewAsType(source, R.id.tv_inc_qqred_time, "field 'tvIncQqredTime'", TextView.class);
    target.tvQqredbagUercharge = Utils.findRequiredViewAsType(source, R.id.tv_qqredbag_uercharge, "field 'tvQqredbagUercharge'", TextView.class);
    target.llQqredbagBottomtip = Utils.findRequiredViewAsType(source, R.id.ll_qqredbag_bottomtip, "field 'llQqredbagBottomtip'", LinearLayout.class);
    target.clGetuser = Utils.findRequiredViewAsType(source, R.id.cl_getuser, "field 'clGetuser'", ConstraintLayout.class);
    target.tvQqredbagCharge = Utils.findRequiredViewAsType(source, R.id.tv_qqredbag_charge, "field 'tvQqredbagCharge'", TextView.class);
    // The declared class must match the layout, because a view of any other class makes the lookup
    // fail.
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQRedBagPreviewActivity target = this.target;
    // If unbind is called twice, the second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if nulling fails partway, this binding
    // still counts as unbound.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not held after
    // unbind.
    target.llQqTitleBack = null;
    target.tvQqredbagPreWishtext = null;
    target.linearLayout = null;
    target.qqRedbgClCharg = null;
    target.ivQqredbagSendericon = null;
    target.tvQqredbagBagtip = null;
    target.tvQqredbagWhoredbag = null;
    target.ivIncQqredbagUsericon = null;
    target.tvIncQqredUsername = null;
    target.tvIncQqredTime = null;
    target.tvQqredbagUercharge = null;
    target.llQqredbagBottomtip = null;
    target.clGetuser = null;
    target.tvQqredbagCharge = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
