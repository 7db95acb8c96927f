// Stand-in for the wallet SDK's login-service module (UrsHandler, loaded by reflection): signs in
// with what the user enters through the login calls of the wallet API (SdkConfig.getApiUrl():
// urs_login.htm with account and password or SMS code, urs_send_sms.htm). A reply with "retcode"
// "000000" is a success (a login's carries loginId, loginKey and loginToken); any other retcode is
// the error code. Callbacks run on the main thread.
package com.netease.epaysdk.sac.urs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.epay.sdk.base.api.IUrsService;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.error.MappingErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class UrsHandler implements IUrsService {
    private static final UrsHandler INSTANCE = new UrsHandler();

    public static UrsHandler getInstance(Context context) {
        return INSTANCE;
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
        new Thread(() -> {
            JSONObject reply;
            try {
                JSONObject body = new JSONObject();
                for (int i = 0; i < kv.length; i += 2) {
                    body.put(kv[i], kv[i + 1]);
                }
                HttpURLConnection c = (HttpURLConnection) new URL(SdkConfig.getApiUrl() + path).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                }
                reply = new JSONObject(buf.toString("UTF-8"));
            } catch (Exception e) {
                reply = new JSONObject();
            }
            final JSONObject r = reply;
            new Handler(Looper.getMainLooper()).post(() -> answer(path, r, callback));
        }, "urs-stand-in").start();
    }

    private static void answer(String path, JSONObject r, Callback callback) {
        if (callback == null) {
            return;
        }
        if (!"000000".equals(r.optString("retcode"))) {
            callback.onError(r.optString("retcode", MappingErrorCode.Common.FAIL_NETWORK_ERROR),
                    r.optString("retdesc", "网络异常，请稍后重试"));
        } else if (path.equals("urs_send_sms.htm")) {
            callback.onSmsSuccess();
        } else {
            UserCredentialsInternal c = new UserCredentialsInternal(UserCredentialsInternal.LoginType.TOKEN);
            c.loginId = r.optString("loginId");
            c.loginKey = r.optString("loginKey");
            c.loginToken = r.optString("loginToken");
            callback.onLoginSuccess(c);
        }
    }
}
