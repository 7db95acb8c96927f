/*
 * Reads a private-chat on/off push: fromJson lets the base class parse, then sets isOn from data
 * and returns this instance.
 */
package com.netease.android.cloud.push.data;

import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class ResponsePrivateChatSwitch extends Response {
    public boolean isOn = true;

    @Override
    public ResponsePrivateChatSwitch fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // The switch defaults to on, staying true when data is missing or when is_on is absent
            // or can't be read as a boolean.
            isOn = data.optBoolean("is_on", true);
        }
        return this;
    }

    public final boolean isOn() {
        return isOn;
    }

    public final void setOn(boolean isOn) {
        this.isOn = isOn;
    }
}
