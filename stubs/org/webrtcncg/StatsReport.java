// Stand-in for the streaming engine's (org.webrtcncg) StatsReport (legacy stats): one entry of a snapshot.
package org.webrtcncg;

public class StatsReport {
    public static class Value {
        /** name */
        public final String a;
        /** value */
        public final String b;

        public Value(String name, String value) {
            this.a = name;
            this.b = value;
        }

        @Override
        public String toString() {
            return "[" + a + ": " + b + "]";
        }
    }

    /** id */
    public final String a;
    /** type, e.g. "ssrc", "googCandidatePair" */
    public final String b;
    /** timestamp in milliseconds */
    public final double c;
    /** values */
    public final Value[] d;

    public StatsReport(String id, String type, double timestamp, Value[] values) {
        this.a = id;
        this.b = type;
        this.c = timestamp;
        this.d = values;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id: ").append(a).append(", type: ").append(b).append(", timestamp: ").append(c)
                .append(", values: ");
        for (Value value : d) {
            builder.append(value).append(", ");
        }
        return builder.toString();
    }
}
