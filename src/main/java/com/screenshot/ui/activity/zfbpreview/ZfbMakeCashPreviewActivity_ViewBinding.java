package com.screenshot.ui.activity.zfbpreview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class ZfbMakeCashPreviewActivity_ViewBinding implements Unbinder {
  private ZfbMakeCashPreviewActivity target;

  public ZfbMakeCashPreviewActivity_ViewBinding(ZfbMakeCashPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZfbMakeCashPreviewActivity_ViewBinding(ZfbMakeCashPreviewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivBankicon = Utils.findRequiredViewAsType(source, R.id.iv_bankicon, "field 'ivBankicon'", ImageView.class);
    target.tvBankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankname'", TextView.class);
    target.tvCashCharge = Utils.findRequiredViewAsType(source, R.id.tv_cash_charge, "field 'tvCashCharge'", TextView.class);
    target.clIsNeedReducecharge = Utils.findRequiredViewAsType(source, R.id.cl_is_need_reducecharge, "field 'clIsNeedReducecharge'", ConstraintLayout.class);
    target.tvSendtime = Utils.findRequiredViewAsType(source, R.id.tv_sendtime, "field 'tvSendtime'", TextView.class);
    target.tvDealtime = Utils.findRequiredViewAsType(source, R.id.tv_dealtime, "field 'tvDealtime'", TextView.class);
    target.tvGettime = Utils.findRequiredViewAsType(source, R.id.tv_gettime, "field 'tvGettime'", TextView.class);
    target.tvBankcardinfo = Utils.findRequiredViewAsType(source, R.id.tv_bankcardinfo, "field 'tvBankcardinfo'", TextView.class);
    target.tvDealType = Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tvDealType'", TextView.class);
    target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
    target.tvDealnumber = Utils.findRequiredViewAsType(source, R.id.tv_dealnumber, "field 'tvDealnumber'", TextView.class);
    target.tvNeedReduceCharge = Utils.findRequiredViewAsType(source, R.id.tv_needreducecharge, "field 'tvNeedReduceCharge'", TextView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
    target.mOrderNoLayout = Utils.findRequiredViewAsType(source, R.id.cl_order_no, "field 'mOrderNoLayout'", ConstraintLayout.class);
    target.mMoreText = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMoreText'", TextView.class);
  }

  @Override
  public void unbind() {
    ZfbMakeCashPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivBankicon = null;
    target.tvBankname = null;
    target.tvCashCharge = null;
    target.clIsNeedReducecharge = null;
    target.tvSendtime = null;
    target.tvDealtime = null;
    target.tvGettime = null;
    target.tvBankcardinfo = null;
    target.tvDealType = null;
    target.tvCreattime = null;
    target.tvDealnumber = null;
    target.tvNeedReduceCharge = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
    target.mOrderNoLayout = null;
    target.mMoreText = null;
  }
}
