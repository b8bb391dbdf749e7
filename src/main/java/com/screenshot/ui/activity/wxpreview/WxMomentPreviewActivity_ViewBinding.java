/*
 * ButterKnife binding for WxMomentPreviewActivity: the constructor resolves every view the
 * activity uses by id, including the custom MaxListView and MyScrollview, and writes each into its
 * field; unbind nulls the same fields. The one-argument constructor searches the window's decor
 * view.
 */
package com.screenshot.ui.activity.wxpreview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.screenshot.widget.MaxListView;
import com.screenshot.widget.MyScrollview;

public class WxMomentPreviewActivity_ViewBinding implements Unbinder {
  private WxMomentPreviewActivity target;

  public WxMomentPreviewActivity_ViewBinding(WxMomentPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxMomentPreviewActivity_ViewBinding(WxMomentPreviewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // vWxtitleLeft is looked up as a plain View with findRequiredView, so any view type with that
    // id is accepted, while the other views are checked against their declared class.
    target.vWxtitleLeft = Utils.findRequiredView(source, R.id.v_wxtitle_left, "field 'vWxtitleLeft'");
    target.tvWxTitleText = Utils.findRequiredViewAsType(source, R.id.tv_wx_title_text, "field 'tvWxTitleText'", TextView.class);
    target.ivMomentBg = Utils.findRequiredViewAsType(source, R.id.iv_moment_bg, "field 'ivMomentBg'", ImageView.class);
    // clTitle has to be a ConstraintLayout, because the activity casts its layout params to
    // ConstraintLayout.LayoutParams whenever it resizes the bar.
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.imageView15 = Utils.findRequiredViewAsType(source, R.id.imageView15, "field 'imageView15'", ImageView.class);
    target.tvWxmomentMyname = Utils.findRequiredViewAsType(source, R.id.tv_wxmoment_myname, "field 'tvWxmomentMyname'", TextView.class);
    // list and scrollView must be the project's MaxListView and MyScrollview; the activity relies
    // on MyScrollview's setListener for its scroll handling.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MaxListView.class);
    target.ivNotreadIcon = Utils.findRequiredViewAsType(source, R.id.iv_notread_icon, "field 'ivNotreadIcon'", ImageView.class);
    target.tvHowmanymsg = Utils.findRequiredViewAsType(source, R.id.tv_howmanymsg, "field 'tvHowmanymsg'", TextView.class);
    target.llNotreadmsg = Utils.findRequiredViewAsType(source, R.id.ll_notreadmsg, "field 'llNotreadmsg'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollview.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.ivBack2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    target.ivCamear = Utils.findRequiredViewAsType(source, R.id.iv_camear, "field 'ivCamear'", ImageView.class);
    target.tvTextbig = Utils.findRequiredViewAsType(source, R.id.tv_textbig, "field 'tvTextbig'", TextView.class);
    target.tvTextlitte = Utils.findRequiredViewAsType(source, R.id.tv_textlitte, "field 'tvTextlitte'", TextView.class);
    // rl_sy and tv_goto_vip are the same ids that the other preview bindings look up for their VIP
    // bar.
    target.mSyLayout = Utils.findRequiredViewAsType(source, R.id.rl_sy, "field 'mSyLayout'", RelativeLayout.class);
    target.mGoToVipText = Utils.findRequiredViewAsType(source, R.id.tv_goto_vip, "field 'mGoToVipText'", TextView.class);
  }

  @Override
  public void unbind() {
    WxMomentPreviewActivity target = this.target;
    // Because target is cleared first, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind; the order of
    // these assignments makes no difference.
    target.ivBack = null;
    target.vWxtitleLeft = null;
    target.tvWxTitleText = null;
    target.ivMomentBg = null;
    target.clTitle = null;
    target.imageView15 = null;
    target.tvWxmomentMyname = null;
    target.list = null;
    target.ivNotreadIcon = null;
    target.tvHowmanymsg = null;
    target.llNotreadmsg = null;
    target.scrollView = null;
    target.constraintLayout2 = null;
    target.ivBack2 = null;
    target.ivCamear = null;
    target.tvTextbig = null;
    target.tvTextlitte = null;
    target.mSyLayout = null;
    target.mGoToVipText = null;
  }
}
