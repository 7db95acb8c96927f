/*
 * Bridges the UniSDK extend-function channel and a live-broadcast SDK manager. `init` registers
 * the Activity context and an event callback with that manager. `extendFunc` accepts only requests
 * with `methodId` `"ccVideoLiveConvertor"` and channel `"cc_broadcast_live"`, and adds the
 * configured URL scheme for `"openSDK"`. It passes the request to `controllSDK` and returns the
 * reply through `extendFuncCall` tagged with this channel. Events raised later by the SDK travel
 * the same way through the inner callback. Login, pay and account methods are empty, since the
 * channel only serves this bridge.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;

import com.netease.ccrlsdk.CCLiveSDKCallback;
import com.netease.ccrlsdk.CCRecordLiveSDKMgr;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.UniSdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkCcBroadcastLive extends SdkBase {

    private static final String TAG = "Unisdk SdkCcBroadcastLive";
    private static final String CHANNEL = "cc_broadcast_live";
    private static final String CC_BCL_URL_SCHEME = "CC_BCL_URL_SCHEME";

    private static final String UNI_VERSION = "2.1.2.001";
    private static final String VERSION = "2.1.2.001";

    /**
     * One callback instance per channel object, handed to the manager in `init`; it needs the
     * outer instance for `extendFuncCall`.
     */
    CcBroadcastLiveCallback ccBroadcastLiveCallback = new CcBroadcastLiveCallback();

    /**
     * Both features mark this channel as a secondary, non-paying channel rather than the main
     * login channel.
     */
    public SdkCcBroadcastLive(Context ctx) {
        super(ctx);
        setFeature("INNER_MODE_NO_PAY", true);
        setFeature("INNER_MODE_SECOND_CHANNEL", true);
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    protected String getUniSDKVersion() {
        return UNI_VERSION;
    }

    @Override
    public String getSDKVersion() {
        return VERSION;
    }

    @Override
    protected void doSepcialConfigVal(JSONObject configJson) {
        UniSdkUtils.d(TAG, "doSepcialConfigVal: " + configJson.toString());
        // Reads `CC_BCL_URL_SCHEME` from the channel config so that `getPropStr` can return it
        // later in `extendFunc`.
        doConfigVal(configJson, CC_BCL_URL_SCHEME);
    }

    @Override
    public void init(OnFinishInitListener listener) {
        UniSdkUtils.i(TAG, "init");
        // The cast requires the context passed to the constructor to be an Activity; any other
        // context throws `ClassCastException` here.
        CCRecordLiveSDKMgr.getInstance().setContext((Activity) myCtx);
        CCRecordLiveSDKMgr.getInstance().setCcLiveSdkCallback(ccBroadcastLiveCallback);
        // Init is reported as done with code 0 straight away, without waiting for the broadcast
        // SDK.
        if (listener != null) {
            listener.finishInit(0);
        }
    }

    @Override
    public void login() {

    }

    @Override
    public String getLoginUid() {
        return null;
    }

    @Override
    public String getLoginSession() {
        return null;
    }

    @Override
    public void extendFunc(String jsonString) {
        UniSdkUtils.i(TAG, "extendFunc" + " json : " + jsonString);
        /* 过滤非 CcBroadcastLive 请求 */
        try {
            JSONObject obj = new JSONObject(jsonString);
            // Both fields must match exactly: a request for another channel with the same
            // `methodId` is ignored, and nothing is sent back.
            if (!"ccVideoLiveConvertor".equals(obj.optString("methodId"))
                    || !CHANNEL.equals(obj.optString("channel"))) {
                UniSdkUtils.i(TAG, "json data irregularities");
                return;
            }

            //添加scheme
            if ("openSDK".equals(obj.optString("func"))) {
                String schemeUrlScheme = getPropStr(CC_BCL_URL_SCHEME);
                UniSdkUtils.i(TAG, "CC_BCL_URL_SCHEME = " + schemeUrlScheme);
                // When the scheme is not configured, `openSDK` is forwarded without a `urlScheme`
                // field.
                if (schemeUrlScheme != null) {
                    obj.putOpt("urlScheme", schemeUrlScheme);
                }
            }


            UniSdkUtils.i(TAG, "extendFunc" + " jsonObject = " + obj.toString());

            String callFuncResult = CCRecordLiveSDKMgr.getInstance().controllSDK(obj.toString());

            // The SDK's reply must itself be JSON text. A null or non-JSON reply throws
            // `JSONException`, which is only logged, and no result reaches the caller.
            JSONObject resultObj = new JSONObject(callFuncResult);
            // Overwrites any channel in the reply so that receivers can route it to this channel.
            resultObj.putOpt("channel", CHANNEL);

            UniSdkUtils.i(TAG, "extendFunc" + " resultObj = " + resultObj);
            extendFuncCall(resultObj.toString());

        } catch (JSONException e) {
            UniSdkUtils.w(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void checkOrder(OrderInfo extInfo) {
    }

    @Override
    public void openManager() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void upLoadUserInfo() {

    }

    class CcBroadcastLiveCallback implements CCLiveSDKCallback {
        @Override
        public void onEventCallBack(String jsonString) {
            UniSdkUtils.i(TAG, "onEventCallBack" + " jsonString = " + jsonString);
            // convert data
            try {
                JSONObject obj = new JSONObject(jsonString);
                // Unlike the replies in `extendFunc`, fields the event already carries are kept;
                // only missing `channel` and `methodId` are filled in.
                if (!obj.has("channel")) {
                    obj.putOpt("channel", CHANNEL);
                }
                if (!obj.has("methodId")) {
                    obj.putOpt("methodId", "ccVideoLiveConvertor");
                }
                UniSdkUtils.i(TAG, "onEventCallBack" + " obj = " + obj.toString());

                SdkCcBroadcastLive.this.extendFuncCall(obj.toString());
            } catch (JSONException e) {
                UniSdkUtils.e(TAG, "onEventCallBack JSONException : " + e.getMessage());
            }
        }
    }
}
