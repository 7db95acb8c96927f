/*
 * Runs as a login plugin that can hold back a finished login until an anti-addiction check passes.
 * A `"loginPlugin"` request with code 0 starts `startChildProtection`. That method reads login and
 * real-name properties, decides whether a check is needed, and calls `ChildProtection.check`. If
 * the check asks for verification, a web page is opened, and its `"ChildProtectionVerify"` message
 * stores a status. On the page's close event, `onWebViewClose` turns that status into the login
 * result. Every path ends in `onLoginDone`, which sends `"loginPluginCallback"` with the code;
 * failures first reset common properties.
 */
package com.netease.ntunisdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.ntunisdk.child.protecion.CheckCallback;
import com.netease.ntunisdk.child.protecion.ChildProtection;
import com.netease.ntunisdk.child.protecion.core.Logger;

import org.json.JSONObject;

public class SdkChildProtection extends SdkBase {

    private static final String TAG = "UniSDK ChildProtection";

    private static final String SDK_VERSION = "1.0.0";//防沉迷SDK版本号

    private static final String CHANNEL = "child_protection";

    /**
     * Set only after the open request has been sent; close events arriving while it is false are
     * ignored.
     */
    private boolean hasOpenWebView = false;

    /**
     * Last verification status from the web page; 1 means passed. It is reset to 0 after use.
     */
    private int mStatus = 0;
    /**
     * Separates a close after a verify message from a close without one; the two lead to codes 10
     * and 1.
     */
    private boolean hasReceiveResult = false;


    public SdkChildProtection(Context ctx) {
        super(ctx);
        //设置loginPlugin相关
        setPropInt("LOGIN_PLUGIN_PRIORITY", 10);

        setFeature("INNER_MODE_NO_PAY", true);
        setFeature("INNER_MODE_SECOND_CHANNEL", true);
    }


    @Override
    protected String getUniSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public void init(OnFinishInitListener listener) {
        UniSdkUtils.d(TAG, "onInit");
        try {
            // `DEBUG_MODE` 1 turns on the child-protection SDK's logger; any other value, or a
            // missing property, turns it off.
            Logger.setDebug(1 == getPropInt("DEBUG_MODE", 0));
        } catch (Exception e) {
            //ignore
        }
        listener.finishInit(0);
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
    public void login() {

    }


    //拓展函数 用于其他特殊功能 外部使用见 SdkMgr.getInst().ntExtendFunc();
    @Override
    public void extendFunc(String jsonString) {
        try {
            UniSdkUtils.d(TAG, "extendFunc：" + jsonString);
            JSONObject object = new JSONObject(jsonString);
            String methodId = object.optString("methodId");
            if ("loginPlugin".equals(methodId)) {//执行防沉迷功能
                // `getInt` throws when `loginDoneCode` is missing, and the outer catch then drops
                // the request without any login callback.
                int loginDoneCode = object.getInt("loginDoneCode");
                if (loginDoneCode == 0) {
                    startChildProtection(loginDoneCode);
                } else {
                    onLoginDone(loginDoneCode);
                }
            } else if ("ngwebview_notify_native".equals(methodId)) {//消息回调
                JSONObject reqData = object.optJSONObject("reqData");
                if (reqData != null) {
                    String requestMethod = reqData.optString("methodId");
                    if ("ChildProtectionVerify".equals(requestMethod)) {
                        // A missing `status` counts as 0, so a later close fails the login with
                        // 10.
                        mStatus = reqData.optInt("status",0);
                        hasReceiveResult = true;
                    } else if("closeWebView".equalsIgnoreCase(requestMethod)){
                        UniSdkUtils.d(TAG, "onWebViewClose：status:" + mStatus);
                        onWebViewClose();
                    }
                }
            } else if ("NGWebViewClose".equals(methodId)) {//web关闭
                // The web view can report closing either directly or as a `"closeWebView"`
                // message; both go to the same handler.
                onWebViewClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so two close events cannot both see `hasOpenWebView` true and report the login
     * twice.
     */
    private synchronized void onWebViewClose() {
        if (hasOpenWebView) {//没打开webview过，忽略该事件
            hasOpenWebView = false;
            if (hasReceiveResult) {
                if (mStatus == 1) {
                    onLoginDone(0);
                } else {
                    onLoginFailed(10);
                }
                mStatus = 0;
                hasReceiveResult = false;
            }else{
                //收到关闭，却没有收到回调
                onLoginFailed(1);
            }
        }
    }

    private void startChildProtection(int loginDoneCode) {
        //以下为防沉迷SDK的参数
        String jfGameId, chlSdkJson, userName;
        final String USER_SERVICE_REALNAME_AGE_RANGE = "age_range_v2";

        //获取登录信息
        String loginJsonB64 = SdkMgr.getInst().getPropStr("UNISDK_LOGIN_JSON");
		// `CHILD_PROTECTION_ENABLE` 1 forces the check on even when the login JSON's
		// `config_enable_guardian` is false.
		int protectionEnable =  SdkMgr.getInst().getPropInt("CHILD_PROTECTION_ENABLE",0);
        /**
         * 一：解析并检查参数
         */
        if (TextUtils.isEmpty(loginJsonB64)) {
            UniSdkUtils.d(TAG, "loginPlugin:parameters Error!!!loginJsonB64:" + loginJsonB64);
            onLoginFailed(10);
            return;
        }
        // If Base64 decoding throws, the raw property value is parsed as JSON instead.
        String loginJson = loginJsonB64;
        try {
            loginJson = new String(Base64.decode(loginJsonB64, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(loginJson);
            boolean configEnableGuardian = jsonObj.optBoolean("config_enable_guardian", false) || protectionEnable == 1;
            boolean enableGuardian = jsonObj.optBoolean("enable_guardian", false);
            UniSdkUtils.d(TAG, "loginPlugin: " + "enableGuardian" + enableGuardian +
                    ",config_enable_guardian:" + configEnableGuardian);
            // With the check off, the original login code 0 is passed through.
            if (!configEnableGuardian) {//后台配置关闭,直接回调
                UniSdkUtils.d(TAG, "No need child protection!  loginPlugin:onLoginDone:" + loginDoneCode);
                onLoginDone(loginDoneCode);
                return;
            }
			
			//获取年龄信息
            JSONObject realnameJSONObject = new JSONObject(
                    SdkMgr.getInst().getPropStr("SAUTH_RESPONSE_REALNAME_MSG"));
			//获取年龄，实名服务的下发的年龄优先，没有的话用sdk内部的年龄
            int ageRange = realnameJSONObject.optInt(USER_SERVICE_REALNAME_AGE_RANGE,SdkMgr.getInst().getPropInt("REAL_NAME_AGE",0));
            // With the check on, a missing or non-JSON SAUTH_RESPONSE_REALNAME_MSG makes the parse
            // above throw, and login fails with 10. age_range_v2 overrides REAL_NAME_AGE, and the
            // default when both are absent is 0.
            UniSdkUtils.d(TAG, "loginPlugin: " + "age_range:" + ageRange);

			
			//服务端判断是否是防沉迷
            if (!enableGuardian && ageRange > 0) {
                // Reached when the server does not flag the account and the age range is known,
                // meaning greater than 0. An age range of 0 always goes on to the check.
                UniSdkUtils.d(TAG, "No need child protection! loginPlugin:onLoginDone:" + loginDoneCode);
                onLoginDone(loginDoneCode);
                return;
            }
            jfGameId = SdkMgr.getInst().getPropStr("JF_GAMEID");
            chlSdkJson = jsonObj.optString("chl_sdk_json", "");
            userName = jsonObj.optString("username", "");
            // `JF_GAMEID`, `chl_sdk_json` and `username` are all required; if any is empty, login
            // fails with 10.
            if (TextUtils.isEmpty(jfGameId) || TextUtils.isEmpty(chlSdkJson) || TextUtils.isEmpty(userName)) {
                UniSdkUtils.d(TAG, "loginPlugin:parameters Error!!!" + "jfGameId:" + jfGameId +
                        ",chlSdkJson:" + chlSdkJson);
                onLoginFailed(10);
                return;
            }
            UniSdkUtils.d(TAG, "loginPlugin:" + "jfGameId:" + jfGameId + ",chlSdkJson:" + chlSdkJson + ",userName:" + userName);

        } catch (Exception e) {
            // Any parse failure, including the real-name JSON described above, ends the login with
            // code 10.
            onLoginFailed(10);
            return;
        }

        String chlSdkJsonB64 = "";
        try {
            try {
                UniSdkUtils.d(TAG, "loginPlugin: startCheck");
                // `Base64.DEFAULT` wraps the output with line breaks, and `ChildProtection.check`
                // receives it in that form.
                chlSdkJsonB64 = new String(Base64.encode(chlSdkJson.getBytes("UTF-8"), Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(chlSdkJsonB64)) {
                onLoginFailed(10);
                return;
            }
            startChildProtectionCheck(loginDoneCode, userName, jfGameId, chlSdkJsonB64);
        } catch (Exception e) {
            onLoginFailed(10);
        }
    }

    /**
     * Common properties are reset before the result is sent, so the failed login leaves no stale
     * state behind.
     */
    private void onLoginFailed(int code) {
		//重置公共属性后回调登录结果
        try {
            ((SdkBase) SdkMgr.getInst()).resetCommonProp();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        onLoginDone(code);
    }

    private void startChildProtectionCheck(final int loginDoneCode, String userName, String jfGameId, String chlSdkJsonB64) {
        UniSdkUtils.d(TAG, "startChildProtectionCheck");
        new ChildProtection().check(jfGameId, userName, chlSdkJsonB64, new CheckCallback() {
            @Override
            public void onSuccess(int code, String url) {
                UniSdkUtils.d(TAG, "startChildProtectionCheck#onSuccess:" + code + ",url :" + url);
                // A success code of 0 means the player must verify on the page. Any other success
                // code lets the login go on with its original code.
                if (code == 0) {//打开一个webView
                    if (TextUtils.isEmpty(url)) {
                        onLoginFailed(10);
                    } else {
                        openWebView(url);
                    }
                } else {// 正常情况就继续
                    onLoginDone(loginDoneCode);
                }
            }

            @Override
            public void onError(int code, String msg) {
                UniSdkUtils.d(TAG, "startChildProtectionCheck#onError:" + code);
                onLoginFailed(10);
            }
        });
    }

    /**
     * 在 NGWebView 中打开对应url
     */
    private void openWebView(String url) {
        UniSdkUtils.d(TAG, "openWebView:" + url);
        //构造标准json对象
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("methodId", "NGWebViewOpenURL");
            jsonObj.put("scriptVersion", "1.0.1");
            jsonObj.put("URLString", url);
            jsonObj.put("navigationBarVisible", "1");
            // The request goes through the manager's `ntExtendFunc`. The page's later messages
            // come back into this class's `extendFunc` as `"ngwebview_notify_native"` or
            // `"NGWebViewClose"`.
            SdkMgr.getInst().ntExtendFunc(jsonObj.toString());
            // The flag is set only once `ntExtendFunc` returns, so an exception leaves it false
            // and fails the login instead.
            hasOpenWebView = true;
        } catch (Exception e) {
            hasOpenWebView = false;
            onLoginFailed(10);
        }
    }

    //告诉原生 login流程处理完毕
    private final void onLoginDone(int code) {
        // The single exit point of the plugin: whatever the result, the login flow waits for this
        // `"loginPluginCallback"` message.
        try {
            UniSdkUtils.d(TAG, "onLoginDone:" + code);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("methodId", "loginPluginCallback");
            jsonObj.put("loginDoneCode", code);
            SdkMgr.getInst().ntExtendFunc(jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取防沉迷SDK版本号
     *
     * @return 防沉迷版本号
     */
    public static String getSdkVersion() {
        return SDK_VERSION;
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

    @Override
    public void checkOrder(OrderInfo extInfo) {

    }
}
