/*
 * Sets the voice preview's six view fields from the layout and nulls them on unbind. The
 * activity's ButterKnife.bind call builds it, and the short constructor searches the whole window
 * through its decor view.
 */
package com.screenshot.ui.activity.wxpreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxALoneVoicePreviewActivity_ViewBinding implements Unbinder {
  private WxALoneVoicePreviewActivity target;

  public WxALoneVoicePreviewActivity_ViewBinding(WxALoneVoicePreviewActivity target) {
    // The decor view contains the content layout only after it has been set, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WxALoneVoicePreviewActivity_ViewBinding(WxALoneVoicePreviewActivity target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException if an id is missing or the view is not the
    // requested type, so these field types must match the layout.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivUsericon = Utils.findRequiredViewAsType(source, R.id.iv_usericon, "field 'ivUsericon'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    WxALoneVoicePreviewActivity target = this.target;
    // This guards against unbinding twice. The target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivUsericon = null;
    target.tvUsername = null;
    target.ivFinish = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
