/*
 * Connects TeamInfoActivity to its layout with ButterKnife: the constructor looks up each view by
 * id, stores it in the activity's fields, and routes clicks from seven views to
 * TeamInfoActivity.onClick. The clickable views are kept in fields so unbind can detach their
 * listeners and drop every reference. Binding has to happen after the activity's content view is
 * set, because each lookup is required.
 */
package com.tallaria.watercamera.team;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

public class TeamInfoActivity_ViewBinding implements Unbinder {
  private TeamInfoActivity target;

  private View doneClickView;
  private View headClickView;
  private View nameClickView;
  private View sloganClickView;
  private View addLevelClickView;
  private View saveClickView;
  private View backClickView;

  /**
   * Binds against the window's decor view, which contains whatever setContentView installed.
   */
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamInfoActivity_ViewBinding(TeamInfoActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent or the view has
    // another type; the text argument names the field or method in that exception's message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mDoneText' and method 'onClick'");
    target.mDoneText = Utils.castView(view, R.id.tv_done, "field 'mDoneText'", TextView.class);
    doneClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's reset has
    // run on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mHeadImage' and method 'onClick'");
    target.mHeadImage = Utils.castView(view, R.id.iv_head, "field 'mHeadImage'", RoundedImageView.class);
    headClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_name, "field 'mNameText' and method 'onClick'");
    target.mNameText = Utils.castView(view, R.id.tv_team_name, "field 'mNameText'", TextView.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_slogan, "field 'mSloganText' and method 'onClick'");
    target.mSloganText = Utils.castView(view, R.id.tv_team_slogan, "field 'mSloganText'", TextView.class);
    sloganClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLevelLayout = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLevelLayout'", LinearLayout.class);
    // The lookup runs only here, before any level rows are inflated into ll_add_level with the
    // same id, so this field is the input from the static layout.
    target.mLevelEdit = Utils.findRequiredViewAsType(source, R.id.et_jb, "field 'mLevelEdit'", EditText.class);
    target.mAddLevelLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_level, "field 'mAddLevelLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_level, "field 'mAddLevelText' and method 'onClick'");
    target.mAddLevelText = Utils.castView(view, R.id.tv_add_level, "field 'mAddLevelText'", TextView.class);
    addLevelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'mSwitchCompat'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveText' and method 'onClick'");
    target.mSaveText = Utils.castView(view, R.id.tv_save, "field 'mSaveText'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no activity field, only a listener, so backClickView is the only
    // reference kept for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: the target is cleared before anything else, so a second call throws. Every
   * view field is nulled and each click listener removed.
   */
  @Override
  public void unbind() {
    TeamInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mDoneText = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mSloganText = null;
    target.mLevelLayout = null;
    target.mLevelEdit = null;
    target.mAddLevelLayout = null;
    target.mAddLevelText = null;
    target.mSwitchCompat = null;
    target.mSaveText = null;

    doneClickView.setOnClickListener(null);
    doneClickView = null;
    headClickView.setOnClickListener(null);
    headClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    sloganClickView.setOnClickListener(null);
    sloganClickView = null;
    addLevelClickView.setOnClickListener(null);
    addLevelClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
