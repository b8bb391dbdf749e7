/*
 * Binds the four text fields of WxChangeListPreviewAdapter.ViewHolder to views found by id under
 * the row's root view, and nulls them again on unbind.
 */
package com.screenshot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxChangeListPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WxChangeListPreviewAdapter.ViewHolder target;

  public WxChangeListPreviewAdapter$ViewHolder_ViewBinding(WxChangeListPreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, naming
    // the field in its message.
    target.tvItemWxmianText1 = Utils.findRequiredViewAsType(source, R.id.tv_item_wxmian_text1, "field 'tvItemWxmianText1'", TextView.class);
    target.tvItemWxmainText2 = Utils.findRequiredViewAsType(source, R.id.tv_item_wxmain_text2, "field 'tvItemWxmainText2'", TextView.class);
    target.tvPaycharge = Utils.findRequiredViewAsType(source, R.id.tv_paycharge, "field 'tvPaycharge'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    WxChangeListPreviewAdapter.ViewHolder target = this.target;
    // unbind works only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemWxmianText1 = null;
    target.tvItemWxmainText2 = null;
    target.tvPaycharge = null;
    target.tvBalance = null;
  }
}
