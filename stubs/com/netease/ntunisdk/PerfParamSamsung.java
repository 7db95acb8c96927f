// Stand-in for the unified SDK's PerfParamSamsung (not served by any registry). The Samsung game
// service takes the game fields under their own names (SdkSamsungPerformance sends updateGameInfo
// that way), so the payload is a copy without methodId; performanceCallback replies keep every key.
package com.netease.ntunisdk;

import com.netease.ntunisdk.base.UniSdkUtils;

import org.json.JSONObject;

public class PerfParamSamsung implements PerfParamInterface {

    PerfParamSamsung() {
    }

    @Override
    public JSONObject get(String methodId, JSONObject extJsonObj) {
        JSONObject paramJsonObj = new JSONObject();
        try {
            paramJsonObj = new JSONObject(extJsonObj.toString());
            if (!"performanceCallback".equalsIgnoreCase(methodId)) {
                paramJsonObj.remove("methodId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UniSdkUtils.i("PerfParamInterface", "json process result: \n" + paramJsonObj);
        return paramJsonObj;
    }
}
