/*
 * Binds the four views of one group row into a ZfbBillListPreviewMainAdapter.ViewHolder by
 * resource id: the date text, the totals text, the header layout and the nested MaxListView.
 * Unbind sets them back to null. Each lookup is required, so a layout missing an id fails when the
 * row is first inflated. Unbind releases the holder and throws if it is called a second time.
 */
package com.screenshot.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.screenshot.widget.MaxListView;

public class ZfbBillListPreviewMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZfbBillListPreviewMainAdapter.ViewHolder target;

  public ZfbBillListPreviewMainAdapter$ViewHolder_ViewBinding(ZfbBillListPreviewMainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvAlltime = Utils.findRequiredViewAsType(source, R.id.tv_alltime, "field 'tvAlltime'", TextView.class);
    target.tvAllinfo = Utils.findRequiredViewAsType(source, R.id.tv_allinfo, "field 'tvAllinfo'", TextView.class);
    target.clAllzfbtopview = Utils.findRequiredViewAsType(source, R.id.cl_allzfbtopview, "field 'clAllzfbtopview'", LinearLayout.class);
    target.lvMaxlist = Utils.findRequiredViewAsType(source, R.id.lv_maxlist, "field 'lvMaxlist'", MaxListView.class);
  }

  @Override
  public void unbind() {
    ZfbBillListPreviewMainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlltime = null;
    target.tvAllinfo = null;
    target.clAllzfbtopview = null;
    target.lvMaxlist = null;
  }
}
