package com.netease.ncg.hex;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text at any of the given delimiters, like Kotlin's split. limit 0 means no limit;
 * otherwise at most limit parts are returned, the last holding the rest of the text. The mask
 * argument only marks which of ignoreCase and limit the caller left at their defaults.
 */
public final class StringSplitter {
    private StringSplitter() {
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        String s = text.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int from = 0;
        while (limit == 0 || parts.size() < limit - 1) {
            int found = -1;
            int foundLength = 0;
            for (String delimiter : delimiters) {
                if (delimiter.isEmpty()) {
                    continue;
                }
                int at = indexOf(s, delimiter, from, ignoreCase);
                if (at >= 0 && (found < 0 || at < found)) {
                    found = at;
                    foundLength = delimiter.length();
                }
            }
            if (found < 0) {
                break;
            }
            parts.add(s.substring(start, found));
            start = found + foundLength;
            from = start;
        }
        parts.add(s.substring(start));
        return parts;
    }

    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        String[] strings = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) {
            strings[i] = String.valueOf(delimiters[i]);
        }
        return split(text, strings, ignoreCase, limit, mask);
    }

    private static int indexOf(String s, String delimiter, int from, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.indexOf(delimiter, from);
        }
        for (int i = from; i + delimiter.length() <= s.length(); i++) {
            if (s.regionMatches(true, i, delimiter, 0, delimiter.length())) {
                return i;
            }
        }
        return -1;
    }
}
