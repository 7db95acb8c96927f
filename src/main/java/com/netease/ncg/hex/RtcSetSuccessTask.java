/*
 * On a successful set, logs under "RTCClient" with this task's tag, then queues createAnswer on
 * RtcClient's shared executor instead of running it in the callback.
 */
package com.netease.ncg.hex;

public class RtcSetSuccessTask extends RtcTask {
    @Override
    public void onSetSuccess() {
        RtcLogger.getInstance().log("RTCClient", this.tag, "onSetSuccess");
        RtcClient.executor.execute(this.rtcClient::createAnswer);
    }

    public RtcSetSuccessTask(RtcClient rtcClient, String tag) {
        super(tag);
        this.rtcClient = rtcClient;
    }

    public final RtcClient rtcClient;
}
