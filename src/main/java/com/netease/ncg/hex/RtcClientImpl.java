package com.netease.ncg.hex;

import org.json.JSONObject;

/** Another name for the RTC connection ({@link RtcClient}), as the web page bridge uses it. */
public abstract class RtcClientImpl extends RtcClient {

    /** Starts with the page's offer; the answer goes to callback. */
    public void start(String offer, JSONObject option, RtcClient.StartCallback callback) {
        setRemoteOffer(offer, option, callback);
    }

    public void applyVolume() {
        updateVolume();
    }
}
