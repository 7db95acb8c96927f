package com.netease.ncg.hex;

import android.util.Log;

import com.netease.android.cloudgame.rtc.utils.CGRenderType;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtcncg.Loggable;
import org.webrtcncg.Logging;

/**
 * RTC settings. Only four of them are written out, and only when exportEnabled is set.
 */
public class RtcConfig {
  public boolean exportEnabled = false;
  public boolean genericFrameDescriptor = true;
  public boolean rtcEnabled = true;
  public boolean rtpEnabled = true;
  public String version = "";
  public int rsfecVersion = 1;
  public boolean reservedFlag = false;
  public boolean rtcDisableEncryption = true;
  public boolean spareFlag = false;
  public boolean rtpDisableEncryption = true;
  public boolean extraFlag = false;

  // Session state the peer connection reads for its field trials and sets from the remote offer.
  public boolean rsfecEnabled = false;
  public boolean disableEncryption = false;
  public boolean disableRtpEncryption = false;
  public boolean spsPpsIdrIsKeyframe = false;
  // Appended to the peer connection's field trials ("Name/Group/" pairs); CGRtcConfig sets it.
  public String extraFieldTrials = "";

  // Switches the app sets before a session (CGRtcConfig.configRtc, InputChannelController).
  public boolean dataChannelEnabled = false;
  public boolean debugEnabled = false;
  public boolean rrtrEnabled = false;
  public boolean useSoftwareDecoder = false;
  public boolean useBundledViewId = false;
  public boolean rtcApiEnabled = true;
  public boolean auxiliaryEnabled = true;
  public boolean disableDecoderLowLatency = false;
  public boolean ignoreHasPendingTexture = false;
  public boolean enabled = false;

  public final void writeToJson(JSONObject json) {
    // Nothing is written unless exportEnabled is set. Otherwise existing keys with these names are
    // overwritten.
    if (!exportEnabled) {
      return;
    }
    try {
      json.put("support_rtc_disable_encryption", rtcDisableEncryption);
      json.put("support_rtp_disable_encryption", rtpDisableEncryption);
      json.put("support_rtc_generic_frame_descriptor_00", genericFrameDescriptor);
      json.put("support_rsfec_version", rsfecVersion);
    } catch (JSONException e) {
      // A failed put is logged, and keys put before it stay in json.
      Logging.e("NCGRTCConfig", "json error", e);
    }
  }

  /**
   * This form always reports disabled, while the boolean overload always reports enabled,
   * whatever its argument.
   */
  public boolean isEnabled() {
    return false;
  }

  public Loggable loggable;

  public Logging.Severity logSeverity;

  /** Whether hardware (EGL) decoding applies to the codec; CGRtcConfig narrows it per device. */
  public boolean shouldApply(boolean isH265) {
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
  public void onLogMessage(String msg, Logging.Severity level, String tag) {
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

  /** Logs the values as one line (through logError); d and debug are other names for it. */
  public void log(Object... args) {
    logError("rtc", args);
  }

  public void d(Object... args) {
    log(args);
  }

  public void debug(Object... args) {
    log(args);
  }

  /**
   * Ends a session: the state taken from the last remote offer (FEC, encryption) goes back to its
   * defaults, so the next offer starts clean.
   */
  public void reset() {
    rsfecEnabled = false;
    disableEncryption = false;
    disableRtpEncryption = false;
  }

  /** Adds the client's RTC capabilities to the auth message (see writeToJson). */
  public void appendTo(JSONObject json) {
    writeToJson(json);
  }
}
