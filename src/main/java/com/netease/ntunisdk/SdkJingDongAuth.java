/*
 * Acts as a secondary, non-paying channel plugin whose only real action is opening a browser at an
 * OAuth login page. Login reports success at once, the account getters read the UIN and SESSION
 * properties only after login, and the other lifecycle hooks do nothing. Requests arrive as JSON
 * through extendFunc. A request that names another channel is ignored, the auth-code method builds
 * the authorize URL and hands it to a VIEW intent, and any other method on a named channel is
 * answered through extendFuncCall with an error code.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.ntunisdk.modules.personalinfolist.HookManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class SdkJingDongAuth extends SdkBase{
	private SdkBase base;

    public SdkJingDongAuth(Context context) {
        super(context);
        // These two inner-mode flags mark the plugin as a second channel with payment turned off,
        // and they are set in the constructor so they exist before init is called.
        setPropInt("INNER_MODE_SECOND_CHANNEL", 1);
        setPropInt("INNER_MODE_NO_PAY", 1);
    }

    private static final String TAG = "SdkJingDongAuth";
    private static final String SDK_VERSION = "1.0.0";
    /**
     * One shared SecureRandom supplies the OAuth state value, and nextInt(Integer.MAX_VALUE)
     * yields a number from 0 to 2147483646.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    /**
     * Holds the keys read from the extendFunc JSON and the methodId that starts the auth flow.
     */
    private class JD_CONST {
        public static final String APP_KEY="appKey";
        public static final String REDIRECT_URI="redirectUri";

        public static final String AUTH_CODE = "jDAuthCode";
    }

    @Override
    public void init(OnFinishInitListener listener) {
        UniSdkUtils.d(TAG, "init...");
        UniSdkUtils.d(TAG, "Channel:" + SdkMgr.getInst().getChannel());
        Activity act = (Activity)myCtx;
        // init does no asynchronous work, so the listener gets code 0 synchronously.
        listener.finishInit(0);
        UniSdkUtils.d(TAG, "init finish...");
    }

    @Override
    public void login() {
        // No user step is needed here; loginDone(0) reports success straight away.
        loginDone(0);
    }

    @Override
    public void openManager() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void checkOrder(OrderInfo order) {

    }

    @Override
    public void upLoadUserInfo() {

    }

    @Override
    public String getLoginUid() {
        // Outside login this returns an empty string, while getLoginSession returns "not_login".
        if(hasLogin()){
            return getPropStr("UIN");
        }
        return "";
    }

    @Override
    public String getLoginSession() {
        if(hasLogin()){
            return getPropStr("SESSION");
        }
        return "not_login";
    }

    @Override
    public void extendFunc(String jsonStr) {
        String channel = "";
        JSONObject data = new JSONObject();
        try {
            JSONObject json = new JSONObject(jsonStr);
            String funcName = json.getString("methodId");
            UniSdkUtils.d(TAG, "extendFunc:" + funcName);
            channel = json.optString("channel");
            // The channel is compared with getChannel() without regard to case. An empty channel
            // field matches any plugin, and a different one means this plugin sends no reply.
            if (!TextUtils.isEmpty(channel) && !getChannel().equalsIgnoreCase(channel)){
                return;
            }
            if(JD_CONST.AUTH_CODE.equalsIgnoreCase(funcName)){
                String appKey = json.optString(JD_CONST.APP_KEY);
                String redirectUri = json.optString(JD_CONST.REDIRECT_URI);
                // appKey and redirectUri are inserted as given, with no URL-encoding. A missing
                // key gives an empty value, because optString defaults to "".
                String authURL = "https://open-oauth.jd.com/oauth2/to_login?" +
                        "app_key=" + appKey +
                        "&response_type=code" +
                        "&redirect_uri=" + redirectUri +
                        "&state=" + STATE_RANDOM.nextInt(Integer.MAX_VALUE) +
                        "&scope=snsapi_union_login";
                UniSdkUtils.d(TAG, "authURL:" + authURL);
                Activity act = (Activity)myCtx;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(authURL));
                // The auth code is delivered to redirectUri in the browser, so this method sends
                // no reply through extendFuncCall.
                HookManager.startActivity(act, intent);
            }else{
                // An unknown method gets respCode 1 only when the request named a channel. For
                // example, {"methodId":"x","channel":"jingdong_auth"} comes back with respCode 1
                // and respMsg added.
                if (!TextUtils.isEmpty(channel)){
                    json.put("respCode", 1);
                    json.put("respMsg", "methodId not exist");
                    extendFuncCall(json.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the original request is parsed again and returned with respCode
            // 10000, again only if a channel was named. If jsonStr itself is malformed, channel is
            // still empty and nothing is sent.
            if (!TextUtils.isEmpty(channel)){
                try{
                    JSONObject json = new JSONObject(jsonStr);
                    json.put("respCode", 10000);
                    json.put("respMsg", "未知错误");
                    extendFuncCall(json.toString());
                }catch (JSONException e1) {
                }
            }
        }
    }



    @Override
    public String getChannel() {
        return "jingdong_auth";
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    protected String getUniSDKVersion() {
        return SDK_VERSION;
    }

}
