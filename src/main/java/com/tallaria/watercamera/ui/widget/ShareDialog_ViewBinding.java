/*
 * Wires four views of the share dialog's layout to the dialog's single onClick handler and removes
 * that wiring on unbind, as a Butter Knife Unbinder. The constructor looks up each view by id,
 * keeps it in a field and attaches a debouncing listener that forwards the clicked view to
 * target.onClick, so the handler tells the four buttons apart by the view it receives. unbind
 * clears the target first, then detaches each listener and drops the view, and a second call
 * throws.
 */
package com.tallaria.watercamera.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;
    /**
     * Views are kept only so unbind can detach their listeners and release them.
     */
    private View view2131297819;
    private View view2131297821;
    private View view2131297712;
    private View view2131297814;

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the layout has no view with this id, naming the onClick
        // binding in the message.
        view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onClick'");
        this.view2131297819 = view;
        // The debouncing listener ignores further clicks that arrive in quick succession, so one
        // tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_wx_moment, "method 'onClick'");
        this.view2131297821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
        this.view2131297712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_weibo, "method 'onClick'");
        this.view2131297814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public void unbind() {
        // The null target marks an Unbinder that was already used, so a second unbind fails fast
        // instead of detaching listeners twice.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.view2131297819.setOnClickListener(null);
        this.view2131297819 = null;
        this.view2131297821.setOnClickListener(null);
        this.view2131297821 = null;
        this.view2131297712.setOnClickListener(null);
        this.view2131297712 = null;
        this.view2131297814.setOnClickListener(null);
        this.view2131297814 = null;
    }
}
