/*
 * Serves asynchronous calls from pages in an NCGWebView. invokeAsync picks a handler by method
 * name, and each handler answers through invokeCallback with a string keyed by the page's callback
 * id. Replies are posted to the web view's main handler and sent only while the view is attached
 * and the id is non-zero, so id 0 gets no reply. Login calls read or write AccountPrefUtil and go
 * through AccountService. Notification calls use the "enhance_notify" preferences, the push plugin
 * and the system notification setting, and unknown methods or caught exceptions reply with an
 * empty string.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.ViewCompat;

import com.netease.android.cloud.push.PushActivity;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import org.json.JSONObject;

public final class JsInvokeHandler {
    public final NCGWebView webViewEx;
    public final String tag;

    public JsInvokeHandler(NCGWebView webViewEx) {
        if (webViewEx == null) {
            Preconditions.throwParameterIsNullException("webViewEx");
            throw null;
        }
        this.webViewEx = webViewEx;
        this.tag = "HandleInvokeAsync";
    }

    /**
     * Posting to mainHandler runs the bridge call on the main thread from whatever thread
     * invokeAsync was called on; a reply for a detached view is dropped, not queued.
     */
    public final void invokeCallback(long callbackId, String result) {
        NcgLogger.debug(this.tag, "doCallback callback " + callbackId);
        if (ViewCompat.isAttachedToWindow(this.webViewEx) && callbackId != 0) {
            NCGWebView webView = this.webViewEx;
            webView.mainHandler.post(() -> webView.callBridgeWithLong("invokeCallback", callbackId, result));
        }
    }

    public final void handleGetLoginInfo(long callbackId) {
        try {
            NcgLogger.debug(this.tag, "handleGetLoginInfo");
            JSONObject loginInfo = new JSONObject();
            AccountPrefUtil accountPref = AccountPrefUtil.getInstance();
            Preconditions.checkExpressionValueIsNotNull(accountPref, "AccountPrefUtil.getInstance()");
            // A logged-in user gets uid, encrypt, token and debug; otherwise the reply is
            // {"uid":""}, which is how the page learns no account is stored.
            if (accountPref.isLoggedIn()) {
                AccountPrefUtil uidPref = AccountPrefUtil.getInstance();
                Preconditions.checkExpressionValueIsNotNull(uidPref, "AccountPrefUtil.getInstance()");
                loginInfo.put("uid", uidPref.getUid());
                loginInfo.put("encrypt", AccountPrefUtil.getInstance().prefs.getString("Full_Encrypt", ""));
                AccountPrefUtil tokenPref = AccountPrefUtil.getInstance();
                Preconditions.checkExpressionValueIsNotNull(tokenPref, "AccountPrefUtil.getInstance()");
                loginInfo.put("token", tokenPref.getToken());
                Boolean debug = AccountPrefUtil.getInstance().prefs.getBoolean("IS_DEBUG", false);
                Preconditions.checkExpressionValueIsNotNull(debug, "AccountPrefUtil.getInsta\u2026PrefUtil.IS_DEBUG, false)");
                loginInfo.put("debug", debug.booleanValue());
            } else {
                loginInfo.put("uid", "");
            }
            String loginInfoJson = loginInfo.toString();
            Preconditions.checkExpressionValueIsNotNull(loginInfoJson, "loginInfo.toString()");
            invokeCallback(callbackId, loginInfoJson);
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException. sneakyThrow rethrows any
            // throwable unchanged, so such an exception reaches invokeAsync's catch, which logs it
            // and replies with an empty string.
            throw sneakyThrow(thrown);
        }
    }

    public final void handleH5Login(String param, long callbackId) {
        NcgLogger.debug(this.tag, "handleH5Login");
        // The page gets an empty reply whether the login was saved, a field was missing, param was
        // empty or the JSON failed to parse, so the reply never tells it the outcome.
        if (!(param == null || param.length() == 0)) {
            try {
                JSONObject json = new JSONObject(param);
                // optString returns "" for a missing key, so the checks below treat absent and
                // empty fields alike; all three must be non-empty before anything is saved.
                String uid = json.optString("uid");
                String token = json.optString("token");
                String encrypt = json.optString("encrypt");
                if (!(uid == null || uid.length() == 0)) {
                    if (!(token == null || token.length() == 0)) {
                        if (!(encrypt == null || encrypt.length() == 0)) {
                            AccountPrefUtil accountPref = AccountPrefUtil.getInstance();
                            Bundle bundle = new Bundle();
                            bundle.putString("UID", uid);
                            bundle.putString("TOKEN", token);
                            bundle.putString("Full_Encrypt", encrypt);
                            bundle.putBoolean("IS_DEBUG", json.optBoolean("debug"));
                            CGService service = CGService.INS;
                            Preconditions.checkExpressionValueIsNotNull(service, "CGService.INS");
                            // The push URL from the service config is saved alongside the
                            // credentials.
                            bundle.putString("URL", CGService.config.pushUrl);
                            accountPref.saveLoginInfo(bundle);
                            ((EventBus) ThreadPolicies.GLOBAL_POLICY).post(new H5LoginInfo(uid));
                            ServiceLocator.getService(AccountService.class).doLogin();
                            invokeCallback(callbackId, "");
                            return;
                        }
                    }
                }
                invokeCallback(callbackId, "");
                return;
            } catch (Exception e) {
                // A parse or save failure is logged and falls through to the final empty reply.
                NcgLogger.printErrorStack(this.tag, e);
            }
        }
        invokeCallback(callbackId, "");
    }

    public final void invokeAsync(String method, String param, long callbackId) {
        if (method != null) {
            NcgLogger.info(this.tag, "invoke async, method:" + method + ", callback:" + callbackId);
            try {
                // Each case returns right after replying, except getAuthToken, which leaves the
                // reply to the AuthTokenCallback it registers as a login listener with this
                // handler and the callback id.
                switch (method) {
                    case "enterPip":
                        invokeCallback(callbackId, String.valueOf(PipService.tryEnterPip(this.webViewEx, null)));
                        return;
                    case "getLoginInfo":
                        handleGetLoginInfo(callbackId);
                        return;
                    case "h5Logout":
                        NcgLogger.info(this.tag, "handleH5Logout");
                        ServiceLocator.getService(AccountService.class).doLogout();
                        invokeCallback(callbackId, "");
                        return;
                    case "h5Login":
                        handleH5Login(param, callbackId);
                        return;
                    case "inviteJoinActivity":
                        // inviteJoinActivity always replies with an empty JSON object, "{}".
                        JSONObject callbackMsg = new JSONObject();
                        String callbackMsgJson = callbackMsg.toString();
                        Preconditions.checkExpressionValueIsNotNull(callbackMsgJson, "callbackMsg.toString()");
                        invokeCallback(callbackId, callbackMsgJson);
                        return;
                    case "getAbility":
                        AbilityInfo abilityInfo = this.webViewEx.clientHelper;
                        Preconditions.checkExpressionValueIsNotNull(abilityInfo, "webViewEx.ability()");
                        // Ability entries are joined with commas, so entries a and b give "a,b"
                        // and an empty collection gives "".
                        String join = TextUtils.join(",", abilityInfo.ability);
                        Preconditions.checkExpressionValueIsNotNull(join, "webViewEx.ability().ability");
                        invokeCallback(callbackId, join);
                        return;
                    case "modifyNotify":
                        handleModifyNotify(param, callbackId);
                        return;
                    case "getAuthToken":
                        ServiceLocator.getService(AccountService.class).addLoginListener(new AuthTokenCallback(this, callbackId));
                        return;
                    case "isSupportPip":
                        invokeCallback(callbackId, String.valueOf(PipService.isPipAvailable(this.webViewEx)));
                        return;
                    case "isEnableNotify":
                        handleIsEnableNotify(callbackId);
                        return;
                }
                // Names that match no case still get a reply, so the page's callback is not left
                // waiting.
                invokeCallback(callbackId, "");
            } catch (Exception e) {
                NcgLogger.printErrorStack(this.tag, e);
                invokeCallback(callbackId, "");
            }
        } else {
            // A null method name throws instead of replying, so nothing reaches the page.
            Preconditions.throwParameterIsNullException("method");
            throw null;
        }
    }

    public final void handleModifyNotify(String param, long callbackId) {
        boolean isOpen;
        NcgLogger.debug(this.tag, "handleModifyNotify");
        // A null or empty param means turning notifications on; a JSON object without isOpen gives
        // optBoolean's false, which turns them off.
        if (param == null || param.length() == 0) {
            isOpen = true;
        } else {
            try {
                isOpen = new JSONObject(param).optBoolean("isOpen");
            } catch (Exception e) {
                // A param that does not parse as JSON replies "false" and changes no setting.
                invokeCallback(callbackId, "false");
                NcgLogger.error(this.tag, "handleModifyNotify param error");
                return;
            }
        }
        SharedPreferences sharedPreferences = CGApp.getApplication().getSharedPreferences("enhance_notify", 0);
        Preconditions.checkExpressionValueIsNotNull(sharedPreferences, "CGApp.getApplicationCont\u2026FY, Context.MODE_PRIVATE)");
        if (isOpen) {
            Context context = CGApp.getApplication();
            String tips = ExtFunctionsKt.getAppString(R.string.gaming_open_notification_tips);
            // Ask for notification permission unless running on a TV build.
            if (!context.getPackageName().contains(".tv")
                    && !NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled()) {
                // PushActivity is started only when the system has notifications off, with action
                // code 2 and the tip text as its JSON data. The preference and the push plugin are
                // switched on whether or not the user then allows notifications.
                context.startActivity(new Intent(context, PushActivity.class).addFlags(335544320)
                        .putExtra("Action_Code", 2).putExtra("Action_Json_Data", tips));
            }
            sharedPreferences.edit().putBoolean("sien", true).apply();
            ServiceLocator.getPluginService("push", PushClient.class).setEnabled(true);
            invokeCallback(callbackId, "true");
            return;
        }
        // Turning off stores "sien" as false and disables the push plugin before replying "false".
        sharedPreferences.edit().putBoolean("sien", false).apply();
        ServiceLocator.getPluginService("push", PushClient.class).setEnabled(false);
        invokeCallback(callbackId, "false");
    }

    public final void handleIsEnableNotify(long callbackId) {
        NcgLogger.debug(this.tag, "handleIsEnableNotify");
        // The reply is "false" whenever the system blocks notifications, and otherwise the push
        // plugin's own enabled state, so both must be on for "true".
        invokeCallback(callbackId, NotificationManagerCompat.from(CGApp.getApplication()).areNotificationsEnabled() ? String.valueOf(ServiceLocator.getPluginService("push", PushClient.class).isEnabled()) : "false");
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original throwable is
        // thrown as it is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
