package com.netease.ncg.hex;

/** Another name for the string building and logging helpers, {@link StringUtils}. */
public final class Outlines extends StringUtils {
    private Outlines() {
    }
}
