/*
 * Carries an on/off switch for a group chat identified by tid, read from the data object.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseGroupChatSwitch extends Response {

    public String tid;
    /**
     * Starts true, and fromJson also falls back to true when is_on is missing, so only a false
     * value turns it off.
     */
    public boolean isOn = true;

    public final String getTid() {
        return tid;
    }

    public final boolean isOn() {
        return isOn;
    }

    public final void setOn(boolean isOn) {
        this.isOn = isOn;
    }

    public final void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public ResponseGroupChatSwitch fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            isOn = data.optBoolean("is_on", true);
            tid = data.optString("tid", "");
        }
        return this;
    }


}
