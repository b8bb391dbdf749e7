/*
 * Hides the soft keyboard using the window token of the focused view, or of the decor view when
 * nothing has focus.
 */
package com.tallaria.watercamera.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class SoftKeyboardUtils {

    public static void closeSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // The decor view belongs to the same window, so its token still reaches the input method.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
