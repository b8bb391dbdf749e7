/*
 * ButterKnife binding for the like-setting screen: it assigns the edit field and button from their
 * layout ids and clears them in unbind. A missing or wrongly typed view makes
 * findRequiredViewAsType throw.
 */
package com.screenshot.ui.activity.wxactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxMomentZanSetActivity_ViewBinding implements Unbinder {
    private WxMomentZanSetActivity target;

    public WxMomentZanSetActivity_ViewBinding(WxMomentZanSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WxMomentZanSetActivity_ViewBinding(WxMomentZanSetActivity target, View source) {
        this.target = target;

        target.etZan = Utils.findRequiredViewAsType(source, R.id.et_zan, "field 'etZan'", EditText.class);
        target.btGetname = Utils.findRequiredViewAsType(source, R.id.bt_getname, "field 'btGetname'", Button.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call throw at the null check.
        WxMomentZanSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etZan = null;
        target.btGetname = null;
    }
}
