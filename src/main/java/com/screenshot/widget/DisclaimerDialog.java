/*
 * Shows a centred, non-cancellable dialog whose two buttons report agree or disagree to one
 * listener. Its content and size are set up in onCreate, which sets the width to a share of the
 * screen and wires the buttons. The listener may be set before or after show(). With a listener
 * set, the dialog stays open until the listener closes it. Without one, either button simply
 * dismisses it.
 */
package com.screenshot.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tallaria.watercamera.R;

/**
 * First-use disclaimer with "agree" and "disagree" buttons. It cannot be cancelled with back or
 * an outside touch: the user has to choose. The dialog does not close itself; the listener
 * decides (BaseActivity stores the choice and dismisses it).
 */
public class DisclaimerDialog extends Dialog {
    /**
     * Read at each click, so a listener set after show() still gets the choice.
     */
    private OnDialogClickListener onDialogClickListener;

    public DisclaimerDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disclaimer);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 85% of the screen width, e.g. 918 px on a 1080 px screen.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 85 / 100;
            window.setAttributes(lp);
        }
        findViewById(R.id.tv_disclaimer_agree).setOnClickListener(v -> notifyChoice(true));
        findViewById(R.id.tv_disclaimer_disagree).setOnClickListener(v -> notifyChoice(false));
    }

    /**
     * Replaces the listener; may be called before or after show().
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    private void notifyChoice(boolean agree) {
        if (onDialogClickListener != null) {
            onDialogClickListener.onClick(agree);
        } else {
            // Without this fallback a dialog with no listener could not be closed, as back and
            // outside touches are disabled.
            dismiss();
        }
    }

    public interface OnDialogClickListener {
        /**
         * @param agree true for "agree", false for "disagree"
         */
        void onClick(boolean agree);
    }
}
