/*
 * Reads a user's follower count, user id and relation value from the "data" object of a response.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseUserFollow extends Response {
    public int totalFans;
    public String userId = "";
    /**
     * 4 is the value both before parsing and when "data" lacks "user_relation".
     */
    public int relation = 4;

    public ResponseUserFollow() {
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getTotalFans() {
        return totalFans;
    }

    public void setTotalFans(int totalFans) {
        this.totalFans = totalFans;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Response fromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // With no explicit defaults, a missing "follower_count" gives 0 and a missing
            // "user_id" gives an empty string, but only when "data" exists; otherwise all three
            // fields keep their values.
            totalFans = data.optInt("follower_count");
            userId = data.optString("user_id");
            relation = data.optInt("user_relation", 4);
        }
        return this;
    }
}
