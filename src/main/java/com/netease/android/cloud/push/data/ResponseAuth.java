package com.netease.android.cloud.push.data;

import org.json.JSONObject;

/**
 * Answer to "auth": the push connection is signed in. Its data carries the user's status like a
 * get_status answer, plus "ticket_tips", a ticket the user should still be reminded of.
 */
public final class ResponseAuth extends ResponseGetStatus {
    public DataTicket ticketTips;

    @Override
    public ResponseAuth fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        JSONObject tips = data != null ? data.optJSONObject("ticket_tips") : null;
        if (tips != null) {
            ticketTips = new DataTicket().fromJson(tips);
        }
        return this;
    }
}
