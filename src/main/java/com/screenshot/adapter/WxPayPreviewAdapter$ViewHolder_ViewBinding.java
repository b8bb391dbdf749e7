/*
 * Binds the views of one WxPayPreviewAdapter row to its ViewHolder, and later clears them. The
 * constructor fills every holder field with Butter Knife's Utils.findRequiredViewAsType, which
 * throws if an id is missing from the inflated row or its view has another type. Once construction
 * returns, every field is therefore set. ButterKnife.bind, called in the holder's constructor,
 * finds this class by its generated name. unbind clears the target reference before it nulls the
 * fields, so only the first call succeeds.
 */
package com.screenshot.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxPayPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private WxPayPreviewAdapter.ViewHolder target;

  @UiThread
  public WxPayPreviewAdapter$ViewHolder_ViewBinding(WxPayPreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only appears in the exception message thrown when this id is missing
    // or its view is not a TextView.
    target.tvTimeTop = Utils.findRequiredViewAsType(source, R.id.tv_time_top, "field 'tvTimeTop'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_info_time, "field 'tvInfoTime'", TextView.class);
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.tvInfoTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_0, "field 'tvInfoTitle0'", TextView.class);
    target.tvInfoText0 = Utils.findRequiredViewAsType(source, R.id.tv_info_text_0, "field 'tvInfoText0'", TextView.class);
    target.llInfo0 = Utils.findRequiredViewAsType(source, R.id.ll_info_0, "field 'llInfo0'", LinearLayout.class);
    target.tvInfoTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_1, "field 'tvInfoTitle1'", TextView.class);
    target.tvInfoText1 = Utils.findRequiredViewAsType(source, R.id.tv_info_text_1, "field 'tvInfoText1'", TextView.class);
    target.llInfo1 = Utils.findRequiredViewAsType(source, R.id.ll_info_1, "field 'llInfo1'", LinearLayout.class);
    target.tvInfoTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_2, "field 'tvInfoTitle2'", TextView.class);
    target.tvInfoText2 = Utils.findRequiredViewAsType(source, R.id.tv_info_text_2, "field 'tvInfoText2'", TextView.class);
    target.llInfo2 = Utils.findRequiredViewAsType(source, R.id.ll_info_2, "field 'llInfo2'", LinearLayout.class);
    target.tvInfoTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_info_title_3, "field 'tvInfoTitle3'", TextView.class);
    target.tvInfoText3 = Utils.findRequiredViewAsType(source, R.id.tv_info_text_3, "field 'tvInfoText3'", TextView.class);
    target.llInfo3 = Utils.findRequiredViewAsType(source, R.id.ll_info_3, "field 'llInfo3'", LinearLayout.class);
    target.llInflist = Utils.findRequiredViewAsType(source, R.id.ll_inflist, "field 'llInflist'", LinearLayout.class);
    // The three bottom layouts are alternatives; the adapter makes exactly one visible for each
    // card type.
    target.clBotomSimple = Utils.findRequiredViewAsType(source, R.id.cl_botom_simple, "field 'clBotomSimple'", ConstraintLayout.class);
    target.clBotom2icon = Utils.findRequiredViewAsType(source, R.id.cl_botom_2icon, "field 'clBotom2icon'", ConstraintLayout.class);
    target.clBotom2bt = Utils.findRequiredViewAsType(source, R.id.cl_botom_2bt, "field 'clBotom2bt'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxPayPreviewAdapter.ViewHolder target = this.target;
    // Copying to a local and clearing this.target first makes a second unbind fail at this check
    // instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops a holder that outlives its row from keeping the row's view tree
    // reachable.
    target.tvTimeTop = null;
    target.tvTitle = null;
    target.tvInfoTime = null;
    target.tvChargeType = null;
    target.tvCharge = null;
    target.tvInfoTitle0 = null;
    target.tvInfoText0 = null;
    target.llInfo0 = null;
    target.tvInfoTitle1 = null;
    target.tvInfoText1 = null;
    target.llInfo1 = null;
    target.tvInfoTitle2 = null;
    target.tvInfoText2 = null;
    target.llInfo2 = null;
    target.tvInfoTitle3 = null;
    target.tvInfoText3 = null;
    target.llInfo3 = null;
    target.llInflist = null;
    target.clBotomSimple = null;
    target.clBotom2icon = null;
    target.clBotom2bt = null;
  }
}
