/*
 * Connects each @BindView field of QQTransferPreviewActivity to the view with the matching id and
 * sets the fields back to null on unbind. The one-argument constructor searches the window decor
 * view, and the two-argument constructor searches any given root. Each lookup checks that the view
 * exists and has the declared class.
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

public class QQTransferPreviewActivity_ViewBinding implements Unbinder {
  private QQTransferPreviewActivity target;

  @UiThread
  public QQTransferPreviewActivity_ViewBinding(QQTransferPreviewActivity target) {
    // This requires the activity's content to be set already, or none of the lookups below can
    // succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQTransferPreviewActivity_ViewBinding(QQTransferPreviewActivity target, View source) {
    this.target = target;

    // The field name and the id differ here, so renaming the layout id means changing this call as
    // well as the field annotation.
    target.cl_title = Utils.findRequiredViewAsType(source, R.id.inclued_qq_title, "field 'cl_title'", ConstraintLayout.class);
    target.llQqTitleBack = Utils.findRequiredViewAsType(source, R.id.ll_qq_title_back, "field 'llQqTitleBack'", LinearLayout.class);
    target.tvQqredtitleTitle = Utils.findRequiredViewAsType(source, R.id.tv_qqredtitle_title, "field 'tvQqredtitleTitle'", TextView.class);
    target.tvWxTitleRighttext = Utils.findRequiredViewAsType(source, R.id.tv_wx_title_righttext, "field 'tvWxTitleRighttext'", TextView.class);
    target.tvTransfercharger = Utils.findRequiredViewAsType(source, R.id.tv_transfercharger, "field 'tvTransfercharger'", TextView.class);
    target.tvChargeTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_tip, "field 'tvChargeTip'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The id is imageView14, but it is bound to the field iv_bottom_ad, which is the view the
    // received layout shows.
    target.iv_bottom_ad = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'iv_bottom_ad'", ImageView.class);
    target.btSeecharge = Utils.findRequiredViewAsType(source, R.id.bt_seecharge, "field 'btSeecharge'", TextView.class);
    target.btCashBankcard = Utils.findRequiredViewAsType(source, R.id.bt_cash_bankcard, "field 'btCashBankcard'", TextView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQTransferPreviewActivity target = this.target;
    // This blocks a second unbind by throwing, and the check happens before any state changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are cleared in the same order they were bound, so the activity stops holding
    // its views.
    target.cl_title = null;
    target.llQqTitleBack = null;
    target.tvQqredtitleTitle = null;
    target.tvWxTitleRighttext = null;
    target.tvTransfercharger = null;
    target.tvChargeTip = null;
    target.ll_title = null;
    target.imageView = null;
    target.iv_bottom_ad = null;
    target.btSeecharge = null;
    target.btCashBankcard = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
