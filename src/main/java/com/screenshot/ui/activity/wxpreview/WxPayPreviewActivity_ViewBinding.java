/*
 * Assigns the four bound views of WxPayPreviewActivity from the layout and nulls them on unbind;
 * iv_bg is not bound here.
 */
package com.screenshot.ui.activity.wxpreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxPayPreviewActivity_ViewBinding implements Unbinder {
  private WxPayPreviewActivity target;

  public WxPayPreviewActivity_ViewBinding(WxPayPreviewActivity target) {
    // Searches from the decor view, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public WxPayPreviewActivity_ViewBinding(WxPayPreviewActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.ivDis = Utils.findRequiredViewAsType(source, R.id.iv_dis, "field 'ivDis'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    WxPayPreviewActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDis = null;
    target.list = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
