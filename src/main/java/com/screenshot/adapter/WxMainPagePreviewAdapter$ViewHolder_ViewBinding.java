/*
 * Connects the fields of WxMainPagePreviewAdapter.ViewHolder to the views of an inflated row and
 * releases them again. The constructor looks up each view by id in source and fails with a message
 * naming the field if a view is missing or of another type. unbind nulls the same fields.
 * ButterKnife.bind in the ViewHolder constructor creates this object, and unbind may run only
 * once.
 */
package com.screenshot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxMainPagePreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WxMainPagePreviewAdapter.ViewHolder target;

  public WxMainPagePreviewAdapter$ViewHolder_ViewBinding(WxMainPagePreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivHeadimage = Utils.findRequiredViewAsType(source, R.id.iv_headimage, "field 'ivHeadimage'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.vMsg99 = Utils.findRequiredView(source, R.id.v_msg99, "field 'vMsg99'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMsgcontext = Utils.findRequiredViewAsType(source, R.id.tv_msgcontext, "field 'tvMsgcontext'", TextView.class);
    target.tvMsgnum = Utils.findRequiredViewAsType(source, R.id.tv_msgnum, "field 'tvMsgnum'", TextView.class);
  }

  @Override
  public void unbind() {
    WxMainPagePreviewAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadimage = null;
    target.tvTime = null;
    target.vMsg99 = null;
    target.tvName = null;
    target.tvMsgcontext = null;
    target.tvMsgnum = null;
  }
}
