/*
 * Static helpers for searching, copying and comparing CharSequence values. When the input is a
 * String, each helper hands the work to the matching String method. Any other sequence is either
 * scanned one char at a time or converted with toString first.
 */
package com.mirinor.commonutil.utils;

public class CharSequenceUtils {

    /**
     * A null input returns null. Otherwise start must lie between 0 and the length, e.g. "hello"
     * with 2 gives "llo".
     */
    public static CharSequence subSequence(CharSequence cs, int start) {
        return cs == null ? null : cs.subSequence(start, cs.length());
    }

    static int indexOf(CharSequence cs, int searchChar, int start) {
        if (cs instanceof String) {
            return ((String) cs).indexOf(searchChar, start);
        }
        // For non-String input, a negative start is clamped to 0. A start at or past the length
        // skips the loop and returns -1.
        int sz = cs.length();

        if (start < 0) {
            start = 0;
        }
        for (int i = start; i < sz; i++) {
            if (cs.charAt(i) == searchChar) {
                return i;
            }
        }


        return -1;
    }

    static int indexOf(CharSequence cs, CharSequence searchChar, int start) {
        return cs.toString().indexOf(searchChar.toString(), start);
    }

    static int lastIndexOf(CharSequence cs, int searchChar, int start) {
        if (cs instanceof String) {
            return ((String) cs).lastIndexOf(searchChar, start);
        }
        int sz = cs.length();
        // A negative start returns -1 at once. A start past the end is clamped to the last index,
        // e.g. length 5 and start 9 scans from index 4 down.
        if (start < 0) {
            return -1;
        }
        if (start >= sz) {
            start = sz - 1;
        }
        for (int i = start; i >= 0; --i) {
            if (cs.charAt(i) == searchChar) {
                return i;
            }
        }
        return -1;
    }

    static int lastIndexOf(CharSequence cs, CharSequence searchChar, int start) {
        return cs.toString().lastIndexOf(searchChar.toString(), start);
    }

    /**
     * Copies the characters of the given {@code CharSequence} into a new array.
     *
     * @param cs the {@code CharSequence} to be processed
     * @return the characters of {@code cs}
     */
    static char[] toCharArray(CharSequence cs) {
        if (cs instanceof String) {
            return ((String) cs).toCharArray();
        }
        int sz = cs.length();
        char[] array = new char[cs.length()];
        for (int i = 0; i < sz; i++) {
            array[i] = cs.charAt(i);
        }
        return array;
    }

    static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisStart,
                                 CharSequence substring, int start, int length) {
        // When both values are Strings they are compared directly. Otherwise both are converted
        // with toString, which gives the same comparison.
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        }
        return cs.toString().regionMatches(ignoreCase, thisStart, substring.toString(), start, length);
    }

}
