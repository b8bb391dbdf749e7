/*
 * Extends the SDK's centred dialog with helpers to read and write its text fields by id. It also
 * offers a setter for closing when the user touches outside.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;
import android.widget.EditText;

/**
 * The vendor SDK's centred dialog with the app's text-field helpers. With closeOnClick a click on
 * one of the given views (other than a text field) also closes it.
 */
public class CenterDialog extends com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog {

    public CenterDialog(Context context, int layoutResId, int[] clickIds, boolean closeOnClick) {
        super(context, layoutResId, clickIds, closeOnClick);
    }

    /**
     * The id must belong to an EditText in this dialog's layout, or the cast fails.
     */
    public String getEditText(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    public void setEditText(int id, String text) {
        ((EditText) findViewById(id)).setText(text);
    }

    public void setEditHint(int id, String hint) {
        ((EditText) findViewById(id)).setHint(hint);
    }

    /**
     * Passes straight through to setCanceledOnTouchOutside.
     */
    public void setCanOutTouch(boolean canOutTouch) {
        setCanceledOnTouchOutside(canOutTouch);
    }
}
