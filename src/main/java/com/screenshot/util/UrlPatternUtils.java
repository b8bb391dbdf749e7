/*
 * Scans text with one compiled regular expression. hasWebUrl reports whether anything matches, and
 * webUrlHighLight wraps each match in a ForegroundColorSpan. Both methods share WEB_URL, so
 * changing what counts as an address changes detection and colouring together.
 */
package com.screenshot.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds web addresses in chat text and colours them the way the chat shows links.
 */
public class UrlPatternUtils {

    /**
     * Link colour, the same blue the chat uses for numbers.
     */
    private static final int LINK_COLOR = Color.parseColor("#596b93");

    /**
     * An address with a scheme ("https://..."), starting with "www.", or a bare domain with a
     * common top-level domain ("baidu.com/s?wd=1").
     */
    private static final Pattern WEB_URL = Pattern.compile(
            "((https?|ftp)://|www\\.)[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]"
                    + "|\\b[A-Za-z0-9][-A-Za-z0-9]*(\\.[A-Za-z0-9][-A-Za-z0-9]*)*"
                    + "\\.(com|cn|net|org|edu|gov|info|io|me|top|xyz|cc|tv|co|hk|tw)\\b"
                    + "(:\\d+)?(/[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|])?/?");

    /**
     * True when the text holds at least one web address.
     */
    public static boolean hasWebUrl(String text) {
        return text != null && WEB_URL.matcher(text).find();
    }

    /**
     * The text with every web address coloured as a link; text without addresses comes back
     * unchanged. null gives an empty text.
     */
    public static SpannableStringBuilder webUrlHighLight(String text) {
        // The builder holds the same characters as text, so match offsets found in text are valid
        // span offsets.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null) {
            return builder;
        }
        Matcher matcher = WEB_URL.matcher(text);
        while (matcher.find()) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of a link from
            // taking its colour. Successive find calls never overlap, so spans do not stack.
            builder.setSpan(new ForegroundColorSpan(LINK_COLOR), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
