/*
 * Binds the six views of WxPayListPreviewActivity to its fields by id and releases them again.
 * ButterKnife.bind(activity) constructs it, and unbind clears each field and the target, so a
 * second unbind fails.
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

public class WxPayListPreviewActivity_ViewBinding implements Unbinder {
  private WxPayListPreviewActivity target;

  public WxPayListPreviewActivity_ViewBinding(WxPayListPreviewActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WxPayListPreviewActivity_ViewBinding(WxPayListPreviewActivity target, View source) {
    this.target = target;

    // Throws with the quoted field text in its message if the id is absent or the view has a
    // different type, so a layout change fails at bind time rather than later.
    target.ivWxTitileLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_titile_left, "field 'ivWxTitileLeft'", ImageView.class);
    target.tvWxTitileTitletext = Utils.findRequiredViewAsType(source, R.id.tv_wx_titile_titletext, "field 'tvWxTitileTitletext'", TextView.class);
    target.tvWxTitleRighttext = Utils.findRequiredViewAsType(source, R.id.tv_wx_title_righttext, "field 'tvWxTitleRighttext'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    WxPayListPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWxTitileLeft = null;
    target.tvWxTitileTitletext = null;
    target.tvWxTitleRighttext = null;
    target.list = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
