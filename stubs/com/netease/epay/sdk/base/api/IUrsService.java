// Stand-in for the wallet SDK's IUrsService: the login-account service (password and SMS login).
package com.netease.epay.sdk.base.api;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

public interface IUrsService {
    /** encrypted: the account is a phone number (the service protects it on the way). */
    void login(boolean encrypted, String account, String password, Callback callback);

    void smsLogin(String account, String smsCode, Callback callback);

    void sendSms(String account, Callback callback);

    interface Callback {
        void onSmsSuccess();

        void onError(String code, Object info);

        void onLoginSuccess(UserCredentialsInternal credentials);
    }
}
