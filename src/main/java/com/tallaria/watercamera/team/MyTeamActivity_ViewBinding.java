/*
 * Connects MyTeamActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view under a root view, casts the typed ones, and stores them
 * in the activity's fields. It attaches a debouncing listener to eight views, each forwarding to
 * the activity's onClick, which dispatches by view id. It keeps those eight views so that unbind
 * can detach their listeners and clear the activity's view fields; a second unbind throws.
 */
package com.tallaria.watercamera.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTeamActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private MyTeamActivity target;

  /**
   * The views that receive click listeners, kept only so that unbind can remove those listeners.
   */
  private View headClickView;
  private View writeClickView;
  private View backClickView;
  private View moreClickView;
  private View teamMemberClickView;
  private View teamCultureClickView;
  private View teamInviteClickView;
  private View teamHelpClickView;

  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming its description string, when the id is absent or the
    // view has the wrong type, so a layout missing any of these views fails at bind time.
    target.mBgImage = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mBgImage'", ImageView.class);
    target.mHeadBgView = Utils.findRequiredView(source, R.id.head_bg_view, "field 'mHeadBgView'");
    // The head image is both a field and a click source: it is looked up once, cast for the field,
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mHeadImage' and method 'onClick'");
    target.mHeadImage = Utils.castView(view, R.id.iv_head, "field 'mHeadImage'", RoundedImageView.class);
    headClickView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
    target.mSloganText = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'mSloganText'", TextView.class);
    target.mIdText = Utils.findRequiredViewAsType(source, R.id.tv_team_id, "field 'mIdText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_write, "field 'mWriteImage' and method 'onClick'");
    target.mWriteImage = Utils.castView(view, R.id.iv_write, "field 'mWriteImage'", ImageView.class);
    writeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyLayout'", LinearLayout.class);
    // From here on the views are click sources only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_member, "method 'onClick'");
    teamMemberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_culture, "method 'onClick'");
    teamCultureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_invite, "method 'onClick'");
    teamInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_help, "method 'onClick'");
    teamHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamActivity target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mBgImage = null;
    target.mHeadBgView = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mSloganText = null;
    target.mIdText = null;
    target.mRecyclerView = null;
    target.mWriteImage = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;

    // Removing each listener frees the view of the anonymous listener that holds the activity.
    headClickView.setOnClickListener(null);
    headClickView = null;
    writeClickView.setOnClickListener(null);
    writeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    teamMemberClickView.setOnClickListener(null);
    teamMemberClickView = null;
    teamCultureClickView.setOnClickListener(null);
    teamCultureClickView = null;
    teamInviteClickView.setOnClickListener(null);
    teamInviteClickView = null;
    teamHelpClickView.setOnClickListener(null);
    teamHelpClickView = null;
  }
}
