package com.netease.ncg.hex;

/**
 * Settings of the "cmd" data channel, from the server's data channel params; -1 leaves a limit
 * unset.
 */
public final class DataChannelConfig {
    public final boolean ordered;
    public final int maxRetransmitTimeMs;
    public final int maxRetransmit;
    public final String protocol;
    public final boolean negotiated;
    public final int id;

    public DataChannelConfig(boolean ordered, int maxRetransmitTimeMs, int maxRetransmit, String protocol,
            boolean negotiated, int id) {
        this.ordered = ordered;
        this.maxRetransmitTimeMs = maxRetransmitTimeMs;
        this.maxRetransmit = maxRetransmit;
        this.protocol = protocol;
        this.negotiated = negotiated;
        this.id = id;
    }
}
