package com.syletra.beelibrary.http.utils;

import java.util.regex.Pattern;

/**
 * Checks of user input.
 */
public class BizLogicUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland China mobile number: 11 digits starting 13-19. */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
