/*
 * Wires the four views of a WxMomentSuggestSetAdapter row holder to their layout ids and clears
 * them again. The constructor finds each id in the inflated row and casts it to the field's type,
 * and it fails if a view is missing. unbind nulls every field and may run only once per binding.
 */
package com.screenshot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxMomentSuggestSetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WxMomentSuggestSetAdapter.ViewHolder target;

  public WxMomentSuggestSetAdapter$ViewHolder_ViewBinding(
      WxMomentSuggestSetAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemWxmianText1 = Utils.findRequiredViewAsType(source, R.id.tv_item_wxmian_text1, "field 'tvItemWxmianText1'", TextView.class);
    target.tvItemWxmainText2 = Utils.findRequiredViewAsType(source, R.id.tv_item_wxmain_text2, "field 'tvItemWxmainText2'", TextView.class);
    target.tvPaycharge = Utils.findRequiredViewAsType(source, R.id.tv_paycharge, "field 'tvPaycharge'", TextView.class);
    target.ivItemWxmainDelete = Utils.findRequiredViewAsType(source, R.id.iv_item_wxmain_delete, "field 'ivItemWxmainDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    WxMomentSuggestSetAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemWxmianText1 = null;
    target.tvItemWxmainText2 = null;
    target.tvPaycharge = null;
    target.ivItemWxmainDelete = null;
  }
}
