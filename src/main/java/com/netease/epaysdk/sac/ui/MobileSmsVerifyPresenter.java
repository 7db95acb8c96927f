/*
 * Verifies the SMS code for a known mobile account. verifySms runs a URS SMS login with the
 * account's encrypted number, and on success stores the credentials and calls bindAccount with
 * their ssn. sendSms resends the code through SmsSender without a success callback.
 * buildBindParams appends the stored token and id, so it relies on a completed login.
 */
package com.netease.epaysdk.sac.ui;

import account.login.UrsHandlerLoader;

import com.netease.epay.sdk.base.api.ApiProxyManager;
import com.netease.epay.sdk.base.api.IUrsService;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epaysdk.sac.model.MobileAccountInfo;

import org.json.JSONObject;

public class MobileSmsVerifyPresenter extends AccountBindPresenter<MobileSmsVerifyPresenter.MobileSmsVerifyView> {

    private UserCredentialsInternal userCredentials;

    public MobileSmsVerifyPresenter(MobileSmsVerifyView view) {
        super(view);
    }

    public void verifySms(String sms, MobileAccountInfo accountInfo) {
        // A missing view only skips the loading indicator; unlike BindMobileInputPresenter.login,
        // the request is still sent.
        if (viewRef.get() != null) {
            viewRef.get().onBindAborted();
        }

        ApiProxyManager apiProxyManager = ApiProxyManager.get();
        apiProxyManager.register(IUrsService.class, UrsHandlerLoader.getUrsHandlerInstance(getHostActivity()));
        final IUrsService ursService = apiProxyManager.visit(IUrsService.class);

        ursService.smsLogin(accountInfo.mobileEncrypt, sms, new IUrsService.Callback() {
            @Override
            public void onSmsSuccess() {
            }

            @Override
            public void onLoginSuccess(UserCredentialsInternal credentials) {
                // If the view is gone by the time login succeeds, the flow ends with FC0302
                // instead of binding.
                if (viewRef.get() == null) {
                    dealEvent("FC0302", "SDK内部出现错误退出");
                    return;
                }
                viewRef.get().onBindCancelled();

                // Kept for buildBindParams, which reads loginToken and loginId from it.
                userCredentials = credentials;
                bindAccount(credentials.ssn);
            }

            @Override
            public void onError(String errorCode, Object errorInfo) {
                // Errors are dropped silently when the view is gone.
                if (viewRef.get() != null) {
                    viewRef.get().onBindCancelled();
                    viewRef.get().showError(errorCode, errorInfo);
                }
            }
        });
    }

    void sendSms(MobileAccountInfo accountInfo) {
        // A null callback means no toast follows a successful resend.
        SmsSender.of(viewRef).sendSms2(accountInfo.mobileEncrypt, null);
    }

    @Override
    JSONObject buildBindParams(String bindTicket) {
        JSONObject object = super.buildBindParams(bindTicket);
        LogicUtil.jsonPut(object, "challengeType", "ursToken");
        LogicUtil.jsonPut(object, "loginToken", userCredentials.loginToken);
        LogicUtil.jsonPut(object, "loginId", userCredentials.loginId);
        return object;
    }

    interface MobileSmsVerifyView extends AccountBindPresenter.AccountBindView {
        void showError(String code, Object info);
    }
}
