/*
 * Sorts PersonBean lists for an A to Z index. initial() reduces the first pinyin letter to an
 * upper-case letter or "#", and compare puts "#" after every letter. People are then ordered by
 * initial and finally by full pinyin.
 */
package com.screenshot.util;

import com.screenshot.bean.PersonBean;

import java.util.Comparator;

/**
 * Orders people by the initial of their pinyin (A to Z), with the "#" group (names that do not
 * start with a letter) last. Inside one initial, people are ordered by their full pinyin, ignoring
 * case.
 */
public class PinyinComparator implements Comparator<PersonBean> {

    @Override
    public int compare(PersonBean o1, PersonBean o2) {
        String first1 = initial(o1);
        String first2 = initial(o2);
        boolean other1 = first1.equals("#");
        boolean other2 = first2.equals("#");
        // When one person has "#" and the other a letter, the "#" person sorts after: ("#", "B")
        // returns 1.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byInitial = first1.compareTo(first2);
        if (byInitial != 0) {
            return byInitial;
        }
        return pinyin(o1).compareToIgnoreCase(pinyin(o2));
    }

    private static String initial(PersonBean bean) {
        String first = bean.getFirstPinYin();
        // A null or empty first pinyin falls into the "#" group.
        if (first == null || first.isEmpty()) {
            return "#";
        }
        String letter = first.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    private static String pinyin(PersonBean bean) {
        String pinyin = bean.getPinYin();
        return pinyin == null ? "" : pinyin;
    }
}
