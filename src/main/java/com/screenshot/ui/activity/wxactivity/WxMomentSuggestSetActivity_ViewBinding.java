/*
 * ButterKnife binding for the comment list screen: it assigns the list and add-button fields from
 * their layout ids and clears them in unbind. A missing or wrongly typed view makes
 * findRequiredViewAsType throw.
 */
package com.screenshot.ui.activity.wxactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class WxMomentSuggestSetActivity_ViewBinding implements Unbinder {
    private WxMomentSuggestSetActivity target;

    public WxMomentSuggestSetActivity_ViewBinding(WxMomentSuggestSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WxMomentSuggestSetActivity_ViewBinding(WxMomentSuggestSetActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", Button.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call throw at the null check.
        WxMomentSuggestSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.btAdd = null;
    }
}
