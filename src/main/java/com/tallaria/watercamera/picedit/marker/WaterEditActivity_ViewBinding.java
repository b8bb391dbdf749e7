/*
 * Connects WaterEditActivity's view fields and click handling to its layout. The constructor looks
 * up each view by id in source, stores it in the target's field, and gives eleven views a click
 * listener that forwards to target.onClick. The binder keeps its own reference to each clickable
 * view so that unbind can remove those listeners. unbind clears the target's fields and the
 * listeners, and it may be called only once.
 */
package com.tallaria.watercamera.picedit.marker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WaterEditActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind fails on this.
   */
  private WaterEditActivity target;

  /**
   * References to clickable views, kept only so unbind can remove their listeners.
   */
  private View doneView;

  private View textView;

  private View contactImageView;

  private View contactTextView;

  private View contactLayoutView;

  private View backView;

  private View colorView;

  private View wxView;

  private View qqView;

  private View telView;

  private View wbView;

  public WaterEditActivity_ViewBinding(WaterEditActivity target) {
    // By default the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WaterEditActivity_ViewBinding(final WaterEditActivity target, View source) {
    this.target = target;

    // The required lookups throw IllegalStateException naming the field when the id is missing or
    // the view has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mDoneText' and method 'onClick'");
    target.mDoneText = Utils.castView(view, R.id.tv_done, "field 'mDoneText'", TextView.class);
    doneView = view;
    // DebouncingOnClickListener suppresses back-to-back clicks before passing one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMarkLayout = Utils.findRequiredViewAsType(source, R.id.rl_marker, "field 'mMarkLayout'", RelativeLayout.class);
    // rl_temp must be in the layout even though initView only fills it when waterType is not 0.
    target.mTempLayout = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mTempLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'mText' and method 'onClick'");
    target.mText = Utils.castView(view, R.id.tv_text, "field 'mText'", TextView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact, "field 'mContactImage' and method 'onClick'");
    target.mContactImage = Utils.castView(view, R.id.iv_contact, "field 'mContactImage'", ImageView.class);
    contactImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'mContactText' and method 'onClick'");
    target.mContactText = Utils.castView(view, R.id.tv_contact, "field 'mContactText'", TextView.class);
    contactTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'mContactLayout' and method 'onClick'");
    target.mContactLayout = Utils.castView(view, R.id.rl_contact, "field 'mContactLayout'", RelativeLayout.class);
    contactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only get a listener; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color, "method 'onClick'");
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tel, "method 'onClick'");
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wb, "method 'onClick'");
    wbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes the reference locally so the target's fields can still be cleared after this.target is
    // nulled.
    WaterEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated call fails at the check above.
    this.target = null;

    target.mTitle = null;
    target.mDoneText = null;
    target.mMarkLayout = null;
    target.mTempLayout = null;
    target.mText = null;
    target.mContactImage = null;
    target.mContactText = null;
    target.mContactLayout = null;

    // Removing each listener drops the view's reference to the activity through the forwarding
    // listener.
    doneView.setOnClickListener(null);
    doneView = null;
    textView.setOnClickListener(null);
    textView = null;
    contactImageView.setOnClickListener(null);
    contactImageView = null;
    contactTextView.setOnClickListener(null);
    contactTextView = null;
    contactLayoutView.setOnClickListener(null);
    contactLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    colorView.setOnClickListener(null);
    colorView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    telView.setOnClickListener(null);
    telView = null;
    wbView.setOnClickListener(null);
    wbView = null;
  }
}
