// Stand-in for Tencent mars xlog's Xlog appender (not served by any registry). It has no native
// part and writes no xlog files: lines go to android.util.Log while the appender is open (after
// open) or the console is on.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = Log.LEVEL_VERBOSE;
    public static final int LEVEL_DEBUG = Log.LEVEL_DEBUG;
    public static final int LEVEL_INFO = Log.LEVEL_INFO;
    public static final int LEVEL_WARNING = Log.LEVEL_WARNING;
    public static final int LEVEL_ERROR = Log.LEVEL_ERROR;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static volatile boolean appenderOpen;
    private static volatile int appenderLevel = LEVEL_VERBOSE;
    private static volatile boolean consoleOpen;

    /**
     * Opens the appender. The paths, name prefix and public key are those of the xlog files,
     * which this stand-in does not write.
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
        appenderLevel = level;
        appenderOpen = true;
    }

    @Override
    public void log(int level, String tag, String msg) {
        if ((appenderOpen && level >= appenderLevel) || consoleOpen) {
            android.util.Log.println(priority(level), tag, msg);
        }
    }

    @Override
    public void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /** android.util.Log writes at once, so there is nothing to flush. */
    @Override
    public void appenderFlush() {
    }

    @Override
    public void appenderClose() {
        appenderOpen = false;
    }

    private static int priority(int level) {
        switch (level) {
            case LEVEL_VERBOSE:
                return android.util.Log.VERBOSE;
            case LEVEL_DEBUG:
                return android.util.Log.DEBUG;
            case LEVEL_INFO:
                return android.util.Log.INFO;
            case LEVEL_WARNING:
                return android.util.Log.WARN;
            default:
                return android.util.Log.ERROR;
        }
    }
}
