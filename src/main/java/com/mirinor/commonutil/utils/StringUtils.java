package com.mirinor.commonutil.utils;

public class StringUtils {

    /**
     * True for null or a zero-length sequence; " " is not empty.
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
