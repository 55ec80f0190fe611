package com.weldeno.util;

import java.util.regex.Pattern;

/**
 * 大陆手机号校验
 */
public class PhoneNumberValidator {
    /**
     * Matches exactly 11 digits: 1, then a digit from 3 to 9, then nine more digits. For example,
     * "13812345678" passes and "12812345678" fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
