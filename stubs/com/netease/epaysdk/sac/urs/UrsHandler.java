// Stand-in for the wallet SDK's login-service module (UrsHandler, loaded by reflection): signs in
// with what the user enters through the login calls of the wallet API, posted by the SDK's
// HttpClient with the calling screen's activity (urs_login.htm with account and password or SMS
// code, urs_send_sms.htm). A reply with "retcode" "000000" is a success (a login's carries loginId,
// loginKey and loginToken); any other retcode is the error code. Callbacks run on the main thread.
package com.netease.epaysdk.sac.urs;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.api.IUrsService;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UrsHandler implements IUrsService {
    private final FragmentActivity activity;

    private UrsHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Each caller registers the handler with its screen's activity, which the calls go with. */
    public static UrsHandler getInstance(Context context) {
        return new UrsHandler(context instanceof FragmentActivity ? (FragmentActivity) context : null);
    }

    @Override
    public void login(boolean encrypted, String account, String password, Callback callback) {
        post("urs_login.htm", new String[]{"account", account, "password", password}, callback);
    }

    @Override
    public void smsLogin(String account, String smsCode, Callback callback) {
        post("urs_login.htm", new String[]{"account", account, "smsCode", smsCode}, callback);
    }

    @Override
    public void sendSms(String account, Callback callback) {
        post("urs_send_sms.htm", new String[]{"account", account}, callback);
    }

    private void post(final String path, final String[] kv, final Callback callback) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                body.put(kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            // only a null name fails, and the names are fixed
        }
        HttpClient.startRequest(path, body, false, activity, new AbsNetCallback<JSONObject>() {
            @Override
            public JSONObject onBodyJson(String json) {
                try {
                    return new JSONObject(json);
                } catch (JSONException e) {
                    return new JSONObject();
                }
            }

            @Override
            public void success(FragmentActivity activity, JSONObject r) {
                if (callback == null) {
                    return;
                }
                if (path.equals("urs_send_sms.htm")) {
                    callback.onSmsSuccess();
                    return;
                }
                UserCredentialsInternal c = new UserCredentialsInternal(UserCredentialsInternal.LoginType.TOKEN);
                c.loginId = r.optString("loginId");
                c.loginKey = r.optString("loginKey");
                c.loginToken = r.optString("loginToken");
                callback.onLoginSuccess(c);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                if (callback != null) {
                    callback.onError(response.retcode, response.retdesc);
                }
                return true;
            }
        });
    }
}
