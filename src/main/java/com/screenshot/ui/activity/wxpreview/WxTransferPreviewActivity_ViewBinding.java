/*
 * Looks up every view that WxTransferPreviewActivity uses by resource id and stores it in the
 * activity's package-visible fields, then clears those fields again in unbind. The one-argument
 * constructor searches the window's decor view, while the two-argument constructor accepts any
 * root view. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which fail
 * when the id is absent or the view has another class, so the inflated layout must contain every
 * listed id with a matching view type. unbind is meant to be called once, after construction, and
 * throws on a second call.
 */
package com.screenshot.ui.activity.wxpreview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxTransferPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null so that a repeated call can
   * be detected.
   */
  private WxTransferPreviewActivity target;

  public WxTransferPreviewActivity_ViewBinding(WxTransferPreviewActivity target) {
    // Uses the whole window's view tree as the search root, so the activity's content view must
    // already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WxTransferPreviewActivity_ViewBinding(WxTransferPreviewActivity target, View source) {
    this.target = target;

    target.ivWxTitileLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_titile_left, "field 'ivWxTitileLeft'", ImageView.class);
    target.tvWxTitileTitletext = Utils.findRequiredViewAsType(source, R.id.tv_wx_titile_titletext, "field 'tvWxTitileTitletext'", TextView.class);
    // Bound as a plain View with no cast, so any view class in the layout satisfies it; the same
    // holds for the remark container and the remark line below.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvWxTitleRighttext = Utils.findRequiredViewAsType(source, R.id.tv_wx_title_righttext, "field 'tvWxTitleRighttext'", TextView.class);
    target.tvWhohasget = Utils.findRequiredViewAsType(source, R.id.tv_whohasget, "field 'tvWhohasget'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.tvChargeTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_tip, "field 'tvChargeTip'", TextView.class);
    target.tvGettime = Utils.findRequiredViewAsType(source, R.id.tv_gettime, "field 'tvGettime'", TextView.class);
    target.tvSendtime = Utils.findRequiredViewAsType(source, R.id.tv_sendtime, "field 'tvSendtime'", TextView.class);
    target.lqt = Utils.findRequiredViewAsType(source, R.id.lqt, "field 'lqt'", TextView.class);
    target.mLQTLayout = Utils.findRequiredViewAsType(source, R.id.ll_lqt, "field 'mLQTLayout'", LinearLayout.class);
    // The id linearLayout10 is cast to ConstraintLayout, so the layout must declare that class
    // under this id despite the id's name.
    target.constraintLayoutTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout10, "field 'constraintLayoutTitle'", ConstraintLayout.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
    target.mReceiveTipText = Utils.findRequiredViewAsType(source, R.id.tv_receive_tip, "field 'mReceiveTipText'", TextView.class);

    target.mTranslateRemarkLLv = Utils.findRequiredView(source, R.id.translate_remark_llv, "field 'mTranslateRemarkLLv'");
    target.mTranslateRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_translate_remark, "field 'mTranslateRemarkTv'", TextView.class);
    target.mTranslateRemarkLine = Utils.findRequiredView(source, R.id.translate_remark_line, "field 'mTranslateRemarkLine'");
  }

  @Override
  public void unbind() {
    WxTransferPreviewActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; after this the activity
    // must not touch any of them.
    target.ivWxTitileLeft = null;
    target.tvWxTitileTitletext = null;
    target.view2 = null;
    target.tvWxTitleRighttext = null;
    target.tvWhohasget = null;
    target.tvCharge = null;
    target.tvChargeTip = null;
    target.tvGettime = null;
    target.tvSendtime = null;
    target.lqt = null;
    target.mLQTLayout = null;
    target.constraintLayoutTitle = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
    target.mReceiveTipText = null;

    target.mTranslateRemarkLLv = null;
    target.mTranslateRemarkTv = null;
    target.mTranslateRemarkLine = null;
  }
}
