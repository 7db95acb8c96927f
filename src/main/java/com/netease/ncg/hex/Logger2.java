/*
 * Each public call writes one line to android.util.Log and then, once the file logger is open,
 * passes the same call on to NcgLogger.INSTANCE. Tag-and-message forms log under tagOf(tag).
 * Object forms log joinObjects(...) under the bare tag, but hand the raw objects to the file
 * logger. The only shared state is the volatile fileLogOpened flag: fileLog() reads it on every
 * call, and openLogOnce sets it only after NcgLogger's open has returned. Lines logged before that
 * reach logcat only. Many methods just forward to another level method under a second name.
 */
package com.netease.ncg.hex;

import android.util.Log;

import java.util.Collection;
import java.util.Map;

/**
 * The app's static log calls. Lines go to android.util.Log under the tag "NCG.&lt;tag&gt;" (or
 * "NCG" for the object forms). Once openLogOnce has handed the log file paths to NcgLogger, every
 * line is also written through NcgLogger into the log file.
 */
public final class Logger2 {

    /**
     * Used alone as the tag of the object and throwable-only forms, and as the prefix that tagOf
     * puts in front of a caller's tag.
     */
    private static final String TAG = "NCG";

    /** Set after NcgLogger accepted the log file paths. */
    private static volatile boolean fileLogOpened = false;

    /**
     * Never called, so the class is only used through its static members.
     */
    private Logger2() {
    }

    /**
     * Plain string concatenation: tagOf("MpayBridge") gives "NCG.MpayBridge", and a null tag gives
     * "NCG.null" rather than throwing.
     */
    private static String tagOf(String t) {
        return TAG + "." + t;
    }

    /**
     * Returns null until openLogOnce has completed, and each level method checks for null, so no
     * file write is tried before the file logger has accepted its paths.
     */
    private static NcgLogger fileLog() {
        return fileLogOpened ? NcgLogger.INSTANCE : null;
    }

    /**
     * Opens the log file through NcgLogger; repeated calls with the same paths do nothing there.
     * Throws when the file logger cannot start, and then lines keep going to android.util.Log only.
     */
    public static void openLogOnce(String cacheDirPath, String logDirPath, String namePrefix) {
        // If this throws, the next line is not reached, so fileLogOpened stays false and later
        // lines go to logcat only.
        NcgLogger.INSTANCE.openLogOnce(cacheDirPath, logDirPath, namePrefix);
        fileLogOpened = true;
    }

    /**
     * Each object is followed by " >> ". A map is written as "size:k=v&amp;k=v", a list or set as
     * "size:a|b", anything else with String.valueOf.
     */
    public static String joinObjects(Object... objects) {
        StringBuilder buffer = new StringBuilder();
        // Guards the case where the varargs array itself is null, for example a call with
        // (Object[]) null. A null element inside the array falls through to the last branch and
        // appends "null".
        if (objects == null) {
            return "null >> ";
        }
        // Example: ({a=1, b=2}, "x") gives "2:a=1&b=2 >> x >> ", with the map entries in that
        // map's own iteration order.
        for (Object obj : objects) {
            if (obj instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) obj;
                buffer.append(map.size()).append(':');
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    buffer.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
                // Removes the trailing '&' only when an entry was written, so an empty map gives
                // "0:" and the size prefix is never cut.
                if (!map.isEmpty()) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            } else if (obj instanceof Collection) {
                Collection<?> items = (Collection<?>) obj;
                buffer.append(items.size()).append(':');
                for (Object item : items) {
                    buffer.append(item).append('|');
                }
                // Same trimming for the trailing '|': an empty list gives "0:", and [a, b] gives
                // "2:a|b".
                if (!items.isEmpty()) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            } else {
                buffer.append(obj);
            }
            buffer.append(" >> ");
        }
        return buffer.toString();
    }

    // ---- verbose

    public static void verbose(String t, String m) {
        // String.valueOf turns a null message (or tag, in the file call) into "null" before either
        // logger sees it.
        Log.v(tagOf(t), String.valueOf(m));
        NcgLogger file = fileLog();
        if (file != null) {
            file.verbose(String.valueOf(t), String.valueOf(m));
        }
    }

    /**
     * Logcat gets the joined text, while the file logger gets the original objects and formats
     * them itself.
     */
    public static void verboseObjects(Object... objects) {
        Log.v(TAG, joinObjects(objects));
        NcgLogger file = fileLog();
        if (file != null) {
            file.verboseObjects(objects);
        }
    }

    // ---- debug

    public static void debug(String t, String m) {
        Log.d(tagOf(t), String.valueOf(m));
        NcgLogger file = fileLog();
        if (file != null) {
            file.debug(String.valueOf(t), String.valueOf(m));
        }
    }

    /**
     * Java overload resolution sends two String arguments to debug(String, String); only other
     * argument lists land here.
     */
    public static void debug(Object... objects) {
        debugObjects(objects);
    }

    public static void debugObjects(Object... objects) {
        Log.d(TAG, joinObjects(objects));
        NcgLogger file = fileLog();
        if (file != null) {
            file.debugObjects(objects);
        }
    }

    public static void debugWithTag(Object... objects) {
        debugObjects(objects);
    }

    /**
     * The String.format step runs before anything is logged, so a format that does not match its
     * arguments throws, and no line is written.
     */
    public static void debugFormat(String t, String format, Object... args) {
        debug(t, String.format(format, args));
    }

    // ---- info

    public static void info(String t, String m) {
        Log.i(tagOf(t), String.valueOf(m));
        NcgLogger file = fileLog();
        if (file != null) {
            file.info(String.valueOf(t), String.valueOf(m));
        }
    }

    public static void infoObjects(Object... objects) {
        Log.i(TAG, joinObjects(objects));
        NcgLogger file = fileLog();
        if (file != null) {
            file.infoObjects(objects);
        }
    }

    public static void infoTagged(Object... objects) {
        infoObjects(objects);
    }

    public static void infoSize(Object... objects) {
        infoObjects(objects);
    }

    public static void log(Object... objects) {
        infoObjects(objects);
    }

    /**
     * The message travels as a single object, so the logcat line reads "message >> ".
     */
    public static void logMessage(String message) {
        infoObjects(message);
    }

    public static void infoFormat(String t, String format, Object... args) {
        info(t, String.format(format, args));
    }

    // ---- warn

    public static void warn(String t, String m) {
        Log.w(tagOf(t), String.valueOf(m));
        NcgLogger file = fileLog();
        if (file != null) {
            file.warn(String.valueOf(t), String.valueOf(m));
        }
    }

    /**
     * As with debug, warn("a", "b") binds to the tag-and-message overload, not to this one.
     */
    public static void warn(Object... objects) {
        Log.w(TAG, joinObjects(objects));
        NcgLogger file = fileLog();
        if (file != null) {
            file.warnObjects(objects);
        }
    }

    // ---- error

    public static void error(String t, String m) {
        Log.e(tagOf(t), String.valueOf(m));
        NcgLogger file = fileLog();
        if (file != null) {
            file.error(String.valueOf(t), String.valueOf(m));
        }
    }

    public static void error(Object... objects) {
        errorObjects(objects);
    }

    public static void errorObjects(Object... objects) {
        Log.e(TAG, joinObjects(objects));
        NcgLogger file = fileLog();
        if (file != null) {
            file.errorObjects(objects);
        }
    }

    // ---- stack traces

    public static void printErrorStack(String t, Throwable thr) {
        // The message is empty, so the logcat entry carries only the throwable's stack trace under
        // the tagged name.
        Log.e(tagOf(t), "", thr);
        NcgLogger file = fileLog();
        if (file != null) {
            file.printErrorStack(t, thr);
        }
    }

    public static void printThrowableStack(Throwable thr) {
        Log.e(TAG, "", thr);
        NcgLogger file = fileLog();
        if (file != null) {
            file.printThrowableStack(thr);
        }
    }

    public static void printException(Throwable thr) {
        printThrowableStack(thr);
    }

    /**
     * The message is formatted once here and then passed on as a finished string.
     */
    public static void printErrorStackFormat(String t, Throwable thr, String format, Object... args) {
        printErrorStackWithMessage(t, thr, String.format(format, args));
    }

    public static void printErrorStackWithMessage(String t, Throwable thr, String message) {
        Log.e(tagOf(t), message, thr);
        NcgLogger file = fileLog();
        if (file != null) {
            // The prepared message is given as the single argument of a "%s" format, so the
            // message text itself is never used as a format string.
            file.printErrorStackFormat(String.valueOf(t), thr, "%s", message);
        }
    }
}
