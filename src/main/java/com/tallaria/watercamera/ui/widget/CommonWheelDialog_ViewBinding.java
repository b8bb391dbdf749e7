/*
 * Connects CommonWheelDialog to its inflated layout. The constructor looks up the wheel view by
 * id, stores it in the dialog's field, and attaches debouncing click listeners to tv_cancel and
 * tv_confirm that forward to the dialog's onClick. view19d9 and view1a17 hold those views so
 * unbind() can remove their listeners.
 */
package com.tallaria.watercamera.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.jzxiang.pickerview.wheel.WheelView;

public class CommonWheelDialog_ViewBinding implements Unbinder {
  private CommonWheelDialog target;

  private View view19d9;

  private View view1a17;

  public CommonWheelDialog_ViewBinding(CommonWheelDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails at bind time if the layout has no wheel view with this id or it is of
    // another type.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view19d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view1a17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonWheelDialog target = this.target;
    // Guards against a second unbind(), since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;

    // Both listeners are removed before the references are dropped, so the buttons stop calling
    // into the dialog.
    view19d9.setOnClickListener(null);
    view19d9 = null;
    view1a17.setOnClickListener(null);
    view1a17 = null;
  }
}
