package com.netease.ncg.hex;

import android.util.Log;

import com.netease.android.cloudgame.rtc.utils.CGRenderType;

import java.util.Arrays;

import org.webrtcncg.Loggable;
import org.webrtcncg.Logging;

public class RtcConfig
{
    /**
     * This form always reports disabled, while the boolean overload always reports enabled,
     * whatever its argument.
     */
    public boolean isEnabled() {
        return false;
    }

    public Loggable logger;

    public Logging.Severity logSeverity;

    public boolean isEnabled(boolean releaseDebug) {
        return true;
    }

    public boolean debug = false;

    public boolean advancedDebug = false;

    public boolean asyncPrintLog = false;

    public boolean glExportMode = false;

    public String preferredCodecs = "hevc,h264";

    public CGRenderType renderType = CGRenderType.DEFAULT_RENDER;

    /**
     * 360 * 1000 = 360000; start and max use the same scale (600000 and 1000000).
     */
    public int minBitrate = 360 * 1000;

    public int startBitrate = 600 * 1000;

    public int maxBitrate = 1000 * 1000;

    public boolean usePlanB = false;

    public boolean webrtcHw = false;

    public boolean mediaTwoChannel = false;

    public DataChannelConfig encoderOptions = null;

    public String tag = "";

    public boolean useRecorder = false;

    public boolean mt = true;

    // Writes SDK log output to Logcat at error level, tag first, then the message.
    public void logMessage(String msg, Logging.Severity level, String tag) {
        // The severity is not used, and the SDK tag becomes the first array element, not the
        // Logcat tag.
        logError("rtc", tag, msg);
    }

    /**
     * Logs all arguments as one array, e.g. ("a", "b") prints "[a, b]" under the given tag.
     */
    public void logError(String tag, Object...msg) {
        Log.e(tag, Arrays.toString(msg));
    }
}
