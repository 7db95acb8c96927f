package com.netease.ncg.hex;

import java.util.concurrent.ExecutorService;

/** The RTC connection as the stats reporter (RtcReporter) uses it; RtcClient implements it. */
public interface RtcPlayer {
    /** Stats are read on the connection's own thread. */
    ExecutorService STATS_EXECUTOR = RtcClient.EXECUTOR;

    /** One stats sample, or null when not connected. */
    void getStats(CallbackContracts.ResultCallback callback);

    void setVideoRatio(String ratio);
}
