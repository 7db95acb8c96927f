package com.netease.ncg.hex;

/**
 * Shortens text for one-line places such as a notification's content text.
 */
public final class StringTruncator {
    private StringTruncator() {
    }

    /**
     * Text longer than maxLength keeps its first maxLength characters followed by "…"; shorter
     * text is returned as it is, and null becomes "". For example ("abcdef", 3) gives "abc…".
     */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "\u2026";
    }
}
