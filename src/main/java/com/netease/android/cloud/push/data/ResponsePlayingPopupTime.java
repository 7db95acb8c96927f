package com.netease.android.cloud.push.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * "playing_popup_time": a page to pop up over the game. Response.from parses the message's data
 * object, which holds "url"; that object may be missing, which leaves url null.
 */
public final class ResponsePlayingPopupTime extends Response {
    public String url;

    @Override
    public ResponsePlayingPopupTime fromJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        super.fromJson(json);
        url = json.optString("url", null);
        return this;
    }

    /**
     * Nothing to show without a url.
     */
    public final boolean isInValidData() {
        return TextUtils.isEmpty(url);
    }
}
