/*
 * Connects the preview activity's view fields to views found by id and clears them again.
 * ButterKnife.bind finds this class by the activity's class name plus the _ViewBinding suffix. The
 * two-argument constructor does the lookups against the root view passed in by the one-argument
 * form. Each lookup throws if its id is absent or the view has the wrong type, so the layout must
 * contain all nine ids.
 */
package com.screenshot.ui.activity.zfbpreview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class ZfbYuebaoPreviewActivity_ViewBinding implements Unbinder {
  private ZfbYuebaoPreviewActivity target;

  public ZfbYuebaoPreviewActivity_ViewBinding(ZfbYuebaoPreviewActivity target) {
    // The window's decor view is the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ZfbYuebaoPreviewActivity_ViewBinding(ZfbYuebaoPreviewActivity target, View source) {
    this.target = target;

    target.vBack = Utils.findRequiredView(source, R.id.v_back, "field 'vBack'");
    target.tvYestodayGet = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_get, "field 'tvYestodayGet'", TextView.class);
    target.tvAllCharge = Utils.findRequiredViewAsType(source, R.id.tv_all_charge, "field 'tvAllCharge'", TextView.class);
    target.tvAllGetcharge = Utils.findRequiredViewAsType(source, R.id.tv_all_getcharge, "field 'tvAllGetcharge'", TextView.class);
    target.tv7daysGet = Utils.findRequiredViewAsType(source, R.id.tv_7days_get, "field 'tv7daysGet'", TextView.class);
    target.llMove = Utils.findRequiredViewAsType(source, R.id.ll_move, "field 'llMove'", ConstraintLayout.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    ZfbYuebaoPreviewActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object still exists.
    target.vBack = null;
    target.tvYestodayGet = null;
    target.tvAllCharge = null;
    target.tvAllGetcharge = null;
    target.tv7daysGet = null;
    target.llMove = null;
    target.rl_bg = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
