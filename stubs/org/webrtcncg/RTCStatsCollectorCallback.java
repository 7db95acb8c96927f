// Stand-in for the streaming engine's (org.webrtcncg) RTCStatsCollectorCallback (standard stats).
package org.webrtcncg;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
