// Stand-in for the CC record-live SDK's CCRecordLiveSDKMgr (not served by any registry). The live
// broadcast service is not reachable here: every request is answered, as JSON, with the request's
// own fields plus a failure code and message.
package com.netease.ccrlsdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public final class CCRecordLiveSDKMgr {
    public static final int CODE_NOT_AVAILABLE = 1;
    public static final int CODE_BAD_REQUEST = 2;

    private static final CCRecordLiveSDKMgr INSTANCE = new CCRecordLiveSDKMgr();

    private Activity context;
    private CCLiveSDKCallback callback;

    private CCRecordLiveSDKMgr() {
    }

    public static CCRecordLiveSDKMgr getInstance() {
        return INSTANCE;
    }

    public void setContext(Activity activity) {
        this.context = activity;
    }

    public void setCcLiveSdkCallback(CCLiveSDKCallback callback) {
        this.callback = callback;
    }

    public String controllSDK(String json) {
        JSONObject reply;
        try {
            reply = new JSONObject(json);
            reply.put("code", CODE_NOT_AVAILABLE);
            reply.put("msg", "live broadcast service not available");
        } catch (JSONException e) {
            reply = new JSONObject();
            try {
                reply.put("code", CODE_BAD_REQUEST);
                reply.put("msg", "request is not JSON");
            } catch (JSONException ignored) {
                // keys and values are plain
            }
        }
        return reply.toString();
    }
}
