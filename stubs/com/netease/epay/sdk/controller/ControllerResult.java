// Stand-in for the wallet SDK's ControllerResult: how a routed business ended.
package com.netease.epay.sdk.controller;

import org.json.JSONObject;

public class ControllerResult {
    public final boolean isSuccess;
    public final String code;
    public final String msg;
    public final Object obj;
    /** Never null; the event's JSON data when it had some, else empty. */
    public final JSONObject otherParams;

    public ControllerResult(String code, String msg, Object obj) {
        this.isSuccess = BaseController.SUCCESS_CODE.equals(code);
        this.code = code;
        this.msg = msg;
        this.obj = obj;
        this.otherParams = obj instanceof JSONObject ? (JSONObject) obj : new JSONObject();
    }
}
