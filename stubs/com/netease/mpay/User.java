// Stand-in for the mpay SDK's User (not served by any registry): the signed-in account as MpayApi
// reports it. It is also how the stand-in keeps the session between runs (toJson / fromJson).
package com.netease.mpay;

import org.json.JSONObject;

public class User {
    public static final int TYPE_ACCOUNT = 1;
    public static final int TYPE_GUEST = 2;

    public static final int MOBILE_NOT_BOUND = 0;
    public static final int MOBILE_BOUND = 1;

    public String devId;
    public String uid;
    public String token;
    public int type;
    /** The guest uid this account was bound from, or null. */
    public String originGuestUid;
    public String nickname;
    public String avatarUrl;
    public boolean realnameSet;
    public int mobileBindStatus;
    public String extAccessToken;
    public JSONObject extInfo;
    public String platform;
    public boolean isNeedAAS;

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("devId", devId);
            json.put("uid", uid);
            json.put("token", token);
            json.put("type", type);
            json.put("originGuestUid", originGuestUid);
            json.put("nickname", nickname);
            json.put("avatarUrl", avatarUrl);
            json.put("realnameSet", realnameSet);
            json.put("mobileBindStatus", mobileBindStatus);
            json.put("platform", platform);
        } catch (Exception ignored) {
            // put only throws for non-finite numbers
        }
        return json;
    }

    static User fromJson(JSONObject json) {
        User user = new User();
        user.devId = json.optString("devId", null);
        user.uid = json.optString("uid", null);
        user.token = json.optString("token", null);
        user.type = json.optInt("type", TYPE_ACCOUNT);
        user.originGuestUid = json.optString("originGuestUid", null);
        user.nickname = json.optString("nickname", null);
        user.avatarUrl = json.optString("avatarUrl", null);
        user.realnameSet = json.optBoolean("realnameSet", false);
        user.mobileBindStatus = json.optInt("mobileBindStatus", MOBILE_NOT_BOUND);
        user.platform = json.optString("platform", null);
        return user;
    }
}
