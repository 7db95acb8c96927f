package com.netease.ncg.hex;

/**
 * Build-variant checks. The variant values are fixed when the app is built, so a check compares
 * the build's value with the one the caller expects.
 */
public final class VariantUtils {
    private VariantUtils() {
    }

    /** Whether the build's variant value equals the expected one. */
    public static boolean matches(int buildValue, int expected) {
        return buildValue == expected;
    }
}
