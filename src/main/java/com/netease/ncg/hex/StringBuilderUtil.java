package com.netease.ncg.hex;

/** Another name for the {@link StringUtils} helpers. */
public final class StringBuilderUtil extends StringUtils {

    private StringBuilderUtil() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
