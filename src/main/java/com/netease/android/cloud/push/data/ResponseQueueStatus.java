package com.netease.android.cloud.push.data;

import org.json.JSONObject;

/**
 * "queue_status": the user's place in the queue changed. Its data object is the queue status.
 */
public final class ResponseQueueStatus extends Response {
    public DataQueueStatus dataQueueStatus;

    @Override
    public ResponseQueueStatus fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        // Without data the status stays null.
        if (data != null) {
            dataQueueStatus = new DataQueueStatus().fromJson(data);
        }
        return this;
    }
}
