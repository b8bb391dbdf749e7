/*
 * Binds QRcodePreviewActivity's image view and its two buttons by id under source, which defaults
 * to the window's decor view, and casts each to its field type. unbind nulls the three fields and
 * clears target, so calling it twice throws IllegalStateException.
 */
package com.screenshot.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class QRcodePreviewActivity_ViewBinding implements Unbinder {
  private QRcodePreviewActivity target;

  public QRcodePreviewActivity_ViewBinding(QRcodePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife fails if an id is missing from source or names a view of another type, so the
   * layout must be in place before binding.
   */
  public QRcodePreviewActivity_ViewBinding(QRcodePreviewActivity target, View source) {
    this.target = target;

    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.btSavetophoto = Utils.findRequiredViewAsType(source, R.id.bt_savetophoto, "field 'btSavetophoto'", Button.class);
    target.btButifull = Utils.findRequiredViewAsType(source, R.id.bt_butifull, "field 'btButifull'", Button.class);
  }

  @Override
  public void unbind() {
    QRcodePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.btSavetophoto = null;
    target.btButifull = null;
  }
}
