/*
 * Connects InviteMemberActivity to its layout. The constructor looks up seven views by id and
 * stores each one in the matching activity field. It also routes clicks on the back button and the
 * share button to the activity's onClick through debouncing listeners. unbind undoes both steps.
 */
package com.tallaria.watercamera.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

public class InviteMemberActivity_ViewBinding implements Unbinder {
  private InviteMemberActivity target;

  /**
   * Holds the iv_back view so that unbind can remove its listener.
   */
  private View view2131296732;

  /**
   * Holds the tv_share view for the same purpose.
   */
  private View view2131297748;

  public InviteMemberActivity_ViewBinding(InviteMemberActivity target) {
    // With no root given, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InviteMemberActivity_ViewBinding(final InviteMemberActivity target, View source) {
    this.target = target;

    View view;
    // A "required" lookup fails with an exception when the id is missing or the view has a
    // different type. The quoted text names the field in that message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", RoundedImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
    target.mIdText = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mIdText'", TextView.class);
    target.mSloganText = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'mSloganText'", TextView.class);
    target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mCodeImage'", ImageView.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mCodeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296732 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131297748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteMemberActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mIdText = null;
    target.mSloganText = null;
    target.mCodeImage = null;
    target.mCodeLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131297748.setOnClickListener(null);
    view2131297748 = null;
  }
}
