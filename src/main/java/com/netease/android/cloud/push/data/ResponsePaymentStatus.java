package com.netease.android.cloud.push.data;

import org.json.JSONObject;

/**
 * "order_paid": an order changed state. data.status is "paid" once it is paid.
 */
public final class ResponsePaymentStatus extends Response {
    public String status;

    @Override
    public ResponsePaymentStatus fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            status = data.optString("status", "");
        }
        return this;
    }
}
