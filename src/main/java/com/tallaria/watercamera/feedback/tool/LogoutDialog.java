/*
 * Adds two lookups by view id on top of the SDK's CenterDialog, so callers can read typed values
 * and lock or unlock buttons without holding on to the views.
 */
package com.tallaria.watercamera.feedback.tool;

import android.content.Context;
import android.widget.EditText;

/**
 * The vendor SDK's centred dialog for the account cancellation steps, with reading a text field
 * and switching a view on or off (the "get code" button during its countdown). A click on one of
 * the given views never closes it by itself: the callers close it on cancel and next, and the
 * "get code" button must leave it open for the code to be typed. isEdit tells that the layout
 * holds text fields (both callers pass true); it changes nothing here.
 */
public class LogoutDialog extends com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog {

    public LogoutDialog(Context context, int layoutResId, int[] clickIds, boolean isEdit) {
        super(context, layoutResId, clickIds, false);
    }

    public String getEditText(int id) {
        // The id must name an EditText in the dialog's layout, or the cast fails. The text comes
        // back exactly as typed, untrimmed.
        return ((EditText) findViewById(id)).getText().toString();
    }

    public void setEnabled(int id, boolean enabled) {
        findViewById(id).setEnabled(enabled);
    }
}
