/*
 * Binds QCodeActivity's ten view fields. Each view is looked up by id under source, which defaults
 * to the window's decor view, and cast to its field type; ButterKnife fails on a missing id or a
 * wrong type. unbind nulls every field and clears target, so the activity holds no view references
 * afterwards.
 */
package com.screenshot.ui.activity.other;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class QCodeActivity_ViewBinding implements Unbinder {
  private QCodeActivity target;

  public QCodeActivity_ViewBinding(QCodeActivity target) {
    // Searches the whole window, so the layout must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public QCodeActivity_ViewBinding(QCodeActivity target, View source) {
    this.target = target;

    target.rgTop = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'rgTop'", RadioGroup.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.llContext = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'llContext'", LinearLayout.class);
    target.clContext = Utils.findRequiredViewAsType(source, R.id.cl_context, "field 'clContext'", ConstraintLayout.class);
    target.btScanMyPicture = Utils.findRequiredViewAsType(source, R.id.bt_scan_my_picture, "field 'btScanMyPicture'", Button.class);
    target.btCreatqrcode = Utils.findRequiredViewAsType(source, R.id.bt_creatqrcode, "field 'btCreatqrcode'", Button.class);
  }

  @Override
  public void unbind() {
    QCodeActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTop = null;
    target.etText = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etCompany = null;
    target.llContext = null;
    target.clContext = null;
    target.btScanMyPicture = null;
    target.btCreatqrcode = null;
  }
}
