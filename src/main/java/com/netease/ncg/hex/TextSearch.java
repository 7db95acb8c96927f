package com.netease.ncg.hex;

/**
 * Finds text in text, like Kotlin's indexOf. Bits of mask select defaults: 2 sets startIndex to
 * 0, 4 clears ignoreCase.
 */
public final class TextSearch {
    private TextSearch() {
    }

    /** The index of other in s from startIndex, or -1. */
    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        String text = s.toString();
        for (int i = Math.max(startIndex, 0); i + other.length() <= text.length(); i++) {
            if (text.regionMatches(ignoreCase, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }
}
