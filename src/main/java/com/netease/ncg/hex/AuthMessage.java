/*
 * An "auth" operation message that carries the user id, the token, a platform number and a hash
 * that NativeTools computes from the app context and the token. toString renders it as JSON of the
 * form {id, op, data:{user_id, token, platform, apk}}.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMessage extends OpMessage {

    public String token;
    public String userId;
    public int platform;
    public String apkHash;

    public AuthMessage(@NonNull String userId, @NonNull String pt, int pf) {
        super("auth");
        this.token = pt;
        this.userId = userId;
        this.platform = pf;
        this.apkHash = NativeTools.hashWith(AppHolder.getContext(), pt);
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        JSONObject data = new JSONObject();
        // A JSONException is swallowed, so a failure returns JSON holding only the fields put
        // before it.
        try {
            jo.put("id", id);
            jo.put("op", op);
            data.put("user_id", userId);
            data.put("token", token);
            data.put("platform", platform);
            data.put("apk", apkHash);
            jo.put("data", data);
        } catch (JSONException ignored) {
        }
        return jo.toString();
    }
}
