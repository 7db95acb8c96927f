/*
 * Plugs a phone-binding module into the unified SDK as a secondary, non-paying channel. init reads
 * the game id and host settings from SdkMgr, configures the static MobileLink hosts, the optional
 * one-pass id and the skin, then builds the MobileLink instance and reports back on the UI thread.
 * Later, extendFunc routes the bindMobile method to bindMobile. That method decodes the Base64
 * login JSON stored under UNISDK_LOGIN_JSON, gathers the account and role ids, and calls
 * linkMobile. Every outcome, including early failures with code 2, is written into the request
 * JSON and returned through extendFuncCall.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.mobile.link.Callback;
import com.netease.mobile.link.MobileLink;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkMobileLink extends SdkBase{

    private static final String TAG = "UniSDK bindMobile";
    private static final String CHANNEL = "netease_bind_mobile";
    private static final String VER = "1.5.0";
    private static final String FEATURE_HAS_BIND_MOBILE = "FEATURE_HAS_BIND_MOBILE";
    /**
     * This is created only when init finds a game id. Otherwise it stays null, and bindMobile then
     * answers with code 2.
     */
    private MobileLink mMobileLink;

    public SdkMobileLink(Context context) {
        super(context);
        setFeature("INNER_MODE_SECOND_CHANNEL", true);
        setFeature("INNER_MODE_NO_PAY", true);
    }

    @Override
    public void init(final OnFinishInitListener listener) {
        UniSdkUtils.i(TAG, "init");
        // 标记已走到MobileLink
        SdkMgr.getInst().setPropInt(FEATURE_HAS_BIND_MOBILE, 1);
        String gameId = SdkMgr.getInst().getPropStr("JF_GAMEID");
        // Without JF_GAMEID, init reports code 1 and skips both the host configuration and the
        // creation of MobileLink.
        if(TextUtils.isEmpty(gameId)){
            UniSdkUtils.d(TAG, "bindMobile.onInitFinish: appId is null");
            onInitFinish(listener, 1);
            return;
        }

        // The hosts are set through static MobileLink calls, and this happens before the instance
        // is constructed.
        configMobileLinkHosts();

        String onePassId = getPropStr("ONE_PASSID");
        if(!TextUtils.isEmpty(onePassId)){
            UniSdkUtils.d(TAG, "ONE_PASSID:" + onePassId);
            MobileLink.enableOnePass(onePassId);
        }

        String skinType = getPropStr("SKIN_TYPE");
        if(!TextUtils.isEmpty(skinType)){
            UniSdkUtils.d(TAG, "SKIN_TYPE:" + skinType);
            MobileLink.setSkin(skinType);
        }

        String appChannel = SdkMgr.getInst().getAppChannel();
        String loginChannel = SdkMgr.getInst().getChannel();
        UniSdkUtils.i(TAG, "bindMobile：gameId:" + gameId
                        + ",appChannel:" + appChannel
                        + ",loginChannel:" + loginChannel
                        + ",dm:" + SdkMgr.getInst().getPropInt("DEBUG_MODE", 0));
        // myCtx is cast to Activity, so this plugin must be created with an Activity context.
        mMobileLink = new MobileLink((Activity)myCtx, gameId, appChannel, loginChannel);

        UniSdkUtils.d(TAG, "getAppChannel(): " + SdkMgr.getInst().getAppChannel());
        UniSdkUtils.d(TAG, "getChannel(): " + SdkMgr.getInst().getChannel());
        UniSdkUtils.d(TAG, "ConstProp.APP_CHANNEL: " + SdkMgr.getInst().getPropStr("APP_CHANNEL"));
        UniSdkUtils.d(TAG, "ConstProp.LOGIN_CHANNEL: " + SdkMgr.getInst().getPropStr("LOGIN_CHANNEL"));

        UniSdkUtils.d(TAG, "bindMobile.onInitFinish: OK");
        onInitFinish(listener, 0);
    }

    private void configMobileLinkHosts() {
        String bindMobileHost = SdkMgr.getInst().getPropStr("CHANNEL_BIND_MOBILE_HOST");
        String analysisHost = SdkMgr.getInst().getPropStr("CHANNEL_ANALYSIS_HOST");
        String httpdnsHost = SdkMgr.getInst().getPropStr("CHANNEL_HTTPDNS_ENTRY_HOST");
        String httpdnsAnycastIp = SdkMgr.getInst().getPropStr("CHANNEL_HTTPDNS_DEFAULT_ANYCAST_IP");
        String httpdnsAnycastHost = SdkMgr.getInst().getPropStr("CHANNEL_HTTPDNS_DEFAULT_ANYCAST_HOST_NAME");
        UniSdkUtils.d(TAG, String.format("Enter configMobileLinkHosts : %s, %s, %s, %s, %s",analysisHost, bindMobileHost, httpdnsHost, httpdnsAnycastIp, httpdnsAnycastHost));
        MobileLink.setMobileLinkHost(stripHttps(bindMobileHost));
        MobileLink.setMCountHost(analysisHost, analysisHost, httpdnsHost, httpdnsAnycastIp, httpdnsAnycastHost);
    }

    /**
     * A null or empty value is returned unchanged. replace removes every occurrence of the prefix,
     * not just a leading one.
     */
    private String stripHttps(String host){
        if(!TextUtils.isEmpty(host)){
            return host.replace("https://","");
        }
        return host;
    }

    /**
     * A null listener is skipped. On the main thread the callback runs inline; from any other
     * thread it is posted with runOnUiThread.
     */
    private void onInitFinish(final OnFinishInitListener onFinishInitListener, final int code) {
        if (onFinishInitListener == null) {
            return;
        }
        if (isMainThread()) { //如果已经是主线程，则直接返回，如果不是主线程，post到主线程去处理
            onFinishInitListener.finishInit(code);
        } else {
            ((Activity) myCtx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFinishInitListener.finishInit(code);
                }
            });

        }
    }

    /**
     * 判断当前代码是否执行在主线程上;
     */
    private boolean isMainThread() {
        // Compares the id of the main looper's thread with the id of the current thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * 绑定手机
     *
     * @param obj
     */
    private void bindMobile(final JSONObject obj) {
        UniSdkUtils.d(TAG, "bindMobile-onStart");
        // The result is written twice into the caller's own request: nested under "result" and
        // flat at the top level. The whole object is then sent back, so methodId and the other
        // fields are echoed. If a JSONException occurs, the reply is dropped.
        final Callback callback = new Callback() {
            @Override
            public void onFinish(int code, int bindStatus) {
                UniSdkUtils.d(TAG, "bindMobile-onFinish:" + code + " " + bindStatus);
                try {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("code", code);
                    resultJson.put("bindStatus", bindStatus);
                    obj.put("result", resultJson);

                    obj.put("code", code);
                    obj.put("bindStatus", bindStatus);

                    extendFuncCall(obj.toString());
                } catch (JSONException e) {
                    UniSdkUtils.d(TAG, "bindMobile-onFinish JSONException:" + e.getMessage());
                }
            }
        };
        if (mMobileLink == null) {
            UniSdkUtils.d(TAG, "bindMobile-onFinish init failed!");
            // Code 2 with bindStatus 0 marks every local failure: no instance, no login JSON, a
            // missing uid or chl_sdk_json, or a decoding error.
            callback.onFinish(2, 0);
            return;
        }

        String loginJsonB64 = SdkMgr.getInst().getPropStr("UNISDK_LOGIN_JSON");
        if (!TextUtils.isEmpty(loginJsonB64)) {
            // When absent, scene defaults to 0 and forceUpdateTicket to "" through optInt and
            // optString.
            bindMobileImpl(obj.optInt("scene"), obj.optString("forceUpdateTicket"), callback, loginJsonB64);
        } else {
            UniSdkUtils.d(TAG, "please setPropStr UNISDK_LOGIN_JSON");
            callback.onFinish(2, 0);
        }

    }

    private void bindMobileImpl(int scene, String forceUpdateTicket, Callback callback, String loginJsonB64) {
        UniSdkUtils.d(TAG, "loginJsonB64 = " + loginJsonB64);
        try {
            // The value is decoded as Base64.DEFAULT and then read as UTF-8. Bad Base64 throws
            // IllegalArgumentException, which the catch below handles as Exception.
            String loginJsonStr = new String(Base64.decode(loginJsonB64, Base64.DEFAULT), "UTF-8");
            if (!TextUtils.isEmpty(loginJsonStr)) {
                JSONObject loginJson = new JSONObject(loginJsonStr);
                String chl_sdk_json = loginJson.optString("chl_sdk_json");

                String jfUID = loginJson.optString("username");
                // The username from the login JSON is preferred, and USERINFO_NAME from the
                // unified SDK is the fallback.
                if (TextUtils.isEmpty(jfUID)) {
                    // 没有的话，直接用统一sdk那边的
                    jfUID = SdkMgr.getInst().getPropStr("USERINFO_NAME");
                }

                // 统一sdk roleId
                String roleId = SdkMgr.getInst().getPropStr("USERINFO_UID");
                // 统一sdk hostId	 如果没传0
                int hostId = SdkMgr.getInst().getPropInt("USERINFO_HOSTID", 0);

                UniSdkUtils.d(TAG, String.format(Locale.CHINA,"bindMobile chl_sdk_json:%s,  jfUID:%s, roleId:%s, hostId:%d", chl_sdk_json, jfUID, roleId, hostId));
                // Both jfUID and chl_sdk_json must be non-empty, but roleId may be empty. hostId
                // reaches linkMobile as text, for example "0" when it was never set.
                if (TextUtils.isEmpty(jfUID) || TextUtils.isEmpty(chl_sdk_json)) {
                    UniSdkUtils.d(TAG, "bindMobile-onFinish require login:");
                    callback.onFinish(2, 0);
                } else {
                    mMobileLink.linkMobile(scene, jfUID, chl_sdk_json, roleId, String.valueOf(hostId), forceUpdateTicket, callback);
                }
            } else {
                UniSdkUtils.d(TAG, "loginJsonStr empty");
                callback.onFinish(2, 0);
            }
        } catch (Exception e) {
            // JSONException or UnsupportedEncodingException
            UniSdkUtils.d(TAG, "parse UNISDK_LOGIN_JSON exception:" + e.getMessage());
            callback.onFinish(2, 0);
        }
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    protected String getUniSDKVersion() {
        return getSDKVersion();
    }

    @Override
    public String getSDKVersion() {
        return VER;
    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void openManager() {

    }

    @Override
    public void checkOrder(OrderInfo info) {

    }

    @Override
    public void upLoadUserInfo() {

    }

    @Override
    public String getLoginUid() {
        // Both getters return null rather than an empty string.
        return null;
    }

    @Override
    public String getLoginSession() {
        return null;
    }

    @Override
    public void extendFunc(String jsonStr) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
            String funcName = json.optString("methodId");
            UniSdkUtils.d(TAG, "extendFunc:" + funcName);
            // Only bindMobile is handled, and any other method gets no reply. Malformed JSON is
            // only logged.
            if("bindMobile".equalsIgnoreCase(funcName)){
                // 设置打开debug模式。
                if(mMobileLink != null && json.optBoolean("_debugMode")) {
                    mMobileLink.setDebug(true);
                }

                bindMobile(json);
            }
        } catch (JSONException e) {
            UniSdkUtils.d(TAG, "extendFunc JSONException:" + e.getMessage());
        }
    }

    @Override
    protected void doSepcialConfigVal(JSONObject json) {
        // Passes the ONE_PASSID key to doConfigVal for this plugin's special configuration; init
        // later reads the same key with getPropStr.
        doConfigVal(json, "ONE_PASSID");
    }

}
