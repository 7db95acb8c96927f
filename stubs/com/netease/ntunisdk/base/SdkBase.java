// Stand-in for the unified SDK's SdkBase (not served by any registry): the base of every channel.
// It keeps the channel's properties (with the main channel's as fallback), its login state, and
// routes ntExtendFunc calls to every channel; replies (extendFuncCall) go to the log.
package com.netease.ntunisdk.base;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class SdkBase {
    private static final String TAG = "UniSDK Base";

    protected Context myCtx;
    private final Map<String, String> props = new HashMap<>();
    private boolean loggedIn;

    public SdkBase(Context context) {
        this.myCtx = context;
        SdkMgr.register(this);
    }

    public abstract void init(OnFinishInitListener listener);

    public abstract void login();

    public abstract void logout();

    public abstract void openManager();

    public abstract void checkOrder(OrderInfo order);

    public abstract void upLoadUserInfo();

    public abstract String getLoginUid();

    public abstract String getLoginSession();

    public abstract void extendFunc(String json);

    public abstract String getChannel();

    protected abstract String getUniSDKVersion();

    public String getSDKVersion() {
        return getUniSDKVersion();
    }

    public String getAppChannel() {
        String appChannel = getPropStr("APP_CHANNEL");
        return TextUtils.isEmpty(appChannel) ? getChannel() : appChannel;
    }

    /** Hands json to every channel's extendFunc; each channel picks the calls meant for it. */
    public void ntExtendFunc(String json) {
        for (SdkBase channel : SdkMgr.channelsSnapshot()) {
            channel.extendFunc(json);
        }
    }

    /** A channel's reply to an extendFunc call. */
    public void extendFuncCall(String json) {
        UniSdkUtils.i(TAG, getChannel() + " extendFuncCall: " + json);
    }

    /** This stand-in shows no floating button. */
    public void ntSetFloatBtnVisible(boolean visible) {
    }

    public void exit() {
        SdkMgr.unregister(this);
    }

    public boolean hasLogin() {
        return loggedIn;
    }

    protected void loginDone(int code) {
        loggedIn = code == 0;
        UniSdkUtils.i(TAG, getChannel() + " loginDone: " + code);
    }

    /** Drops the login properties and state. */
    public void resetCommonProp() {
        loggedIn = false;
        synchronized (props) {
            props.remove("UIN");
            props.remove("SESSION");
        }
    }

    public void setPropStr(String key, String value) {
        synchronized (props) {
            props.put(key, value);
        }
    }

    /** This channel's value, else the main channel's, else null. */
    public String getPropStr(String key) {
        String value;
        synchronized (props) {
            value = props.get(key);
        }
        if (value == null) {
            SdkBase main = SdkMgr.getInst();
            if (main != null && main != this) {
                value = main.getPropStr(key);
            }
        }
        return value;
    }

    public void setPropInt(String key, int value) {
        setPropStr(key, String.valueOf(value));
    }

    public int getPropInt(String key, int defaultValue) {
        String value = getPropStr(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setFeature(String key, boolean on) {
        setPropInt(key, on ? 1 : 0);
    }

    /** Copies key from a channel config into the properties when the config has it. */
    protected void doConfigVal(JSONObject config, String key) {
        if (config != null && config.has(key)) {
            setPropStr(key, config.optString(key));
        }
    }

    /** Hook for a channel to pick its own keys out of the config. */
    protected void doSepcialConfigVal(JSONObject config) {
    }
}
