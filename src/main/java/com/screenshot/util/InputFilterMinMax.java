/*
 * An InputFilter that builds the text an edit would produce, then accepts it (returns null) or
 * refuses it (returns "") against a [min, max] range held as doubles. filter handles empty and
 * partial inputs such as "-" or "." first, then parses the number. For values outside the range it
 * asks canStillReach whether typing more digits could bring the number inside.
 */
package com.screenshot.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the number typed into a field inside [min, max]. An edit is refused when the text it would
 * produce is above max, or below min with no way of reaching min by typing more digits. Clearing
 * the field is always allowed.
 */
public class InputFilterMinMax implements InputFilter {

    private final double min;
    private final double max;

    private InputFilterMinMax(double min, double max) {
        // Swapped bounds are put in order, so ("100", "1") acts like ("1", "100").
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    /**
     * Bounds given as text, for example ("1", "100"). Unreadable bounds leave that side open.
     */
    public InputFilterMinMax(String min, String max) {
        this(parse(min, -Double.MAX_VALUE), parse(max, Double.MAX_VALUE));
    }

    private static double parse(String value, double def) {
        if (value == null) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The candidate is the old text with dstart..dend replaced by the new characters:
        // inserting "5" at the end of "1" gives "15".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();
        if (result.isEmpty()) {
            return null;
        }
        // A lone sign or point may still become a valid number.
        if (result.equals("-")) {
            // A lone minus sign is kept only when negative values are allowed.
            return min < 0 ? null : "";
        }
        if (result.equals(".") || result.equals("-.")) {
            return null;
        }
        double value;
        try {
            value = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            // Anything else that does not parse, such as "1.2.", is refused.
            return "";
        }
        if (value >= min && value <= max) {
            return null;
        }
        if (canStillReach(result, value)) {
            return null;
        }
        // Refuses this edit and keeps the old text.
        return "";
    }

    /**
     * True when typing more digits after result can still land inside the range: for example
     * "1" toward a range of [10, 50].
     */
    private boolean canStillReach(String text, double value) {
        // A non-negative value above max only grows with more digits, so it can never come back
        // into range.
        if (value > max && value >= 0) {
            return false;
        }
        if (value >= 0 && value < min) {
            if (text.contains(".")) {
                // More decimals only add less than one unit of the last place; they cannot jump
                // up to a far larger min.
                return false;
            }
            // Appending k digits turns p into a value in [p * 10^k, p * 10^k + 10^k - 1].
            double low = value;
            double span = 1;
            // For "3" toward [250, 400]: k=1 covers 30..39, and k=2 covers 300..399, which meets
            // the range. The loop stops once low passes max, or after 18 digits.
            for (int k = 1; k <= 18 && low <= max; k++) {
                low *= 10;
                span *= 10;
                double high = low + span - 1;
                if (high >= min && low <= max) {
                    return true;
                }
                if (value == 0) {
                    // Leading zeros never grow the number.
                    return false;
                }
            }
            return false;
        }
        if (value < 0 && value < min) {
            // More digits only move a negative number further down.
            return false;
        }
        if (value < 0 && value > max) {
            if (text.contains(".")) {
                return false;
            }
            double high = value;
            double span = 1;
            // For "-3" toward [-400, -250]: k=1 gives -39..-30, and k=2 gives -399..-300, which
            // overlaps the range.
            for (int k = 1; k <= 18 && high >= min; k++) {
                high *= 10;
                span *= 10;
                double low = high - span + 1;
                if (high >= min && low <= max) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
