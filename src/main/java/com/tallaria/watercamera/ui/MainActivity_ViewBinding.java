/*
 * Connects MainActivity's layout to its fields and click handler. The constructor looks up the
 * recycler view, the team layout and the banner, and gives the team layout and the create and join
 * buttons listeners that forward to MainActivity.onClick. unbind reverses this and may run only
 * once.
 */
package com.tallaria.watercamera.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.stx.xhb.xbanner.XBanner;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the team layout's listener; the two fields below do the same for the
   * create and join buttons.
   */
  private View view2131297239;

  private View view2131297533;

  private View view2131297633;

  /**
   * Roots the lookups at the window's decor view, so the activity's content must be set first or
   * the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws when the id is missing, quoting the given text. The team layout is
    // both a field and a click source.
    view = Utils.findRequiredView(source, R.id.rl_team, "field 'mTeamLayout' and method 'onClick'");
    target.mTeamLayout = Utils.castView(view, R.id.rl_team, "field 'mTeamLayout'", RelativeLayout.class);
    view2131297239 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.tv_create_team, "method 'onClick'");
    view2131297533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_team, "method 'onClick'");
    view2131297633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTeamLayout = null;
    target.mBanner = null;

    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131297533.setOnClickListener(null);
    view2131297533 = null;
    view2131297633.setOnClickListener(null);
    view2131297633 = null;
  }
}
