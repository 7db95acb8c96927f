package com.netease.android.cloudgame.gaming.ws.data;

import androidx.annotation.NonNull;

/**
 * The client's "answer" to the gateway's offer, sent as {"op":"answer","data":{"sdp":...}}.
 */
public final class AnswerData extends Data {
    public final String sdp;

    public AnswerData(String sdp) {
        this.sdp = sdp;
    }

    @Override
    public String getOperate() {
        return "answer";
    }

    @NonNull
    @Override
    public String toString() {
        return getObject("sdp", sdp).toString();
    }
}
