// Stand-in for the wallet SDK's login-service module (UrsHandler, loaded by reflection): there is
// no login service here, so every call answers error "503" on the main thread.
package com.netease.epaysdk.sac.urs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.epay.sdk.base.api.IUrsService;

public class UrsHandler implements IUrsService {
    private static final UrsHandler INSTANCE = new UrsHandler();

    public static UrsHandler getInstance(Context context) {
        return INSTANCE;
    }

    private void refuse(final Callback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError("503", "登录服务不可用"));
        }
    }

    @Override
    public void login(boolean encrypted, String account, String password, Callback callback) {
        refuse(callback);
    }

    @Override
    public void smsLogin(String account, String smsCode, Callback callback) {
        refuse(callback);
    }

    @Override
    public void sendSms(String account, Callback callback) {
        refuse(callback);
    }
}
