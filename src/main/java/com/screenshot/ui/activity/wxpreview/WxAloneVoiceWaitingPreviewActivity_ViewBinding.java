/*
 * Binds the voice-waiting preview's five views by id onto the activity and nulls them on unbind().
 * The decor-view constructor requires the activity's content view to be set first, since every
 * lookup is required and throws when an id is absent.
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

public class WxAloneVoiceWaitingPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(). The null state marks the bindings as released.
   */
  private WxAloneVoiceWaitingPreviewActivity target;

  @UiThread
  public WxAloneVoiceWaitingPreviewActivity_ViewBinding(WxAloneVoiceWaitingPreviewActivity target) {
    // Roots the lookup at the decor view so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxAloneVoiceWaitingPreviewActivity_ViewBinding(WxAloneVoiceWaitingPreviewActivity target,
      View source) {
    this.target = target;

    // A missing id or wrong view class makes construction throw instead of leaving a null field.
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.ivUsericon = Utils.findRequiredViewAsType(source, R.id.iv_usericon, "field 'ivUsericon'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);

    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxAloneVoiceWaitingPreviewActivity target = this.target;
    // A second unbind() throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.ivUsericon = null;
    target.tvUsername = null;

    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
