/*
 * Binds the ViewHolder's picImg and closeImg to the row's iv_pic and iv_close views, failing if
 * either is missing. unbind clears both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.tallaria.watercamera.team.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class SendDynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SendDynamicAdapter.ViewHolder target;

  public SendDynamicAdapter$ViewHolder_ViewBinding(SendDynamicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.picImg = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'picImg'", ImageView.class);
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'closeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SendDynamicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImg = null;
    target.closeImg = null;
  }
}
