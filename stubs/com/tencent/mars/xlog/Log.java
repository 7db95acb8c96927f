// Stand-in for Tencent mars xlog's Log facade (not served by any registry): lines at or above the
// set level go to the LogImp (Xlog), which writes them to its xlog files and android.util.Log.
package com.tencent.mars.xlog;

public final class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_NONE = 6;

    /** Where the lines go. */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void setConsoleLogOpen(boolean open);

        void appenderFlush();

        void appenderClose();
    }

    private static volatile LogImp logImp;
    private static volatile int level = LEVEL_VERBOSE;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    /** jni is ignored: this stand-in has no native part. */
    public static void setLevel(int newLevel, boolean jni) {
        level = newLevel;
    }

    public static void setConsoleLogOpen(boolean open) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.setConsoleLogOpen(open);
        }
    }

    public static void appenderFlush() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush();
        }
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    /** format (with obj) is written before the stack trace; an empty format writes only the trace. */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String msg = format == null ? "" : (obj == null || obj.length == 0 ? format : String.format(format, obj));
        String trace = android.util.Log.getStackTraceString(tr);
        write(LEVEL_ERROR, tag, msg.isEmpty() ? trace : msg + "  " + trace);
    }

    private static void write(int lineLevel, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null && lineLevel >= level) {
            imp.log(lineLevel, tag, msg);
        }
    }
}
