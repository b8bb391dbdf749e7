/*
 * Connects PosterListActivity's title text and its category and poster RecyclerViews to the views
 * under a root view, and routes taps on the back icon to onClick through a debounced listener. The
 * one-argument constructor uses the window's decor view as that root. unbind sets those fields to
 * null, removes the listener, and throws if it is called a second time.
 */
package com.tallaria.watercamera.picedit.poster;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class PosterListActivity_ViewBinding implements Unbinder {
  private PosterListActivity target;

  /**
   * The back icon has no field on the target. This reference lets unbind detach its listener.
   */
  private View viewBack;

  public PosterListActivity_ViewBinding(PosterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PosterListActivity_ViewBinding(final PosterListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mTitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.title_recycler, "field 'mTitleRecyclerView'", RecyclerView.class);
    // The poster grid is looked up under the sticker_recycler id, which must exist in the layout
    // or the lookup fails.
    target.mPosterRecyclerView = Utils.findRequiredViewAsType(source, R.id.sticker_recycler, "field 'mPosterRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterListActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here
    // instead of on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTitleRecyclerView = null;
    target.mPosterRecyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
