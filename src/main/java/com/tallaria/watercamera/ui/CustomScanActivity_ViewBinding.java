/*
 * Connects CustomScanActivity's title, barcode view and torch icon fields, and sends clicks on the
 * torch, back and album views to its onClick. unbind reverses this and may run only once. The
 * torch view is both a field and a click target, so it is looked up once, cast for the field, and
 * kept for its listener.
 */
package com.tallaria.watercamera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScanActivity_ViewBinding implements Unbinder {
  private CustomScanActivity target;

  private View ivLightView;

  private View ivBackView;

  private View ivAlbumView;

  public CustomScanActivity_ViewBinding(CustomScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomScanActivity_ViewBinding(final CustomScanActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcodeView, "field 'mBarcodeView'", DecoratedBarcodeView.class);
    // One lookup serves both roles, and the description names both so a missing id reports either
    // use.
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'mLightImage' and method 'onClick'");
    // castView throws if the iv_light view is not an ImageView.
    target.mLightImage = Utils.castView(view, R.id.iv_light, "field 'mLightImage'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album, "method 'onClick'");
    ivAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomScanActivity target = this.target;
    // A repeated unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mBarcodeView = null;
    target.mLightImage = null;

    // Listeners are cleared through the stored views because the target fields were just set to
    // null.
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAlbumView.setOnClickListener(null);
    ivAlbumView = null;
  }
}
