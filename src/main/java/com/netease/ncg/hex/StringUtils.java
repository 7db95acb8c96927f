package com.netease.ncg.hex;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * String building and matching helpers, the forms Kotlin string templates and kotlin.text calls
 * compile to. The xxxAndLog / logXxx forms build the line and hand it to Logger2 under the tag
 * given last. LogUtils, StringHelper and StringBuilderUtil are other names for these helpers.
 */
public class StringUtils {

    protected StringUtils() {
    }

    // ---- builders

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilderWith(String start) {
        return new StringBuilder(start);
    }

    /** An empty builder that a base url is then appended to, see concatUrl. */
    public static StringBuilder getBaseUrl() {
        return new StringBuilder();
    }

    /** Every part in order, with String.valueOf; a builder part adds its current text. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** prefix + value, e.g. (".", "huawei") gives ".huawei". */
    public static String join(String prefix, String value) {
        return prefix + value;
    }

    public static String withSuffix(String value, String suffix) {
        return value + suffix;
    }

    /** Appends each part to sb and returns the whole text. */
    public static String appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatUrl(StringBuilder sb, String base, String path) {
        return sb.append(base).append(path).toString();
    }

    /** Appends value then end, and returns the whole text. */
    public static String appendClose(StringBuilder sb, Object value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String concatToString(StringBuilder sb, Object value, String end) {
        return appendClose(sb, value, end);
    }

    public static String appendLastAndBuild(StringBuilder sb, Object value, String end) {
        return appendClose(sb, value, end);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String end) {
        return appendClose(sb, value, end);
    }

    public static void appendWithSeparator(StringBuilder sb, Object value, char separator, String next) {
        sb.append(value).append(separator).append(next);
    }

    /** Appends String.format(format, args) to sb and returns the whole text. */
    public static String appendFormat(String format, Object[] args, StringBuilder sb) {
        return sb.append(String.format(format, args)).toString();
    }

    public static String appendFormatted(String format, Object[] args, StringBuilder sb) {
        return appendFormat(format, args, sb);
    }

    public static String formatWithBuilder(String format, Object[] args, StringBuilder sb) {
        return appendFormat(format, args, sb);
    }

    // ---- kotlin.text forms; mask is the compiled default-argument mask, ignoreCase already holds
    // the value to use.

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True when empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The text without leading and trailing whitespace. */
    public static String normalize(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null) {
            return b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase, int mask) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase, int mask) {
        return indexOf(s.toString(), other.toString(), 0, ignoreCase) >= 0;
    }

    /**
     * Whether the class name of obj contains other; expression names the value checked, as
     * "activity.javaClass.name".
     */
    public static boolean contains(Object obj, String expression, String other, boolean ignoreCase, int mask) {
        String name = obj.getClass().getName();
        Intrinsics.checkExpressionValueIsNotNull(name, expression);
        return contains(name, other, ignoreCase, mask);
    }

    private static int indexOf(String s, String other, int from, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.indexOf(other, from);
        }
        for (int i = from; i <= s.length() - other.length(); i++) {
            if (s.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Splits at every occurrence of any delimiter (the earliest match wins, the longer one on a
     * tie). limit 0 means no limit; otherwise at most limit parts, the last holding the rest.
     */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        String s = text.toString();
        List<String> result = new ArrayList<>();
        int start = 0;
        while (limit == 0 || result.size() < limit - 1) {
            int found = -1;
            int foundLength = 0;
            for (String delimiter : delimiters) {
                if (delimiter.isEmpty()) {
                    continue;
                }
                int index = indexOf(s, delimiter, start, ignoreCase);
                if (index >= 0 && (found < 0 || index < found || (index == found && delimiter.length() > foundLength))) {
                    found = index;
                    foundLength = delimiter.length();
                }
            }
            if (found < 0) {
                break;
            }
            result.add(s.substring(start, found));
            start = found + foundLength;
        }
        result.add(s.substring(start));
        return result;
    }

    /** The number, or null when s is not a valid long. */
    public static Long toLongOrNull(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The mouse buttons held during the event (MotionEvent.BUTTON_* bits). */
    public static int getMotionButtons(MotionEvent event) {
        return event.getButtonState();
    }

    // ---- build a line and log it under tag

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        Logger2.info(tag, sb.append(value).toString());
    }

    public static void logInfo(StringBuilder sb, Object value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logWithTag(String text, Object value, String tag) {
        Logger2.info(tag, text + value);
    }

    public static void logConcat(String a, Object b, String c, Object d, String tag) {
        Logger2.info(tag, a + b + c + d);
    }

    public static void logJoined(String a, Object b, String c, Object d, String tag) {
        logConcat(a, b, c, d, tag);
    }

    public static void logValues(String a, Object b, String c, Object d, String tag) {
        logConcat(a, b, c, d, tag);
    }

    public static void concatAndLog(String a, Object b, String c, Object d, String tag) {
        logConcat(a, b, c, d, tag);
    }

    public static void logError(String a, Object b, String c, Object d, String tag) {
        Logger2.error(tag, a + b + c + d);
    }

    public static void logFailure(String a, Object b, String c, Object d, String tag) {
        logError(a, b, c, d, tag);
    }
}
