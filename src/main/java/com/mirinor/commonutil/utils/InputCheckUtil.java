/*
 * Checks a string against the mainland mobile pattern; null gives false instead of throwing.
 */
package com.mirinor.commonutil.utils;

import java.util.regex.Pattern;

public class InputCheckUtil {

    /** Mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
