package com.netease.ncg.hex;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.json.JSONObject;

/**
 * Logging shorthands on top of {@link StringUtils}: the level calls go to Logger2, the
 * build-and-log forms take the tag last.
 */
public final class LogUtils extends StringUtils {

    private LogUtils() {
    }

    public static void verbose(String tag, String message) {
        Logger2.verbose(tag, message);
    }

    public static void verboseObjects(Object... objects) {
        Logger2.verboseObjects(objects);
    }

    public static void debug(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void info(String tag, String message) {
        Logger2.info(tag, message);
    }

    public static void error(String tag, String message) {
        Logger2.error(tag, message);
    }

    public static void printThrowableStack(Throwable thr) {
        Logger2.printThrowableStack(thr);
    }

    public static void printThrowable(Throwable thr) {
        Logger2.printThrowableStack(thr);
    }

    public static void printErrorStack(String tag, Throwable thr) {
        Logger2.printErrorStack(tag, thr);
    }

    public static void logThrowable(String tag, Throwable thr) {
        Logger2.printErrorStack(tag, thr);
    }

    public static void logInfo(String tag, String message) {
        Logger2.info(tag, message);
    }

    /** "signal " as a builder, for more to be appended. */
    public static StringBuilder joinWith(Object value, String separator) {
        return new StringBuilder().append(value).append(separator);
    }

    public static String buildPath(StringBuilder sb, String base, String path) {
        return concatUrl(sb, base, path);
    }

    // ---- build a line and log it under tag

    public static void info(String a, Object b, String c, Object d, String tag) {
        logConcat(a, b, c, d, tag);
    }

    public static void log(String a, Object b, String c, Object d, String tag) {
        logConcat(a, b, c, d, tag);
    }

    public static void logParts(String a, Object b, String c, Object d, String tag) {
        logConcat(a, b, c, d, tag);
    }

    public static void printFailure(String a, Object b, String c, Object d, String tag) {
        logError(a, b, c, d, tag);
    }

    public static void logConcat(String text, Object value, String tag) {
        Logger2.info(tag, text + value);
    }

    public static void concatAndLog(String text, Object value, String tag) {
        logConcat(text, value, tag);
    }

    public static void logPrefixed(String text, Object value, String tag) {
        logConcat(text, value, tag);
    }

    public static void printMessage(String text, Object value, String tag) {
        logConcat(text, value, tag);
    }

    public static void logFormatted(StringBuilder sb, Object value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logBuilder(StringBuilder sb, Object value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void appendBooleanAndLog(StringBuilder sb, boolean value, String tag) {
        appendAndLog(sb, value, tag);
    }

    /**
     * Hands one MpayApi callback, flattened into a map (event name under "m"), to the bridge's
     * listeners as a JSON object, on the main thread as they expect.
     */
    public static void postEvent(Map<String, Object> event, MpayBridge bridge) {
        JSONObject json = new JSONObject(event);
        // Only the event name is logged: the map can hold account tokens.
        Logger2.info("MpayBridge", "post " + event.get("m"));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MpayBridge.dispatchToListeners(bridge, json);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> MpayBridge.dispatchToListeners(bridge, json));
        }
    }
}
