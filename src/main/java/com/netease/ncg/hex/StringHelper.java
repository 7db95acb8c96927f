/*
 * Adds thin forwards to StringUtils: formatInto and appendToString return the builder's whole
 * text, while formatSuccess and formatFailure log the joined text at info or error level under
 * tag.
 */
package com.netease.ncg.hex;

/** Another name for the {@link StringUtils} helpers, with a few of its own. */
public final class StringHelper extends StringUtils {

    private StringHelper() {
    }

    public static String formatInto(String format, Object[] args, StringBuilder sb) {
        return appendFormat(format, args, sb);
    }

    public static String appendToString(StringBuilder sb, Object value, String end) {
        return appendClose(sb, value, end);
    }

    public static void formatSuccess(String text, Object value, String tag) {
        Logger2.info(tag, text + value);
    }

    public static void formatFailure(String a, Object b, String c, Object d, String tag) {
        logError(a, b, c, d, tag);
    }
}
