package com.netease.ncg.hex;

/**
 * One stats sample of the game's inbound video stream (WebRtcStatsObserver fills it; RtcReporter
 * adds packetLoss and bitrate against the previous sample).
 */
public final class FrameStatsData {
    /** False until a non-empty stats snapshot was read. */
    public boolean valid;
    public long timestamp;
    public long fpsReceived;
    public long fpsDecoded;
    public long fpsOutput;
    public long bytesReceived;
    public long packetsLost = -1;
    public long packetsReceived = -1;
    public long nackCount = -1;
    /** Round-trip time of the active connection, ms. */
    public long latency = -1;
    public long currentDelay;
    public long decodeMs;
    public long jitterMs;
    public String decoderName = "";
    public String codecName = "";
    public String videoWidth = "";
    public String videoHeight = "";
    /** Lost packets in percent since the previous sample. */
    public long packetLoss;
    /** Received Mbit/s since the previous sample. */
    public double bitrate;

    /** A stats value as a whole number, 0 when absent or not a number. */
    public long parseValue(String value) {
        return parseLong(value, 0L);
    }

    public long parseLong(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int getFrameWidth() {
        return (int) parseValue(videoWidth);
    }

    public int getFrameHeight() {
        return (int) parseValue(videoHeight);
    }
}
