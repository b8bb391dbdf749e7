/*
 * Binds the video-call preview's six views by id onto the activity, and nulls them again on
 * unbind(). The single-argument constructor roots the search at the window's decor view, so it can
 * only run after the activity's content view is set.
 */
package com.screenshot.ui.activity.wxpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxAloneShipinPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind() sets it to null and uses that to refuse a second call.
   */
  private WxAloneShipinPreviewActivity target;

  @UiThread
  public WxAloneShipinPreviewActivity_ViewBinding(WxAloneShipinPreviewActivity target) {
    // Uses the decor view so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxAloneShipinPreviewActivity_ViewBinding(WxAloneShipinPreviewActivity target, View source) {
    this.target = target;

    // The activity uses this back image to finish(). A missing id or wrong view class makes the
    // required lookup throw.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.imageView37, "field 'backImage'", ImageView.class);
    target.ivOtherScreen = Utils.findRequiredViewAsType(source, R.id.iv_other_screen, "field 'ivOtherScreen'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivMyScreen = Utils.findRequiredViewAsType(source, R.id.iv_my_screen, "field 'ivMyScreen'", ImageView.class);

    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxAloneShipinPreviewActivity target = this.target;
    // Throws on a repeated unbind() so a double release is reported, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached here, so clearing the fields is all unbinding needs.
    target.backImage = null;
    target.ivOtherScreen = null;
    target.tvTime = null;
    target.ivMyScreen = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
