/*
 * Builds pinyin from a string one character at a time with pinyin4j, so callers can sort and index
 * names by their pinyin.
 */
package com.screenshot.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin, for sorting and grouping names by initial.
 */
public class PinyinUtils {

    /**
     * Each Chinese character becomes its pinyin in lower case without tones ("ü" as "v"); for a
     * character with several readings the first is used. Other characters are kept as they are,
     * so "小白Tom" gives "xiaobaiTom". null gives "".
     */
    public static String getPingYin(String input) {
        if (input == null) {
            return "";
        }
        // The output format is built on every call. It gives lower-case pinyin, drops tone marks
        // and writes ü as v, so a reading like lü is written lv.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] readings = null;
            // Only the CJK range U+4E00..U+9FA5 is looked up. Other characters, including digits
            // and Latin letters, never reach the library.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            // A null or empty readings array keeps the original character. This happens for a
            // character the library does not know, or after a format error.
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
