package com.netease.ncg.hex;

/** Another name for the {@link StringUtils} helpers, with a few of its own. */
public final class StringsExt extends StringUtils {

    private StringsExt() {
    }

    /**
     * Index of ch in s from startIndex, or -1. Bits of mask select defaults: 2 sets startIndex to
     * 0, 4 clears ignoreCase.
     */
    public static int indexOf(CharSequence s, char ch, int startIndex, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        for (int i = Math.max(startIndex, 0); i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ch || (ignoreCase && Character.toLowerCase(c) == Character.toLowerCase(ch))) {
                return i;
            }
        }
        return -1;
    }
}
