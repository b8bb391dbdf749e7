/*
 * Sets the six view fields of the video waiting preview from the layout and clears them again.
 * ButterKnife.bind builds it from the activity, and the one-argument constructor searches from the
 * window's decor view. unbind nulls every field so the views can be released.
 */
package com.screenshot.ui.activity.wxpreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxALoneShipinWaitingPreviewActivity_ViewBinding implements Unbinder {
  private WxALoneShipinWaitingPreviewActivity target;

  public WxALoneShipinWaitingPreviewActivity_ViewBinding(WxALoneShipinWaitingPreviewActivity target) {
    // The decor view holds the content views only after the layout has been set, so binding has to
    // follow that step.
    this(target, target.getWindow().getDecorView());
  }

  public WxALoneShipinWaitingPreviewActivity_ViewBinding(WxALoneShipinWaitingPreviewActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent or the view has
    // another type, so a layout change shows up at bind time.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.imageView37, "field 'backImage'", ImageView.class);
    target.ivUsericon = Utils.findRequiredViewAsType(source, R.id.iv_usericon, "field 'ivUsericon'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
    target.mBgImg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mBgImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WxALoneShipinWaitingPreviewActivity target = this.target;
    // A second unbind fails here because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.ivUsericon = null;
    target.tvUsername = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
    target.mBgImg = null;
  }
}
