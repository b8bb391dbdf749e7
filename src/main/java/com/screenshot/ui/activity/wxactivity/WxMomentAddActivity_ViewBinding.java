/*
 * Looks up the four view fields that WxMomentAddActivity binds with ButterKnife, either in a given
 * view or in the window's decor view, and nulls them again in unbind.
 */
package com.screenshot.ui.activity.wxactivity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxMomentAddActivity_ViewBinding implements Unbinder {
  private WxMomentAddActivity target;

  public WxMomentAddActivity_ViewBinding(WxMomentAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxMomentAddActivity_ViewBinding(WxMomentAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the view is missing or
    // has another type.
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.clSetzan = Utils.findRequiredViewAsType(source, R.id.cl_setzan, "field 'clSetzan'", ConstraintLayout.class);
    target.tvSuggestnum = Utils.findRequiredViewAsType(source, R.id.tv_suggestnum, "field 'tvSuggestnum'", TextView.class);
    target.clSetsuggest = Utils.findRequiredViewAsType(source, R.id.cl_setsuggest, "field 'clSetsuggest'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WxMomentAddActivity target = this.target;
    // Because target is cleared after the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZan = null;
    target.clSetzan = null;
    target.tvSuggestnum = null;
    target.clSetsuggest = null;
  }
}
