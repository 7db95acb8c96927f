// Stand-in for the wallet SDK's JsonBuilder: the common parameters of every wallet API call.
package com.netease.epay.sdk.model;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public class JsonBuilder {
    public JSONObject build() {
        JSONObject json = new JSONObject();
        CustomerDataBus bus = BaseData.getBus();
        if (bus.sessionId != null) {
            LogicUtil.jsonPut(json, "sessionId", bus.sessionId);
        }
        LogicUtil.jsonPut(json, "platform", "android");
        LogicUtil.jsonPut(json, "timeStamp", System.currentTimeMillis());
        return json;
    }
}
