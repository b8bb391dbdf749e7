package com.screenshot.ui.interfaces;

/**
 * The two buttons of a confirm dialog.
 */
public interface OnDialogClickListener {
    /** The confirm button was pressed. */
    void OnDialogOK();

    /** The cancel button was pressed. */
    void OnDialogExit();
}
