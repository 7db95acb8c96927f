// Stand-in for the streaming engine's (org.webrtcncg) RTCStatsReport: a standard stats snapshot by id.
package org.webrtcncg;

import java.util.Map;

public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> stats;

    RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) {
        this.timestampUs = timestampUs;
        this.stats = stats;
    }

    public double getTimestampUs() {
        return timestampUs;
    }

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{ timestampUs: ").append(timestampUs).append(", stats: [\n");
        boolean first = true;
        for (RTCStats s : stats.values()) {
            if (!first) {
                builder.append(",\n");
            }
            builder.append(s);
            first = false;
        }
        return builder.append(" ] }").toString();
    }
}
