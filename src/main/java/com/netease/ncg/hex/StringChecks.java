package com.netease.ncg.hex;

/** Another name for the {@link StringUtils} helpers. */
public final class StringChecks extends StringUtils {

    private StringChecks() {
    }
}
