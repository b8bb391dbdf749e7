/*
 * Binds the change-list preview's four views by id onto the activity and nulls them on unbind().
 * Because the lookups are required, the layout must contain every id listed, and binding must come
 * after the content view is set.
 */
package com.screenshot.ui.activity.wxpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxChangeListPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private WxChangeListPreviewActivity target;

  @UiThread
  public WxChangeListPreviewActivity_ViewBinding(WxChangeListPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxChangeListPreviewActivity_ViewBinding(WxChangeListPreviewActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or its view has the wrong class.
    target.ivWxTitileLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_titile_left, "field 'ivWxTitileLeft'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxChangeListPreviewActivity target = this.target;
    // A repeated unbind() throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWxTitileLeft = null;
    target.list = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
