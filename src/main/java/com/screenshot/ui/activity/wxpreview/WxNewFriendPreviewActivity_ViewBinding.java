/*
 * ButterKnife binding for WxNewFriendPreviewActivity that covers only the VIP bar, its link and
 * the title text; the activity looks up the list and the scroll view with findViewById.
 */
package com.screenshot.ui.activity.wxpreview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxNewFriendPreviewActivity_ViewBinding implements Unbinder {
  private WxNewFriendPreviewActivity target;

  public WxNewFriendPreviewActivity_ViewBinding(WxNewFriendPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxNewFriendPreviewActivity_ViewBinding(WxNewFriendPreviewActivity target, View source) {
    this.target = target;

    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
    // mTitleText has to be a TextView, because the activity sets a custom typeface on it.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_wx_titile_titletext, "field 'mTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    WxNewFriendPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mSyLayout = null;
    target.mGoToVipText = null;
    target.mTitleText = null;
  }
}
