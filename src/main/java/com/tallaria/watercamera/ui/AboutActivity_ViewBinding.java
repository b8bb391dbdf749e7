/*
 * Binds AboutActivity's title, version and contact TextView fields and sends clicks on the back
 * button and the contact row to its onClick, then undoes all of it in unbind. The constructor
 * looks up every view under a source root and fails if one is missing or has the wrong type.
 * unbind clears the activity's fields and the listeners, and may run only once.
 */
package com.tallaria.watercamera.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so unbind can detach the listener registered on the back view.
   */
  private View ivBackView;

  private View llContactView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionText'", TextView.class);
    target.mContactText = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mContactText'", TextView.class);
    // The description string only names the use in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onClick'");
    llContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mVersionText = null;
    target.mContactText = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llContactView.setOnClickListener(null);
    llContactView = null;
  }
}
