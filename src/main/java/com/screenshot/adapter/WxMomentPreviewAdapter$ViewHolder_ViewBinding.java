/*
 * Connects the fields of WxMomentPreviewAdapter.ViewHolder to the views of an inflated moment row
 * and releases them again. The constructor looks up fourteen views by id in source. Each lookup
 * fails with a message naming the field when the view is missing or of another type, including the
 * MaxGridView and MaxListView. unbind nulls those same fields and may run only once, and the
 * holder's other fields, such as images and textCheck, are left alone. ButterKnife.bind in the
 * ViewHolder constructor creates this object.
 */
package com.screenshot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.screenshot.widget.MaxGridView;
import com.screenshot.widget.MaxListView;

public class WxMomentPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WxMomentPreviewAdapter.ViewHolder target;

  public WxMomentPreviewAdapter$ViewHolder_ViewBinding(WxMomentPreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookups happen when a row is first created, so a missing id fails before getView fills
    // anything.
    target.ivMomentUsericon = Utils.findRequiredViewAsType(source, R.id.iv_moment_usericon, "field 'ivMomentUsericon'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvMomenttext = Utils.findRequiredViewAsType(source, R.id.tv_momenttext, "field 'tvMomenttext'", TextView.class);
    target.tvMomentTextmore = Utils.findRequiredViewAsType(source, R.id.tv_moment_textmore, "field 'tvMomentTextmore'", TextView.class);
    target.gv9image = Utils.findRequiredViewAsType(source, R.id.gv_9image, "field 'gv9image'", MaxGridView.class);
    target.ivSingleimage = Utils.findRequiredViewAsType(source, R.id.iv_singleimage, "field 'ivSingleimage'", ImageView.class);
    target.tvMomentLocation = Utils.findRequiredViewAsType(source, R.id.tv_moment_location, "field 'tvMomentLocation'", TextView.class);
    target.tvMomentTime = Utils.findRequiredViewAsType(source, R.id.tv_moment_time, "field 'tvMomentTime'", TextView.class);
    target.tvMomentDelete = Utils.findRequiredViewAsType(source, R.id.tv_moment_delete, "field 'tvMomentDelete'", TextView.class);
    target.ivMomentSuggest = Utils.findRequiredViewAsType(source, R.id.iv_moment_suggest, "field 'ivMomentSuggest'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    // The divider is bound as a plain View because only its visibility is ever changed.
    target.vZanandsugestLine = Utils.findRequiredView(source, R.id.v_zanandsugest_line, "field 'vZanandsugestLine'");
    target.lvSuggest = Utils.findRequiredViewAsType(source, R.id.lv_suggest, "field 'lvSuggest'", MaxListView.class);
    target.llBottomZanSuggest = Utils.findRequiredViewAsType(source, R.id.ll_bottom_zan_suggest, "field 'llBottomZanSuggest'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WxMomentPreviewAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above.
    this.target = null;

    target.ivMomentUsericon = null;
    target.tvUsername = null;
    target.tvMomenttext = null;
    target.tvMomentTextmore = null;
    target.gv9image = null;
    target.ivSingleimage = null;
    target.tvMomentLocation = null;
    target.tvMomentTime = null;
    target.tvMomentDelete = null;
    target.ivMomentSuggest = null;
    target.tvZan = null;
    target.vZanandsugestLine = null;
    target.lvSuggest = null;
    target.llBottomZanSuggest = null;
  }
}
