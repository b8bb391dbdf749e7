/*
 * ButterKnife-style binding that fills a ZfbBillListPreviewInfoAdaper.ViewHolder with the eight
 * views of one bill row, found by resource id in the given source view, and clears them again on
 * unbind. The constructor has to run before any holder field is read. Because unbind drops its own
 * reference to the holder, it can succeed only once.
 */
package com.screenshot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class ZfbBillListPreviewInfoAdaper$ViewHolder_ViewBinding implements Unbinder {
  private ZfbBillListPreviewInfoAdaper.ViewHolder target;

  /**
   * Each lookup is a required one: if the layout lacks an id, or the view there has another type,
   * the Utils call fails here rather than leaving a null field for getView to hit later. The
   * quoted string names the field in that error message.
   */
  public ZfbBillListPreviewInfoAdaper$ViewHolder_ViewBinding(ZfbBillListPreviewInfoAdaper.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", ImageView.class);
    target.ivUserlevericon = Utils.findRequiredViewAsType(source, R.id.iv_userlevericon, "field 'ivUserlevericon'", ImageView.class);
    target.viewTopline = Utils.findRequiredView(source, R.id.view_topline, "field 'viewTopline'");
    target.tvBilltitle = Utils.findRequiredViewAsType(source, R.id.tv_billtitle, "field 'tvBilltitle'", TextView.class);
    target.tvBillType = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
    target.tvBilltime = Utils.findRequiredViewAsType(source, R.id.tv_billtime, "field 'tvBilltime'", TextView.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_billcharge, "field 'tv_charge'", TextView.class);
    target.tvBillState = Utils.findRequiredViewAsType(source, R.id.tv_bill_state, "field 'tvBillState'", TextView.class);
  }

  @Override
  public void unbind() {
    ZfbBillListPreviewInfoAdaper.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserhead = null;
    target.ivUserlevericon = null;
    target.viewTopline = null;
    target.tvBilltitle = null;
    target.tvBillType = null;
    target.tvBilltime = null;
    target.tv_charge = null;
    target.tvBillState = null;
  }
}
