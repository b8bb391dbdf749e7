/*
 * Wires a day-group row holder of WxPayListPreviewAdapter: the date, summary text, icon and nested
 * MaxListView are each found by id and cast to the field's type. A missing view makes the
 * constructor fail. unbind nulls the fields and the target and must run only once.
 */
package com.screenshot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.screenshot.widget.MaxListView;

public class WxPayListPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WxPayListPreviewAdapter.ViewHolder target;

  public WxPayListPreviewAdapter$ViewHolder_ViewBinding(WxPayListPreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itvTopDate = Utils.findRequiredViewAsType(source, R.id.itv_top_date, "field 'itvTopDate'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivShuaxuanIcon = Utils.findRequiredViewAsType(source, R.id.iv_shuaxuan_icon, "field 'ivShuaxuanIcon'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list'", MaxListView.class);
  }

  @Override
  public void unbind() {
    WxPayListPreviewAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itvTopDate = null;
    target.tvInfo = null;
    target.ivShuaxuanIcon = null;
    target.list = null;
  }
}
