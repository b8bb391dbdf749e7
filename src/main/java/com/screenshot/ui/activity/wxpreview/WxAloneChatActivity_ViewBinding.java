/*
 * Binds four views of the chat preview from the layout: the banner, the payment link, the font
 * hint overlay and the hint's button. It also clears them on unbind. The activity looks up its
 * other views by id itself.
 */
package com.screenshot.ui.activity.wxpreview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxAloneChatActivity_ViewBinding implements Unbinder {
  private WxAloneChatActivity target;

  public WxAloneChatActivity_ViewBinding(WxAloneChatActivity target) {
    // Using the decor view as root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public WxAloneChatActivity_ViewBinding(WxAloneChatActivity target, View source) {
    this.target = target;

    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
    target.mFontHintLayout = Utils.findRequiredViewAsType(source, R.id.rl_font_hint, "field 'mFontHintLayout'", RelativeLayout.class);
    target.mSetFontText = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mSetFontText'", TextView.class);
  }

  @Override
  public void unbind() {
    WxAloneChatActivity target = this.target;
    // A second call throws because target is set to null first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSyLayout = null;
    target.mGoToVipText = null;
    target.mFontHintLayout = null;
    target.mSetFontText = null;
  }
}
