/*
 * Carries the parameters of an upload-log callback: a user id, a time window, a network value and
 * a token. fromJson fills them from the response's "data" object. parseBundle writes them into a
 * PersistableBundle for storage, and fromBundle reads them back. isValid checks the time window.
 * The bundle round trip covers the user id, the two times and the token only; network is set only
 * by fromJson or its setter.
 */
package com.netease.android.cloud.push.data;

import android.os.PersistableBundle;

import org.json.JSONObject;

/**
 * UploadLog的回调实体
 */
public final class ResponseUploadLog extends Response {

    /**
     * Each key names both the JSON field read by fromJson and the bundle entry used by fromBundle
     * and parseBundle.
     */
    public static final String USER_ID = "user_id";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String NETWORK = "network";
    public static final String TOKEN = "token";

    public String userId;
    public long startTime;
    public long endTime;
    public int network;
    public String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Response fromJson(JSONObject json) {
        // A missing or non-object "data" leaves every field at its previous value; inside it,
        // absent fields fall back to "" or 0.
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            userId = data.optString(USER_ID, "");
            startTime = data.optLong(START_TIME, 0);
            endTime = data.optLong(END_TIME, 0);
            network = data.optInt(NETWORK, 0);
            token = data.optString(TOKEN, "");
        }
        return this;
    }

    /**
     * Parse bundle
     *
     * @param bundle 持久化数据的bundle
     * @return ResponseUploadLog
     */
    public ResponseUploadLog fromBundle(PersistableBundle bundle) {
        // Each current field value serves as the default, so keys absent from the bundle keep what
        // the object already holds.
        userId = bundle.getString(USER_ID, userId);
        startTime = bundle.getLong(START_TIME, startTime);
        endTime = bundle.getLong(END_TIME, endTime);
        token = bundle.getString(TOKEN, token);
        return this;
    }

    /**
     * @return 需要持久化的bundle
     */
    public PersistableBundle parseBundle() {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString(USER_ID, userId);
        bundle.putLong(START_TIME, startTime);
        bundle.putLong(END_TIME, endTime);
        bundle.putString(TOKEN, token);
        return bundle;
    }

    public boolean isValid() {
        // Needs a positive start strictly before the end: start 100 with end 200 is valid, while
        // start 0 (the fromJson default) or an end equal to the start is not.
        return endTime > startTime && startTime >= 1;
    }
}
