/*
 * Shows a blocking wait dialog in the app's dialog style, with a settable message. The caller must
 * dismiss it.
 */
package com.tallaria.watercamera.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tallaria.watercamera.R;

/**
 * A small waiting dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        setContentView(R.layout.dialog_loading);
        // Back and outside taps do not close it, so the code that showed it has to call dismiss.
        setCancelable(false);
    }

    /**
     * Returns this so that setting the message and show() can be chained.
     */
    public LoadingDialog setMessage(String message) {
        ((TextView) findViewById(R.id.tv_loading)).setText(message);
        return this;
    }
}
