/*
 * Connects the mpay SDK to the cloud-gaming login plugin. createHelper builds the shared MpayApi
 * and registers a bridge listener that turns remote JSON messages (action in "m", arguments in
 * p1..p3) into MpayApi calls, while onJsonResult handles the SDK's own callbacks and forwards them
 * back over the bridge. A successful mpay login is exchanged for an app account by requestLogin,
 * with retries; the result is stored, then the pending loginCallback and the current session are
 * resolved. Remote messages and forwards depend on this.session, so nothing is dispatched until
 * getBizConfig has created one. realnameGate is shared across sessions so that a login can wait
 * for the real-name dialog result.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.GamePayActivity;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.interfaces.BizType;
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey;
import com.netease.android.cloudgame.plugin.export.interfaces.LoginImpl;
import com.netease.android.cloudgame.plugin.login.R;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.mpay.MpayApi;
import com.netease.mpay.MpayApp;
import com.netease.mpay.MpayConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MpayLoginPlugin extends BasePlugin implements GameServiceApi2, JsonCallbacks.JsonCallback {
    /**
     * Current page session. getBizConfig replaces it and detaches the old one. The remote listener
     * drops messages while it is null.
     */
    public PayTask2 session;
    /**
     * One-shot result callback set by showDialog. Every path that resolves it clears the field
     * before invoking it, so it fires at most once; resetGameState also drops it.
     */
    public BooleanCallback loginCallback;
    /**
     * One gate shared by every session this plugin creates. It remembers whether real-name is set
     * and can hold a parked login step. Its own runnable finishes the current session, if there is
     * one, with true and a no-op continuation.
     */
    public final DeferredAction realnameGate = new DeferredAction(new Runnable() {
        @Override
        public final void run() {
            PayTask2 session = MpayLoginPlugin.this.session;
            if (session != null) {
                session.finishWithCallback(true, NoOpRunnable.instance);
            }
        }
    });

    @Override
    public LoginImpl getLogin() {
        return LoginImpl.M_PAY;
    }

    @Override
    public void start() {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    /**
     * Needs a live activity for the SDK constructor. It wires both message directions and starts
     * the disable_login sync before returning the lifecycle adapter.
     */
    @Override
    public ActivityDelegate createHelper(Activity activity) {
        MpayConfig config = new MpayConfig();
        // The two literals are equal, so this check always holds and orientation 3 is set. The
        // init message later recomputes the orientation from the activity's real configuration.
        config.setScreenOrientation(Intrinsics.areEqual("sensorLandscape", "sensorLandscape") ? 3 : 1);
        JsonCallbacks service = MpayHolder.get();
        String deviceId = DevicesUtils.getAndroidId(activity);
        String appChannel = DevicesUtils.getAppChannel(activity);
        MpayClient client = (MpayClient) service;
        // Stores the SDK handle on the shared client. Every dispatch below reads it back through
        // MpayHolder and logs instead of calling when it is still null.
        client.mpayApi = new MpayApi(activity, "MPAY_GAME_ID_PLACEHOLDER", "Mpay_Product_Environment", deviceId, appChannel, config);
        EventReporter bridge = ((MpayClient) MpayHolder.get()).bridge;
        TextDecoder.DecodeListener listener = new TextDecoder.DecodeListener() {
            @Override
            public void onSuccess(String msg) {
                // Messages look like {"m":"disableLogin","p1":2}, where "m" picks the action and
                // p1..p3 carry its arguments.
                PayTask2 session = MpayLoginPlugin.this.session;
                if (session != null) {
                    Logger2.infoObjects("PluginLogin", "remote", msg);
                    try {
                        JSONObject obj = new JSONObject(msg);
                        String method = obj.optString("m");
                        // For a missing key optString gives an empty string rather than null, so
                        // an absent "m" reaches the default branch, not this return.
                        if (method == null) {
                            return;
                        }
                        // The switch uses String.hashCode to pick a candidate case, and the equals
                        // check inside each case rejects any other name that shares the hash.
                        switch (method.hashCode()) {
                            case -2123122128: {
                                if (!method.equals("exitGame")) {
                                    return;
                                }
                                MpayClient mpayClient = (MpayClient) MpayHolder.get();
                                MpayApi api = mpayClient.mpayApi;
                                if (api != null) {
                                    // The exit result comes back through the client's
                                    // exitGameCallback, not through a return value.
                                    api.exitGame(mpayClient.exitGameCallback);
                                    return;
                                }
                                Log.e("exitGame", "mpayApi is null skipping");
                                return;
                            }
                            case -2030625419: {
                                if (!method.equals("getUrsLoginTicket")) {
                                    return;
                                }
                                MpayClient mpayClient = (MpayClient) MpayHolder.get();
                                MpayApi api = mpayClient.mpayApi;
                                if (api != null) {
                                    // getUrsLoginTicket, getUserTicket and getUrsTicket all report
                                    // through the same ticketCallback on the client.
                                    api.getUrsLoginTicket(mpayClient.ticketCallback);
                                    return;
                                }
                                Log.e("getUrsLoginTicket", "mpayApi is null skipping");
                                return;
                            }
                            case -1937726418: {
                                if (!method.equals("showRealnameDialog")) {
                                    return;
                                }
                                ((MpayClient) MpayHolder.get()).showRealnameDialog();
                                return;
                            }
                            case -1838574477: {
                                if (!method.equals("setPlaySoundVolume")) {
                                    return;
                                }
                                JsonCallbacks mpayService = MpayHolder.get();
                                // If p1 is missing, optDouble yields NaN, which is then narrowed
                                // to float and passed on.
                                float volume = (float) obj.optDouble("p1");
                                MpayApi api = ((MpayClient) mpayService).mpayApi;
                                if (api != null) {
                                    api.setPlaySoundVolume(volume);
                                    return;
                                }
                                Log.e("setPlaySoundVolume", "mpayApi is null skipping");
                                return;
                            }
                            case -1548849200: {
                                if (!method.equals("showUserDialog")) {
                                    return;
                                }
                                MpayApi api = ((MpayClient) MpayHolder.get()).mpayApi;
                                if (api != null) {
                                    api.showUserDialog(Integer.valueOf(252));
                                    return;
                                }
                                Log.e("showUserDialog", "mpayApi is null skipping");
                                return;
                            }
                            case -1097329270: {
                                if (!method.equals("logout")) {
                                    return;
                                }
                                MpayApi api = ((MpayClient) MpayHolder.get()).mpayApi;
                                if (api != null) {
                                    api.logout();
                                    return;
                                }
                                Log.e("logout", "mpayApi is null skipping");
                                return;
                            }
                            case -1020922921: {
                                if (!method.equals("prepayNeteaseCoin")) {
                                    return;
                                }
                                MpayApi api = ((MpayClient) MpayHolder.get()).mpayApi;
                                if (api != null) {
                                    api.prepayNeteaseCoin(Integer.valueOf(254));
                                    return;
                                }
                                Log.e("prepayNeteaseCoin", "mpayApi is null skipping");
                                return;
                            }
                            case -1003590303: {
                                if (!method.equals("disableLogin")) {
                                    return;
                                }
                                JsonCallbacks mpayService = MpayHolder.get();
                                // A missing or non-numeric p1 gives 0 from optInt.
                                int optInt = obj.optInt("p1");
                                MpayApi api = ((MpayClient) mpayService).mpayApi;
                                if (api != null) {
                                    api.disableLogin(optInt);
                                    return;
                                }
                                Log.e("disableLogin", "mpayApi is null skipping");
                                return;
                            }
                            case -995250218: {
                                if (!method.equals("payAli")) {
                                    return;
                                }
                                // Cancels any Alipay task still running before a new one is
                                // installed, so each session drives at most one payment task at a
                                // time.
                                AsyncTask previousTask = session.getAliPayTask();
                                if (previousTask != null) {
                                    previousTask.cancel(true);
                                }
                                // If the session has no activity, no task is started, but the
                                // alipay_native report below is still sent.
                                Activity payActivity = session.activity;
                                if (payActivity != null) {
                                    session.setAliPayTask(new PayTask2.AliPayTask("dwrg_mini_mpay"));
                                    PayTask task = new PayTask(payActivity);
                                    AsyncTask currentTask = session.getAliPayTask();
                                    if (currentTask != null) {
                                        // The order string comes from p1, which is an empty string
                                        // when absent. The PayTask is bound to the session's
                                        // activity.
                                        currentTask.execute(task, obj.optString("p1"));
                                    }
                                }
                                ((ReporterImpl) AppServices.reporter).reportWithParams("alipay_native",
                                        new String[]{"text", "dwrg_mini_mpay"});
                                return;
                            }
                            case -39437500: {
                                if (!method.equals("showMobileBindDialog")) {
                                    return;
                                }
                                MpayClient mpayClient = (MpayClient) MpayHolder.get();
                                MpayApi api = mpayClient.mpayApi;
                                if (api != null) {
                                    api.showMobileBindDialog(mpayClient.mobileBindCallback, 255);
                                    return;
                                }
                                Log.e("showMobileBindDialog", "mpayApi is null skipping");
                                return;
                            }
                            case 3237136: {
                                // Rebuilds the SDK handle from game id, device id and channel in
                                // p1..p3. This happens only for autoFinish sessions that still
                                // hold an activity; otherwise the message is ignored.
                                if (method.equals("init") && session.autoFinish && session.activity != null) {
                                    String gameId = obj.optString("p1");
                                    String initDeviceId = obj.optString("p2");
                                    String initAppChannel = obj.optString("p3");
                                    MpayClient mpayClient = (MpayClient) MpayHolder.get();
                                    Activity initActivity = session.activity;
                                    MpayConfig initConfig = new MpayConfig();
                                    // Configuration orientation 2 is landscape and maps to
                                    // MpayConfig value 3; any other orientation gives 1.
                                    initConfig.setScreenOrientation(initActivity.getResources().getConfiguration().orientation == 2 ? 3 : 1);
                                    mpayClient.mpayApi = new MpayApi(initActivity, gameId, "Mpay_Product_Environment",
                                            initDeviceId, initAppChannel, initConfig);
                                    return;
                                }
                                return;
                            }
                            case 103149417: {
                                if (!method.equals("login")) {
                                    return;
                                }
                                // A session that carries a gate makes login wait for real-name. If
                                // the gate is already passed, the continuation runs now. Otherwise
                                // it is parked as pending and the dialog is shown, and
                                // onJsonResult resumes it when onSetRealnameCallback reports 0 or
                                // 2.
                                if (session.callback != null) {
                                    DeferredAction gate = session.callback;
                                    LazyStateReset afterRealname = new LazyStateReset(session);
                                    if (gate.realnameSet) {
                                        afterRealname.run();
                                        return;
                                    }
                                    // Login continues once the real-name dialog reports back
                                    gate.pending = afterRealname;
                                    ((MpayClient) MpayHolder.get()).showRealnameDialog();
                                    ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.URGENT, "mini_real_name_dialog");
                                    return;
                                }
                                // Without a gate, the session is marked ready to pay before SDK
                                // login starts.
                                session.payReady = Boolean.TRUE;
                                ((MpayClient) MpayHolder.get()).login();
                                return;
                            }
                            case 106442645: {
                                if (!method.equals("payH5")) {
                                    return;
                                }
                                // If WeChat is missing, the user gets an error toast and the
                                // session receives failure code 11 at once.
                                if (AppInfoUtils.isWeChatInstalled()) {
                                    String payUrl = obj.optString("p1");
                                    String payData = obj.optString("p2");
                                    String extra = "";
                                    // p2 stands in for p1 when p1 is empty
                                    if (TextUtils.isEmpty(payUrl)) {
                                        if (TextUtils.isEmpty(payData)) {
                                            // When both p1 and p2 are empty, the page gets code 11
                                            // and this returns before the wechatpay_native report.
                                            session.sendH5PayResult(11, "支付失败", "");
                                            ((ReporterImpl) AppServices.reporter).reportWithParams("wechatwechatpay_done_native",
                                                    new String[]{"text", "dwrg_mini_mpay", "raw", msg});
                                            Logger2.infoObjects("PluginLogin", "IllegalArgument", payUrl, payData);
                                            return;
                                        }
                                        // Example: p1 "" with p2 "u" launches with URL u and extra
                                        // ""; p1 "a" with p2 "b" launches with URL a and extra b.
                                        payUrl = payData;
                                    } else {
                                        extra = payData;
                                    }
                                    // If the session has lost its activity, this callback is
                                    // created but the pay activity is not launched.
                                    WechatPayCallback wechatPayCallback = new WechatPayCallback(session, msg);
                                    Activity payActivity = session.activity;
                                    if (payActivity != null) {
                                        GamePayActivity.launch(payActivity, payUrl, extra, wechatPayCallback);
                                    }
                                } else {
                                    ActivityUtils.showErrorToastRes(R.string.gaming_weixinpay_weixin_not_install);
                                    session.sendH5PayResult(11, "支付失败", "");
                                    ((ReporterImpl) AppServices.reporter).reportWithParams("wechatpay_uninstall",
                                            new String[]{"text", "dwrg_mini_mpay", "raw", msg});
                                }
                                ((ReporterImpl) AppServices.reporter).reportWithParams("wechatpay_native",
                                        new String[]{"text", "dwrg_mini_mpay", "raw", msg});
                                return;
                            }
                            case 110760: {
                                if (method.equals("pay")) {
                                    String payParam1 = obj.optString("p1");
                                    String payParam2 = obj.optString("p2");
                                    // p3 defaults to null rather than an empty string, so an
                                    // absent p3 reaches the SDK as null.
                                    String payParam3 = obj.optString("p3", null);
                                    MpayClient mpayClient = (MpayClient) MpayHolder.get();
                                    MpayApi api = mpayClient.mpayApi;
                                    if (api == null) {
                                        Log.e("pay", "mpayApi is null skipping");
                                        return;
                                    }
                                    // The SDK receives p2 before p1; keep this order when changing
                                    // the parameters.
                                    api.pay(payParam2, payParam1, payParam3, Integer.valueOf(251), mpayClient.payCallback);
                                    return;
                                }
                                return;
                            }
                            case 321526823: {
                                if (!method.equals("getThirdpartyCredentialsWithType")) {
                                    return;
                                }
                                JsonCallbacks mpayService = MpayHolder.get();
                                // optInt yields 0 for a missing or non-numeric p1.
                                int type = obj.optInt("p1");
                                MpayClient mpayClient = (MpayClient) mpayService;
                                MpayApi api = mpayClient.mpayApi;
                                if (api != null) {
                                    api.getThirdpartyCredentialsWithType(type, mpayClient.credentialsCallback);
                                    return;
                                }
                                Log.e("getThirdpartyCreds", "mpayApi is null skipping");
                                return;
                            }
                            case 528241158: {
                                if (!method.equals("bindGuestUser")) {
                                    return;
                                }
                                MpayApi api = ((MpayClient) MpayHolder.get()).mpayApi;
                                if (api != null) {
                                    api.bindGuestUser();
                                    return;
                                }
                                Log.e("bindGuestUser", "mpayApi is null skipping");
                                return;
                            }
                            case 716468088: {
                                if (!method.equals("getDeviceTicket")) {
                                    return;
                                }
                                MpayClient mpayClient = (MpayClient) MpayHolder.get();
                                MpayApi api = mpayClient.mpayApi;
                                if (api != null) {
                                    api.getDeviceTicket(mpayClient.deviceTicketCallback);
                                    return;
                                }
                                Log.e("getDeviceTicket", "mpayApi is null skipping");
                                return;
                            }
                            case 859446059: {
                                if (!method.equals("getUrsPid")) {
                                    return;
                                }
                                MpayClient mpayClient = (MpayClient) MpayHolder.get();
                                MpayApi api = mpayClient.mpayApi;
                                if (api != null) {
                                    api.getUrsPid(mpayClient.ursPidCallback);
                                    return;
                                }
                                Log.e("getUrsPid", "mpayApi is null skipping");
                                return;
                            }
                            case 1087919756: {
                                if (!method.equals("showForumDialog")) {
                                    return;
                                }
                                MpayApi api = ((MpayClient) MpayHolder.get()).mpayApi;
                                if (api != null) {
                                    api.showForumDialog();
                                    return;
                                }
                                Log.e("showForumDialog", "mpayApi is null skipping");
                                return;
                            }
                            case 1120100352: {
                                if (!method.equals("userCenter")) {
                                    return;
                                }
                                ((MpayClient) MpayHolder.get()).userCenter();
                                return;
                            }
                            case 1312405165: {
                                if (!method.equals("getUserTicket")) {
                                    return;
                                }
                                MpayClient mpayClient = (MpayClient) MpayHolder.get();
                                MpayApi api = mpayClient.mpayApi;
                                if (api != null) {
                                    api.getUserTicket(mpayClient.ticketCallback);
                                    return;
                                }
                                Log.e("getUserTicket", "mpayApi is null skipping");
                                return;
                            }
                            case 1572085100: {
                                if (!method.equals("getUrsTicket")) {
                                    return;
                                }
                                JsonCallbacks mpayService = MpayHolder.get();
                                String ursParam = obj.optString("p1");
                                MpayClient mpayClient = (MpayClient) mpayService;
                                MpayApi api = mpayClient.mpayApi;
                                if (api != null) {
                                    api.getUrsTicket(ursParam, mpayClient.ticketCallback);
                                    return;
                                }
                                Log.e("getUrsTicket", "mpayApi is null skipping");
                                return;
                            }
                            case 1722404038: {
                                if (!method.equals("setRoleInfo")) {
                                    return;
                                }
                                JsonCallbacks mpayService = MpayHolder.get();
                                String roleParam = obj.optString("p1");
                                JSONObject roleInfo = obj.optJSONObject("p2");
                                // The map stays null when p2 is absent or not an object, and that
                                // null is passed to the SDK unchanged.
                                HashMap<String, String> map = null;
                                if (roleInfo != null) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    Iterator<String> keys = roleInfo.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        // Each role value is stored as a string, with "" in place
                                        // of a null result, so the map never holds null values.
                                        String value = ExtFunctionsKt.optStringFallback(roleInfo, key, "");
                                        if (value == null) {
                                            value = "";
                                        }
                                        hashMap.put(key, value);
                                    }
                                    map = hashMap;
                                }
                                MpayApi api = ((MpayClient) mpayService).mpayApi;
                                if (api != null) {
                                    // The SDK's return value is only logged, not sent back.
                                    Log.e("setRoleInfo", "setRoleInfo: " + api.setRoleInfo(roleParam, map));
                                    return;
                                }
                                Log.e("setRoleInfo", "mpayApi is null skipping");
                                return;
                            }
                            case 1749964965: {
                                if (!method.equals("hasNotification")) {
                                    return;
                                }
                                MpayApi api = ((MpayClient) MpayHolder.get()).mpayApi;
                                if (api != null) {
                                    Log.e("hasNotification", "hasNotification: " + api.hasNotification());
                                    return;
                                }
                                Log.e("hasNotification", "mpayApi is null skipping");
                                return;
                            }
                            case 1948302627: {
                                if (!method.equals("initAAS")) {
                                    return;
                                }
                                JsonCallbacks mpayService = MpayHolder.get();
                                // Unlike the other actions, initAAS reads named keys instead of
                                // p1..p3, and each missing key becomes an empty string.
                                String aasGameId = obj.optString("gameId");
                                String apiKey = obj.optString("apiKey");
                                String loginChannel = obj.optString("loginChannel");
                                String aasAppChannel = obj.optString("appChannel");
                                String udid = obj.optString("udid");
                                String mainHost = obj.optString("mainHost");
                                String version = obj.optString("version");
                                MpayApi api = ((MpayClient) mpayService).mpayApi;
                                if (api != null) {
                                    api.initAAS(aasGameId, apiKey, loginChannel, aasAppChannel, udid, mainHost, version);
                                    return;
                                }
                                Log.e("initAAS", "mpayApi is null skipping");
                                return;
                            }
                            default:
                                return;
                        }
                    } catch (JSONException ignored) {
                        // Messages that are not valid JSON are ignored
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Bridge errors go to the session's controller unchanged; without a session or a
                // controller they are dropped.
                PayTask2 session = MpayLoginPlugin.this.session;
                if (session != null) {
                    PaymentListener paymentListener = session.controller;
                    if (paymentListener != null) {
                        paymentListener.onEncrypt(msg);
                    }
                }
            }
        };
        // The listener is registered on the bridge's executor, so registration may finish after
        // createHelper has returned.
        bridge.executor.execute(new AddListenerTask(bridge, listener));
        ((MpayClient) MpayHolder.get()).listeners.add(this);
        // Starts a sync of the disable_login group with no callback; showDialog later reads the
        // cached value.
        CustomizeSettings.instance.syncGroup("disable_login", null, 5000);
        // The adapter receives the same config whose orientation was set above.
        return new MpayActivityLifecycleAdapter(config);
    }

    @Override
    public void onReset() {
        ((MpayClient) MpayHolder.get()).userCenter();
    }

    @Override
    public void resetGameState() {
        this.loginCallback = null;
    }

    @Override
    public void showDialog(Context context, BooleanCallback booleanCallback) {
        // Stored first so the login result can resolve it from whichever path arrives:
        // onJsonResult or requestLogin.
        this.loginCallback = booleanCallback;
        DisableLoginCallback disableLoginCallback = new DisableLoginCallback();
        // disable_login is a comma-separated list defaulting to "guest". For example,
        // "guest,dwrg_mini_mpay" gives true, so login is disabled before it starts, while "guest"
        // alone gives false and login simply starts.
        String disabledLogins = CustomizeSettings.instance.getString2("disable_login", "guest");
        Boolean bool = null;
        if (disabledLogins != null) {
            if (StringUtils.split(disabledLogins, new String[]{","}, false, 0, 6).contains("dwrg_mini_mpay")) {
                bool = true;
            } else {
                bool = false;
            }
        }
        // With a cached value the callback runs synchronously; only a null value waits for the
        // network sync.
        if (bool != null) {
            disableLoginCallback.onChanged(bool.booleanValue());
            return;
        }
        CustomizeSettings.instance.syncGroup("disable_login", new DisableLoginRunnable(disableLoginCallback), 2000);
        Logger2.info("MiniV1Config", "disable_login: not cache disable info, get it from network now");
    }

    @Override
    public void onJsonResult(JSONObject obj) {
        Logger2.infoObjects("PluginLogin", "local", obj);
        // When obj is null the method is null, so no branch matches and only the final forward
        // check runs.
        String method = obj != null ? obj.optString("m") : null;
        if (Intrinsics.areEqual("onLoginSuccess", method)) {
            DeferredAction deferredAction = this.realnameGate;
            if (deferredAction != null) {
                // Records the SDK's realnameSet flag (default false) on the shared gate, so a
                // later login message can skip the real-name dialog.
                deferredAction.realnameSet = obj != null ? obj.optBoolean("realnameSet", false) : false;
            }
            // If the app is not yet logged in, the mpay result is exchanged for an app account,
            // and requestLogin's success path resolves loginCallback later.
            if (!AccountPrefUtil.getInstance().isLoggedIn()) {
                requestLogin(getConfig(ConfigKey.GAME_ID), obj, 0);
                ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.URGENT, "mini_login_success");
                PayTask2 payTask2 = this.session;
                // Forwarded to the remote side only once the session is ready; this branch checks
                // isReady, whereas the end of the method checks for an activity.
                if (payTask2 != null && payTask2.isReady()) {
                    ((MpayClient) MpayHolder.get()).bridge.report(obj);
                    return;
                }
                return;
            }
            // If the app is already logged in, only the pending callback is resolved.
            BooleanCallback booleanCallback = this.loginCallback;
            if (booleanCallback != null) {
                this.loginCallback = null;
                ActivityUtils.invokeCallback(booleanCallback, null);
            }
            PayTask2 payTask22 = this.session;
            if (payTask22 != null && payTask22.isReady()) {
                ((MpayClient) MpayHolder.get()).bridge.report(obj);
                return;
            }
            return;
        } else if (Intrinsics.areEqual("onGuestBindSuccess", method)) {
            // Guest binding runs the account exchange again and then falls through to the forward
            // at the end.
            requestLogin(getConfig(ConfigKey.GAME_ID), obj, 0);
            ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.URGENT, "mini_login_success");
        } else {
            if (Intrinsics.areEqual("onSetRealnameCallback", method)) {
                DeferredAction deferredAction2 = this.realnameGate;
                // When there is no gate or no parked step, the callback falls through and is
                // simply forwarded below.
                if (deferredAction2 != null) {
                    Runnable pending = deferredAction2.pending;
                    if (pending != null) {
                        // The pending step is taken and cleared before it runs, so a repeated
                        // callback cannot run it twice.
                        deferredAction2.pending = null;
                        int result = obj.optInt("p1");
                        // Results 0 and 2 count as success and set realnameSet before resuming the
                        // step; any other value, such as 1, runs the rejection path. This branch
                        // returns without forwarding.
                        if (result != 2 && result != 0) {
                            deferredAction2.onReject.run();
                            ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.URGENT, "mini_real_name_reject");
                        } else {
                            deferredAction2.realnameSet = true;
                            pending.run();
                            ((ReporterImpl) AppServices.getReporter()).reportAction(ReportLevel.URGENT, "mini_real_name_success");
                        }
                        return;
                    }
                }
            } else if (Intrinsics.areEqual("onLogout", method)) {
                // SDK logout ends the session or the account, and the message is still forwarded
                // afterwards.
                exitLogin();
            }
        }
        // Forwarded only while the session still holds an activity.
        PayTask2 payTask23 = this.session;
        if (payTask23 != null && payTask23.activity != null) {
            ((MpayClient) MpayHolder.get()).bridge.report(obj);
        }
    }

    @Override
    public void onQuit() {
        MpayApi api = ((MpayClient) MpayHolder.get()).mpayApi;
        if (api != null) {
            api.logout();
        } else {
            Log.e("logout", "mpayApi is null skipping");
        }
    }

    @Override
    public PluginPage getBizConfig(BizType bizType) {
        // The previous session is detached before it is replaced, so remote messages and forwards
        // only reach the newest one.
        PayTask2 payTask2 = this.session;
        if (payTask2 != null) {
            payTask2.detach();
        }
        // The first argument is true when the game-id config is empty, and every session gets the
        // same shared gate.
        return this.session = new PayTask2(TextUtils.isEmpty(getConfig(ConfigKey.GAME_ID)), this.realnameGate);
    }

    @Override
    public String getConfig(ConfigKey configKey) {
        if (ConfigKey.GAME_ID == configKey) {
            // The game id is the fixed id string followed by the normalized suffix.
            return LogUtils.newBuilder("MPAY_GAME_ID_PLACEHOLDER").append(StringUtils.normalize("").toString()).toString();
        } else if (ConfigKey.APP_CHANNEL == configKey) {
            CGApp cGApp = CGApp.instance;
            String appChannel = DevicesUtils.getAppChannel(CGApp.getApplication());
            return appChannel;
        } else if (ConfigKey.UNI_UDID != configKey) {
            return "";
        } else {
            Logger2.info("UniUtils", "toGetGaid: " + false);
            String deviceUDID = UniUtils.getDeviceUDID();
            return deviceUDID;
        }
    }

    /**
     * Exchanges an mpay login result for an app account. retryCount starts at 0 and a failure
     * retries while it is at most 2, so up to four requests are sent (counts 0 to 3) before the
     * error toast and exitLogin.
     */
    public final void requestLogin(final String gameId, final JSONObject json, final int retryCount) {
        boolean z;
        // The origin guest uid counts only when the key is present and its value is not the
        // literal "null". For example, {"originGuestUid":"null"} takes the no-origin request.
        if (!json.has("originGuestUid") || Intrinsics.areEqual("null", json.optString("originGuestUid", "null"))) {
            z = false;
        } else {
            z = true;
        }
        SimpleHttp.FailureCallback failureCallback = new SimpleHttp.FailureCallback() {
            @Override
            public final void onFailure(int code, String errorMsg) {
                if (retryCount <= 2) {
                    MpayLoginPlugin.this.requestLogin(gameId, json, retryCount + 1);
                } else {
                    ActivityUtils.showErrorToast("登录失败，请重试 " + errorMsg + " [" + code + ']');
                    MpayLoginPlugin.this.exitLogin();
                }
            }
        };
        final boolean z2 = z;
        SimpleHttp.ResultCallback resultCallback = new SimpleHttp.ResultCallback() {
            @Override
            public void onResult(Object result) {
                LoginResponse loginResponse = (LoginResponse) result;
                // An empty userId counts as failure but does not trigger a retry.
                if (TextUtils.isEmpty(loginResponse.userId)) {
                    ActivityUtils.showErrorToast("登录失败，请重试");
                    MpayLoginPlugin.this.exitLogin();
                    return;
                }
                AccountPrefUtil instance = AccountPrefUtil.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("UID", loginResponse.userId);
                bundle.putString("TOKEN", loginResponse.token);
                bundle.putString("Full_Encrypt", loginResponse.encrypt);
                bundle.putBoolean("IS_DEBUG", loginResponse.debug);
                bundle.putString("URL", ApiConfig.config.pushUrl);
                bundle.putString("M_PAY_UID", json.optString("uid"));
                // UID, token, encryption data, debug flag, push URL and mpay uid are saved
                // together before the account service is told of the login.
                instance.saveLoginInfo(bundle);
                ServiceLocator.getService(AccountService.class).doLogin();
                BooleanCallback booleanCallback = MpayLoginPlugin.this.loginCallback;
                if (booleanCallback != null) {
                    MpayLoginPlugin.this.loginCallback = null;
                    ActivityUtils.invokeCallback(booleanCallback, null);
                }
                PayTask2 currentSession = MpayLoginPlugin.this.session;
                if (currentSession != null) {
                    // The session finishes with the origin-guest flag computed above, followed by
                    // the startup task.
                    currentSession.finishWithCallback(z2, StartupTaskRunnable.INSTANCE);
                }
            }
        };
        HashMap params = new HashMap();
        JSONObject extInfo = json.optJSONObject("extInfo");
        if (extInfo != null) {
            // extInfo entries go in first, so the prestart_id and device_id puts below override
            // any keys with the same name.
            params.putAll(ExtFunctionsKt.toMap(extInfo));
        }
        String prestartId = GameLauncherPrefs.PREFS.getString("prestart_id", null);
        if (!(prestartId == null || prestartId.length() == 0)) {
            params.put("prestart_id", prestartId);
        }
        params.put("device_id", DevicesUtils.getDeviceId());
        // With an origin guest uid, the variant that sends it is used; otherwise that argument is
        // left out.
        if (z) {
            SimpleHttp.getApi().loginMPay(gameId, json.optString("devId"), json.optString("uid"), json.optString("originGuestUid"), json.optString("token"), params, DevicesUtils.getReportParams(), LoginResponse.class, resultCallback, failureCallback);
            return;
        }
        SimpleHttp.getApi().loginMPayNoOrigin(gameId, json.optString("devId"), json.optString("uid"), json.optString("token"), params, DevicesUtils.getReportParams(), LoginResponse.class, resultCallback, failureCallback);
    }

    public final void exitLogin() {
        // With a session, it finishes with the inverse of the multi-box flag and LogoutRunnable;
        // without one, logout runs directly.
        PayTask2 payTask2 = this.session;
        if (payTask2 != null) {
            payTask2.finishWithCallback(!MultiBoxUserStore.multiBoxEnabled, LogoutRunnable.instance);
        } else {
            ServiceLocator.getService(AccountService.class).doLogout();
        }
    }

    public void initSdk(Application application) {
        // Marks the holder as initialized, then passes the application to MpayApp, calling
        // attachBaseContext before onCreate.
        MpayHolder.initialized = true;
        MpayApp.attachBaseContext(application, application);
        MpayApp.onCreate(application, application.getApplicationContext());
        // UDID requests from the device utilities are routed to getConfig(UNI_UDID).
        DevicesUtils.uniUdidProvider = new DevicesUtils.UniUdidProvider() {
            @Override
            public final String getUdid() {
                return MpayLoginPlugin.this.getConfig(ConfigKey.UNI_UDID);
            }
        };
    }
}
