package com.netease.ncg.hex;

/**
 * The short-named log calls of the web view code; every line goes through Logger2.
 */
public final class VLog {
    private VLog() {
    }

    public static void d(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void i(String tag, String message) {
        Logger2.info(tag, message);
    }

    public static void e(String tag, String message) {
        Logger2.error(tag, message);
    }

    /** A tag followed by the values, joined into one debug line. */
    public static void debugArgs(String tag, Object... args) {
        Logger2.debug(tag, Logger2.joinObjects(args));
    }

    public static void debugObjects(Object... objects) {
        Logger2.debugObjects(objects);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        Logger2.error(tag, String.format(format, args));
    }

    public static void printErrorStack(String tag, Throwable throwable) {
        Logger2.printErrorStack(tag, throwable);
    }
}
