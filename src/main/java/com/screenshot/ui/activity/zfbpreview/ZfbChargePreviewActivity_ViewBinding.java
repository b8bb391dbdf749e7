package com.screenshot.ui.activity.zfbpreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.screenshot.widget.AutoFitTextView;

public class ZfbChargePreviewActivity_ViewBinding implements Unbinder {
  private ZfbChargePreviewActivity target;

  public ZfbChargePreviewActivity_ViewBinding(ZfbChargePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZfbChargePreviewActivity_ViewBinding(ZfbChargePreviewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvZfbCharge = Utils.findRequiredViewAsType(source, R.id.tv_zfb_charge, "field 'tvZfbCharge'", AutoFitTextView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ZfbChargePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.titleLine = null;
    target.ivTitle = null;
    target.ivRight = null;
    target.tvZfbCharge = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
    target.mRightTv = null;
  }
}
