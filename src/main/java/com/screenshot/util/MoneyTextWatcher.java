/*
 * A TextWatcher that rebuilds the amount after each edit through fix. fix is a one-pass scan that
 * keeps only digits and one point, cuts decimals to the set count and strips a lone leading zero.
 * When the result differs, the whole text is replaced and the cursor is put at the end.
 */
package com.screenshot.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field in money form while the user types: at most {@link #setDigits} decimals
 * (two by default), one decimal point, a leading "." becomes "0." and a leading "0" is not
 * followed by more integer digits.
 */
public class MoneyTextWatcher<T extends EditText> implements TextWatcher {

    private final T editText;
    private int digits = 2;

    public MoneyTextWatcher(T editText) {
        this.editText = editText;
    }

    /**
     * Sets how many decimals are kept, for example 4 for a yield per ten thousand. Returns this
     * watcher, so it can be passed straight to addTextChangedListener.
     */
    public MoneyTextWatcher<T> setDigits(int digits) {
        // A negative count is treated as 0, which makes fix drop every point.
        this.digits = Math.max(0, digits);
        return this;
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
        String fixed = fix(text);
        if (!fixed.equals(text)) {
            // The replace runs this watcher once more; the fixed text is then left alone.
            s.replace(0, s.length(), fixed);
            if (editText != null) {
                // The cursor is moved to the end because the rebuilt text may be shorter than the
                // old cursor position.
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * Characters other than digits and '.' are skipped entirely, so "1a2" becomes "12".
     */
    private String fix(String text) {
        StringBuilder sb = new StringBuilder();
        boolean hasPoint = false;
        int decimals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                // A second point, or any point when no decimals are allowed, is dropped.
                if (hasPoint || digits == 0) {
                    continue;
                }
                hasPoint = true;
                // A point typed first is given a leading zero: ".5" becomes "0.5".
                if (sb.length() == 0) {
                    sb.append('0');
                }
                sb.append(c);
            } else if (c >= '0' && c <= '9') {
                if (hasPoint) {
                    // Extra decimals are dropped, not rounded: with two digits allowed, "1.239"
                    // becomes "1.23".
                    if (decimals >= digits) {
                        continue;
                    }
                    decimals++;
                } else if (sb.length() == 1 && sb.charAt(0) == '0') {
                    // "05" becomes "5"; "00" stays "0".
                    sb.setLength(0);
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
