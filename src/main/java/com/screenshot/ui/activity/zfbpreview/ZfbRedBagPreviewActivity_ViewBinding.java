package com.screenshot.ui.activity.zfbpreview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.screenshot.widget.roundedimageview.RoundedImageView;

public class ZfbRedBagPreviewActivity_ViewBinding implements Unbinder {
  private ZfbRedBagPreviewActivity target;

  public ZfbRedBagPreviewActivity_ViewBinding(ZfbRedBagPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZfbRedBagPreviewActivity_ViewBinding(ZfbRedBagPreviewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tvSenderName'", TextView.class);
    target.ivSenderUsericon = Utils.findRequiredViewAsType(source, R.id.iv_sender_usericon, "field 'ivSenderUsericon'", RoundedImageView.class);
    target.tvSenderWish = Utils.findRequiredViewAsType(source, R.id.tv_sender_wish, "field 'tvSenderWish'", TextView.class);
    target.tvSenderCharge = Utils.findRequiredViewAsType(source, R.id.tv_sender_charge, "field 'tvSenderCharge'", TextView.class);
    target.llSenderBaginfo = Utils.findRequiredViewAsType(source, R.id.ll_sender_baginfo, "field 'llSenderBaginfo'", LinearLayout.class);
    target.tvGeterInfo = Utils.findRequiredViewAsType(source, R.id.tv_geter_info, "field 'tvGeterInfo'", TextView.class);
    target.ivGeterIcon = Utils.findRequiredViewAsType(source, R.id.iv_geter_icon, "field 'ivGeterIcon'", RoundedImageView.class);
    target.tvGeterName = Utils.findRequiredViewAsType(source, R.id.tv_geter_name, "field 'tvGeterName'", TextView.class);
    target.tvGeterCharge = Utils.findRequiredViewAsType(source, R.id.tv_geter_charge, "field 'tvGeterCharge'", TextView.class);
    target.tvGeterTime = Utils.findRequiredViewAsType(source, R.id.tv_geter_time, "field 'tvGeterTime'", TextView.class);
    target.clGeterInfo = Utils.findRequiredViewAsType(source, R.id.cl_geter_info, "field 'clGeterInfo'", ConstraintLayout.class);
    target.llGeterInfo = Utils.findRequiredViewAsType(source, R.id.ll_geter_info, "field 'llGeterInfo'", LinearLayout.class);
    target.tv_redbag_number = Utils.findRequiredViewAsType(source, R.id.tv_redbag_number, "field 'tv_redbag_number'", TextView.class);
    target.tv_redbag_notget = Utils.findRequiredViewAsType(source, R.id.tv_redbag_notget, "field 'tv_redbag_notget'", TextView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    ZfbRedBagPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSenderName = null;
    target.ivSenderUsericon = null;
    target.tvSenderWish = null;
    target.tvSenderCharge = null;
    target.llSenderBaginfo = null;
    target.tvGeterInfo = null;
    target.ivGeterIcon = null;
    target.tvGeterName = null;
    target.tvGeterCharge = null;
    target.tvGeterTime = null;
    target.clGeterInfo = null;
    target.llGeterInfo = null;
    target.tv_redbag_number = null;
    target.tv_redbag_notget = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
