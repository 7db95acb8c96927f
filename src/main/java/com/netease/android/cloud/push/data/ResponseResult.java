package com.netease.android.cloud.push.data;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * "result": the server's answer to a request the client sent. It carries the request's id and, in
 * "req_op", the op of the request it answers, so {"id":"1700000000000","op":"result",
 * "req_op":"auth","data":{...}} is the answer to an auth message. Answers to "auth" and
 * "get_status" become ResponseAuth and ResponseGetStatus; any other answer stays a plain
 * ResponseResult.
 */
public class ResponseResult extends Response {
    public String id;
    public String reqOp;

    @NonNull
    public static Response parseResult(@NonNull JSONObject json) {
        String reqOp = json.optString("req_op", "");
        switch (reqOp) {
            case "auth":
                return new ResponseAuth().fromJson(json);
            case "get_status":
                return new ResponseGetStatus().fromJson(json);
            default:
                return new ResponseResult().fromJson(json);
        }
    }

    @Override
    public ResponseResult fromJson(@NonNull JSONObject json) {
        super.fromJson(json);
        id = json.optString("id", "");
        reqOp = json.optString("req_op", "");
        return this;
    }
}
