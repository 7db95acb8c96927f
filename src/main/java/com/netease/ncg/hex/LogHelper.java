package com.netease.ncg.hex;

/** Another name for the {@link StringUtils} helpers, with a few of its own. */
public final class LogHelper extends StringUtils {

    private LogHelper() {
    }

    /** Appends value to sb and logs the text under tag. */
    public static void logAppended(StringBuilder sb, Object value, String tag) {
        appendAndLog(sb, value, tag);
    }

    /** Logs text followed by value under tag. */
    public static void logConcat(String text, Object value, String tag) {
        Logger2.info(tag, text + value);
    }
}
