package com.netease.ncg.hex;

/**
 * Number checks for typed text.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * True for a non-empty string of the digits 0-9 only, e.g. "15"; "-1", "1.5" and "" are not.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
