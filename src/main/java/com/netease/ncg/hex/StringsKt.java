package com.netease.ncg.hex;

import java.util.List;

/** Another name for the {@link StringUtils} helpers. */
public final class StringsKt extends StringUtils {

    private StringsKt() {
    }

    /**
     * Splits at every one of the delimiter characters; limit 0 means no limit, otherwise at most
     * limit parts, the last holding the rest.
     */
    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        String[] strings = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) {
            strings[i] = String.valueOf(delimiters[i]);
        }
        return split(text, strings, ignoreCase, limit, mask);
    }

    /** s with every occurrence of oldValue replaced by newValue. */
    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase) {
        return String.join(newValue, split(s, new String[]{oldValue}, ignoreCase, 0, 0));
    }
}
