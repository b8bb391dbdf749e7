/*
 * Wires a WxPayListPreviewInfoAdapter row holder: the icon, title, date and amount views are each
 * found by id and cast, and a missing view makes the constructor fail. The title and date reuse
 * the text ids of the moment rows. unbind nulls the fields and the target and must run only once.
 */
package com.screenshot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxPayListPreviewInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WxPayListPreviewInfoAdapter.ViewHolder target;

  public WxPayListPreviewInfoAdapter$ViewHolder_ViewBinding(
      WxPayListPreviewInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_icon, "field 'ivInfoIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_wxmian_text1, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_wxmain_text2, "field 'tvDate'", TextView.class);
    target.tvPaycharge = Utils.findRequiredViewAsType(source, R.id.tv_paycharge, "field 'tvPaycharge'", TextView.class);
  }

  @Override
  public void unbind() {
    WxPayListPreviewInfoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInfoIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvPaycharge = null;
  }
}
