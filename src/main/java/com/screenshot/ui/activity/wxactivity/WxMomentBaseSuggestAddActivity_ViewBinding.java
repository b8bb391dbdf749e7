/*
 * ButterKnife binding that assigns each view field of the add-comment screen from its layout id
 * and clears those fields again in unbind. The one-argument constructor uses the activity window's
 * decor view as the search root. findRequiredViewAsType throws when a view is absent or has
 * another type, and the quoted field name is used in that error message.
 */
package com.screenshot.ui.activity.wxactivity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxMomentBaseSuggestAddActivity_ViewBinding implements Unbinder {
    private WxMomentBaseSuggestAddActivity target;

    public WxMomentBaseSuggestAddActivity_ViewBinding(WxMomentBaseSuggestAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WxMomentBaseSuggestAddActivity_ViewBinding(WxMomentBaseSuggestAddActivity target, View source) {
        this.target = target;

        target.tvRbincludeText = Utils.findRequiredViewAsType(source, R.id.tv_rbinclude_text, "field 'tvRbincludeText'", TextView.class);
        target.rbIncludeLeft = Utils.findRequiredViewAsType(source, R.id.rb_include_left, "field 'rbIncludeLeft'", RadioButton.class);
        target.rbIncludeRight = Utils.findRequiredViewAsType(source, R.id.rb_include_right, "field 'rbIncludeRight'", RadioButton.class);
        target.rgInclude = Utils.findRequiredViewAsType(source, R.id.rg_include, "field 'rgInclude'", RadioGroup.class);
        target.tvSuggestuser = Utils.findRequiredViewAsType(source, R.id.tv_suggestuser, "field 'tvSuggestuser'", TextView.class);
        target.clSuggestuser = Utils.findRequiredViewAsType(source, R.id.cl_suggestuser, "field 'clSuggestuser'", ConstraintLayout.class);
        target.tvSuggestorder = Utils.findRequiredViewAsType(source, R.id.tv_suggestorder, "field 'tvSuggestorder'", TextView.class);
        target.clSuggestorder = Utils.findRequiredViewAsType(source, R.id.cl_suggestorder, "field 'clSuggestorder'", ConstraintLayout.class);
        target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    }

    @Override
    public void unbind() {
        // The reference is cleared before the fields, so a second unbind call hits the null check
        // and throws instead of running twice; nulling every field stops the activity holding
        // views after it is unbound.
        WxMomentBaseSuggestAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRbincludeText = null;
        target.rbIncludeLeft = null;
        target.rbIncludeRight = null;
        target.rgInclude = null;
        target.tvSuggestuser = null;
        target.clSuggestuser = null;
        target.tvSuggestorder = null;
        target.clSuggestorder = null;
        target.etContext = null;
    }
}
