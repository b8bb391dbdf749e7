/*
 * Fills the three view fields of a BottomImageAdapter.MyHolder from its item view and clears them
 * again. The constructor looks up each id as a required view of the stated type. unbind sets the
 * fields and the target reference to null, so calling it a second time throws
 * IllegalStateException.
 */
package com.screenshot.adapter;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class BottomImageAdapter$MyHolder_ViewBinding implements Unbinder {
    private BottomImageAdapter.MyHolder target;

    @UiThread
    public BottomImageAdapter$MyHolder_ViewBinding(BottomImageAdapter.MyHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error message.
        target.ivTupian = Utils.findRequiredViewAsType(source, R.id.iv_tupian, "field 'ivTupian'", ImageView.class);
        target.ivToptupian = Utils.findRequiredViewAsType(source, R.id.iv_toptupian, "field 'ivToptupian'", ImageView.class);
        target.clAllview = Utils.findRequiredViewAsType(source, R.id.cl_allview, "field 'clAllview'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        BottomImageAdapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTupian = null;
        target.ivToptupian = null;
        target.clAllview = null;
    }
}
