/*
 * Connects PosterActivity's title text, done text and poster layout to the views under a root
 * view, and sends taps on the done text and the back icon to target.onClick through debounced
 * listeners. The one-argument constructor uses the activity window's decor view as that root.
 * unbind clears the fields and detaches both listeners, and a second call throws because target is
 * already null.
 */
package com.tallaria.watercamera.picedit.poster;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class PosterActivity_ViewBinding implements Unbinder {
  private PosterActivity target;

  private View viewDone;

  private View viewBack;

  public PosterActivity_ViewBinding(PosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PosterActivity_ViewBinding(final PosterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mDoneText' and method 'onClick'");
    target.mDoneText = Utils.castView(view, R.id.tv_done, "field 'mDoneText'", TextView.class);
    // The done view is kept here so that unbind can still detach its listener after the target's
    // field has been set to null.
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_poster, "field 'mLayout'", RelativeLayout.class);
    // The back icon has no field on the target, so viewBack is the only reference that lets unbind
    // remove its listener.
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
    PosterActivity target = this.target;
    // A null target means unbind already ran. Failing loudly stops a repeated unbind from
    // dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mDoneText = null;
    target.mLayout = null;

    viewDone.setOnClickListener(null);
    viewDone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
