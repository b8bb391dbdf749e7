/*
 * A TextWatcher that rewrites the field after every edit. It keeps only the first four digits and
 * moves the cursor to the end whenever it changed anything.
 */
package com.screenshot.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a bank card's "last 4" field to at most four digits: other characters are dropped and
 * anything past the fourth digit is cut off.
 */
public class CardLast4TextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 4;

    private final EditText editText;

    public CardLast4TextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        StringBuilder digits = new StringBuilder();
        // The loop stops once four digits are collected, so "12a345" gives "1234" and the rest is
        // never scanned.
        for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        String result = digits.toString();
        // A field that already holds only up to four digits is left untouched, while "12 34"
        // becomes "1234".
        if (!result.equals(text)) {
            // Replacing the text runs this watcher again; the second pass finds nothing to change.
            s.replace(0, s.length(), result);
            if (editText != null) {
                // The cursor goes to the end because its old position may lie past the shortened
                // text.
                editText.setSelection(editText.getText().length());
            }
        }
    }
}
