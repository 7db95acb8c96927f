package com.netease.ncg.hex;

import org.json.JSONException;
import org.json.JSONObject;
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
      Logging.c("NCGRTCConfig", "json error", e);
    }
  }
}
