package com.netease.ncg.hex;

import java.util.regex.Pattern;

/**
 * Checks a mainland mobile number: 11 digits starting with 1.
 */
public final class PhoneNumberValidator {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private PhoneNumberValidator() {
    }

    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
