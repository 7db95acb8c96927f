// Stand-in for the wallet SDK's ControllerJsonBuilder: start parameters for routed businesses.
package com.netease.epay.sdk.controller;

import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public class ControllerJsonBuilder {
    public static final String KEY_SHOW_LOADING = "showLoading";
    public static final String KEY_BY_EPAY_TOKEN = "byEpayToken";
    public static final String KEY_DEMOTION_TIPS = "demotionTips";

    /**
     * Parameters of the "register" route; byEpayToken means the caller adds an "epayToken" and the
     * new session replaces the current one.
     */
    public static JSONObject getRegisterJson(boolean showLoading, boolean byEpayToken) {
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, KEY_SHOW_LOADING, showLoading);
        LogicUtil.jsonPut(json, KEY_BY_EPAY_TOKEN, byEpayToken);
        return json;
    }

    /** Parameters of the "queryAccountBind" route started before a payment. */
    public static JSONObject getPayDemotionJson(boolean demotionTips) {
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, KEY_DEMOTION_TIPS, demotionTips);
        return json;
    }
}
