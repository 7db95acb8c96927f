package com.netease.android.cloud.push.data;

import org.json.JSONObject;

/**
 * "queue_success": the queue is done and a ticket is waiting. Response.from parses the message's
 * data object, which is the ticket itself (see DataTicket).
 */
public final class ResponseQueueSuccess extends DataTicket {
    @Override
    public ResponseQueueSuccess fromJson(JSONObject json) {
        super.fromJson(json);
        return this;
    }
}
