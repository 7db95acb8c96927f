/*
 * Carries one count, read as a long from the data object and 0 when the key is missing. The base
 * fromJson is called first to keep the raw text.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseInputAction extends Response {

    public long count;

    public final long getCount() {
        return count;
    }

    public final void setCount(long count) {
        this.count = count;
    }

    @Override
    public ResponseInputAction fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            count = data.optLong("count", 0);
        }
        return this;
    }

}
