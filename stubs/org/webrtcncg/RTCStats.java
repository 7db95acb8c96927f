// Stand-in for the streaming engine's (org.webrtcncg) RTCStats: one object of a standard stats report.
package org.webrtcncg;

import java.util.Map;

/**
 * Holds one stats object of a report. Its toString prints array member values in Object's default
 * form, unlike WebRTC, which lists their elements in brackets.
 */
public class RTCStats {
    private final long timestampUs;
    private final String type;
    private final String id;
    private final Map<String, Object> members;

    RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        this.timestampUs = timestampUs;
        this.type = type;
        this.id = id;
        this.members = members;
    }

    public double getTimestampUs() {
        return timestampUs;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getMembers() {
        return members;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{ timestampUs: ").append(timestampUs).append(", type: ").append(type)
                .append(", id: ").append(id);
        for (Map.Entry<String, Object> entry : members.entrySet()) {
            builder.append(", ").append(entry.getKey()).append(": ");
            Object value = entry.getValue();
            if (value instanceof String) {
                builder.append('"').append(value).append('"');
            } else {
                builder.append(value);
            }
        }
        return builder.append(" }").toString();
    }
}
