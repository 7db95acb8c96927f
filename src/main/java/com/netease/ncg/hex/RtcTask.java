package com.netease.ncg.hex;

/**
 * An SDP step of the connection (create or set a description), named by tag; each result is
 * logged, and subclasses act on the ones they override (see SdpLogObserver).
 */
public class RtcTask extends SdpLogObserver {
    public RtcTask(String tag) {
        super(tag);
    }
}
