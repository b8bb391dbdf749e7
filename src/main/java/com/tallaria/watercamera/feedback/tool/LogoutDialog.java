package com.tallaria.watercamera.feedback.tool;

import android.content.Context;
import android.widget.EditText;

/**
 * The vendor SDK's centred dialog for the account cancellation steps, with reading a text field
 * and switching a view on or off (the "get code" button during its countdown).
 */
public class LogoutDialog extends com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog {

    public LogoutDialog(Context context, int layoutResId, int[] clickIds, boolean closeOnClick) {
        super(context, layoutResId, clickIds, closeOnClick);
    }

    public String getEditText(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    public void setEnabled(int id, boolean enabled) {
        findViewById(id).setEnabled(enabled);
    }
}
