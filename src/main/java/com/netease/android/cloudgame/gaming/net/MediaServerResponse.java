package com.netease.android.cloudgame.gaming.net;

import com.google.gson.annotations.SerializedName;
import com.netease.ncg.hex.NetworkTestResult;

import java.util.List;
import java.util.Map;

/**
 * One region a game can run in, as the media-servers request lists them: where to measure its
 * latency (an HTTP ping url, or UDP echo addresses "host:port") and which of the two to use. The
 * test results are filled in on the client: latencyMs (3000 until measured, the value a failed
 * test gives) and, for UDP, a score per address (fewer lost packets and a lower ping score higher).
 */
public class MediaServerResponse {
    @SerializedName("region")
    public String region;
    @SerializedName("region_name")
    public String regionName;
    @SerializedName("ping_url")
    public String pingUrl;
    @SerializedName("udp_addresses")
    public List<String> udpAddresses;
    /** "ping" or "udp". */
    @SerializedName("network_test_method")
    public String networkTestMethod;

    public transient long latencyMs = 3000L;
    public transient long maxScore = -1000000L;
    public transient int maxScoreIndex = -1;
    public transient float lostRate = 1f;

    public boolean isUdpTest() {
        return "udp".equals(networkTestMethod);
    }

    /** The index in udpAddresses of the address that scored best, -1 when none answered. */
    public int getMaxScoreIndex() {
        return maxScoreIndex;
    }

    public boolean latencyPass() {
        return latencyMs >= 0 && latencyMs < 3000L;
    }

    /** Whether the region can be played from here, by the test its method names. */
    public boolean pass() {
        return isUdpTest() ? maxScoreIndex >= 0 : latencyPass();
    }

    /**
     * Takes the UDP results (keyed "ip:port") of this server's addresses and keeps the best one:
     * score = (1 - lostRate) * 1000 - ping. An address that lost every packet gets no score.
     * Returns false when none of its addresses is in the results.
     */
    public boolean updateUdpRet(Map<String, NetworkTestResult> results) {
        boolean matched = false;
        if (udpAddresses == null) {
            return false;
        }
        for (int i = 0; i < udpAddresses.size(); i++) {
            NetworkTestResult result = results.get(udpAddresses.get(i));
            if (result == null) {
                continue;
            }
            matched = true;
            if (result.lostRate >= 1f) {
                continue;
            }
            long score = (long) ((1f - result.lostRate) * 1000f) - result.ping;
            if (maxScoreIndex < 0 || score > maxScore) {
                maxScore = score;
                maxScoreIndex = i;
                latencyMs = result.ping;
                lostRate = result.lostRate;
            }
        }
        return matched;
    }

    @Override
    public String toString() {
        return "MediaServer(region=" + region + ", latency=" + latencyMs + ", score=" + maxScore + ")";
    }
}
