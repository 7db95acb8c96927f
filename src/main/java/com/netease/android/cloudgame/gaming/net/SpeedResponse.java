package com.netease.android.cloudgame.gaming.net;

/**
 * The bandwidth a game type needs, and what the last test measured: the test's download url, the
 * minimum bits per second for gaming at all and for each resolution, and whether a failed minimum
 * still lets the game start (minBandwidthLimitSwitch). bps is filled in by the test.
 */
public class SpeedResponse {
    public String url;
    public long minBandwidth;
    public long bandwidth720;
    public long bandwidth1080;
    public long bandwidth1081;
    public boolean minBandwidthLimitSwitch;
    public long bps;

    public boolean isNetworkQualitySupportGaming() {
        return bps >= minBandwidth;
    }

    /** "pass" when the measured bandwidth carries 720p, else "fail". */
    public String getQuality720() {
        return bps >= bandwidth720 ? "pass" : "fail";
    }

    public String getQuality1080() {
        return bps >= bandwidth1080 ? "pass" : "fail";
    }

    public String getQuality1081() {
        return bps >= bandwidth1081 ? "pass" : "fail";
    }

    @Override
    public String toString() {
        return "SpeedResponse(url=" + url + ", min=" + minBandwidth + ", bps=" + bps + ")";
    }
}
