/*
 * Connects HuFenSquareActivity's view fields to views in its layout, routes taps on six views to
 * its onClick, and undoes all of it on unbind. The constructor looks up each view by id, casts it
 * to the field's type and installs a debouncing click listener. It keeps the clicked views in
 * fields so that unbind can detach their listeners. unbind clears the target reference first and
 * can run only once.
 */
package com.tallaria.watercamera.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuFenSquareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private HuFenSquareActivity target;

  /**
   * Views that received click listeners, held only so unbind can remove those listeners.
   */
  private View view2131297460;

  private View view2131297463;

  private View view2131297464;

  private View view2131296732;

  private View view2131297706;

  private View view2131297790;

  @UiThread
  public HuFenSquareActivity_ViewBinding(HuFenSquareActivity target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuFenSquareActivity_ViewBinding(final HuFenSquareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the source view, and the description
    // string names the field in the error message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyLayout'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // These three views are both bound to a field and clickable, so each is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_all_area, "field 'mAreaText' and method 'onClick'");
    target.mAreaText = Utils.castView(view, R.id.tv_all_area, "field 'mAreaText'", TextView.class);
    view2131297460 = view;
    // The debouncing listener forwards to onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_industry, "field 'mIndustryText' and method 'onClick'");
    target.mIndustryText = Utils.castView(view, R.id.tv_all_industry, "field 'mIndustryText'", TextView.class);
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_sex, "field 'mSexText' and method 'onClick'");
    target.mSexText = Utils.castView(view, R.id.tv_all_sex, "field 'mSexText'", TextView.class);
    view2131297464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, post and stick views only need clicks, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post_card, "method 'onClick'");
    view2131297706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_card, "method 'onClick'");
    view2131297790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuFenSquareActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mTitleText = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mRefreshLayout = null;
    target.mAreaText = null;
    target.mIndustryText = null;
    target.mSexText = null;

    // Removing the listeners means the views no longer call into the activity.
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
    view2131297464.setOnClickListener(null);
    view2131297464 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131297706.setOnClickListener(null);
    view2131297706 = null;
    view2131297790.setOnClickListener(null);
    view2131297790 = null;
  }
}
