/*
 * Connects JoinTeamActivity to its layout. The constructor stores eight views in the activity's
 * fields and sends clicks from four views to onClick through debouncing listeners: join, back,
 * scan and search. The join view, tv_join, is both a bound field and a click source. unbind clears
 * the fields, removes the listeners and lets go of the activity.
 */
package com.tallaria.watercamera.team;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class JoinTeamActivity_ViewBinding implements Unbinder {
  private JoinTeamActivity target;

  /**
   * Holds the tv_join view, which unbind needs in order to remove its listener.
   */
  private View view2131297632;

  /**
   * Holds the iv_back view.
   */
  private View view2131296732;

  /**
   * Holds the tv_scan view.
   */
  private View view2131297737;

  /**
   * Holds the tv_search view.
   */
  private View view2131297738;

  public JoinTeamActivity_ViewBinding(JoinTeamActivity target) {
    // Without an explicit root, views are looked up anywhere in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public JoinTeamActivity_ViewBinding(final JoinTeamActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    // Every lookup here is required: a missing id or a view of the wrong type throws, with the
    // quoted field name in the message.
    target.mIdEdit = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mIdEdit'", EditText.class);
    target.mTeamLayout = Utils.findRequiredViewAsType(source, R.id.ll_team_info, "field 'mTeamLayout'", LinearLayout.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
    target.mSloganText = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'mSloganText'", TextView.class);
    target.mIdText = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mIdText'", TextView.class);
    // tv_join is looked up once as a plain View so the same object can be stored as a click
    // source. castView then checks that it is a TextView before assigning it to mJoinText.
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'mJoinText' and method 'onClick'");
    target.mJoinText = Utils.castView(view, R.id.tv_join, "field 'mJoinText'", TextView.class);
    view2131297632 = view;
    // Rapid repeat taps are dropped by the debouncing listener, which limits duplicate join
    // requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
    view2131297737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinTeamActivity target = this.target;
    // A second unbind throws instead of failing on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mIdEdit = null;
    target.mTeamLayout = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mSloganText = null;
    target.mIdText = null;
    // Each field goes back to null, so using the views after unbinding fails instead of touching a
    // detached layout.
    target.mJoinText = null;

    // Each listener is removed so the views no longer hold a path back to the activity.
    view2131297632.setOnClickListener(null);
    view2131297632 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131297737.setOnClickListener(null);
    view2131297737 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
  }
}
