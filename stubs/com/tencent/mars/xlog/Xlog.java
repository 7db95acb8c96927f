// Stand-in for Tencent mars xlog's Xlog appender (not served by any registry). It has no native
// part. While the appender is open (after open), each line at or above its level goes to
// logDir/namePrefix_yyyyMMdd.xlog as one block in the plain form: magic 0x03, block counter, begin
// and end hour (the hour it was written), payload length, a 4-byte key of zeros, the line
// uncompressed and unencrypted, end byte 0x00. Lines also go to android.util.Log while the appender
// is open or the console is on.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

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
    private static String logDir;
    private static String namePrefix;
    private static short blockCounter;

    /**
     * Opens the appender on logDir and namePrefix. Every line is written at once, in either mode;
     * cacheDir and pubKey are not used (no buffer file, no encryption).
     */
    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
        appenderLevel = level;
        appenderOpen = true;
    }

    @Override
    public void log(int level, String tag, String msg) {
        boolean toFile = appenderOpen && level >= appenderLevel;
        if (toFile || consoleOpen) {
            android.util.Log.println(priority(level), tag, msg);
        }
        if (toFile) {
            append(level, tag, msg);
        }
    }

    private static synchronized void append(int level, String tag, String msg) {
        Calendar now = Calendar.getInstance();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now.getTime());
        byte[] line = ("[" + "VDIWE".charAt(level) + "][" + time + "][" + tag + "]" + msg + "\n").getBytes(StandardCharsets.UTF_8);
        byte hour = (byte) now.get(Calendar.HOUR_OF_DAY);
        ByteBuffer block = ByteBuffer.allocate(13 + line.length + 1).order(ByteOrder.LITTLE_ENDIAN);
        block.put((byte) 0x03).putShort(blockCounter++).put(hour).put(hour).putInt(line.length).putInt(0).put(line).put((byte) 0x00);
        String name = namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now.getTime()) + ".xlog";
        try (FileOutputStream out = new FileOutputStream(new File(logDir, name), true)) {
            out.write(block.array());
        } catch (IOException e) {
            // the line is lost, as with a full disk on a device
        }
    }

    @Override
    public void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /** Every line is written at once, so there is nothing to flush. */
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
