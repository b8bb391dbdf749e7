/*
 * Binds the eight views ZfbBillListPreviewActivity uses by resource id into its fields and nulls
 * them again in unbind. Every lookup is required, so the inflated layout must contain each id with
 * a compatible view class, or construction fails. The one-argument constructor searches the
 * window's decor view, and the two-argument one accepts any root.
 */
package com.screenshot.ui.activity.zfbpreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class ZfbBillListPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind clears it so that a second call can be detected.
   */
  private ZfbBillListPreviewActivity target;

  public ZfbBillListPreviewActivity_ViewBinding(ZfbBillListPreviewActivity target) {
    // Requires the activity's content view to be set already, because the search starts at the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ZfbBillListPreviewActivity_ViewBinding(ZfbBillListPreviewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.tvAlltime = Utils.findRequiredViewAsType(source, R.id.tv_alltime, "field 'tvAlltime'", TextView.class);
    target.tvAllinfo = Utils.findRequiredViewAsType(source, R.id.tv_allinfo, "field 'tvAllinfo'", TextView.class);
    target.tvAllinfo2 = Utils.findRequiredViewAsType(source, R.id.tv_allinfo2, "field 'tvAllinfo2'", TextView.class);
    // The bar is cast to LinearLayout, while the activity casts its layout params to
    // RelativeLayout.LayoutParams, so the bar's parent in the layout has to be a RelativeLayout.
    target.clAllzfbtopview = Utils.findRequiredViewAsType(source, R.id.cl_allzfbtopview, "field 'clAllzfbtopview'", LinearLayout.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    ZfbBillListPreviewActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's scroll listener and setClTopView must no longer run,
    // because both read these fields.
    target.ivBack = null;
    target.list = null;
    target.tvAlltime = null;
    target.tvAllinfo = null;
    target.tvAllinfo2 = null;
    target.clAllzfbtopview = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
