/*
 * Drives the phone-and-SMS bind page. sendSms delegates to SmsSender with a success toast. login
 * performs a URS SMS login, then on success stores the returned credentials and starts binding
 * with their ssn. buildBindParams adds the stored login token and id to the bind request, so it
 * depends on a successful login having happened first. The view is held through viewRef, and a
 * vanished view is reported through dealEvent with FC0302.
 */
package com.netease.epaysdk.sac.ui;

import account.login.UrsHandlerLoader;

import com.netease.epay.sdk.base.api.ApiProxyManager;
import com.netease.epay.sdk.base.api.IUrsService;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;

import org.json.JSONObject;

/**
 * 用户首页 - Presenter
 */
public class BindMobileInputPresenter extends AccountBindPresenter<BindMobileInputPresenter.BindMobileInputView> {

    private UserCredentialsInternal userCredentials;

    public BindMobileInputPresenter(BindMobileInputView view) {
        super(view);
    }

    void login(String accountId, String smsCode) {
        // With no live view the flow ends with FC0302 before any network call is made.
        if (viewRef == null || viewRef.get() == null) {
            dealEvent("FC0302", "SDK内部出现错误退出");
            return;
        }
        // Shows loading; the error and login-success callbacks below hide it again.
        viewRef.get().onBindAborted();

        ApiProxyManager apiProxyManager = ApiProxyManager.get();
        // The URS handler is registered for the current host activity on every login before visit
        // returns the service.
        apiProxyManager.register(IUrsService.class, UrsHandlerLoader.getUrsHandlerInstance(getHostActivity()));
        final IUrsService ursService = apiProxyManager.visit(IUrsService.class);

        ursService.smsLogin(accountId, smsCode, new IUrsService.Callback() {
            @Override
            public void onSmsSuccess() {

            }

            @Override
            public void onError(String errorCode, Object errorInfo) {
                if (viewRef.get() == null) {
                    dealEvent("FC0302", "SDK内部出现错误退出");
                    return;
                }
                viewRef.get().onBindCancelled();
                viewRef.get().showError(errorCode, errorInfo);
            }

            @Override
            public void onLoginSuccess(UserCredentialsInternal credentials) {
                if (viewRef == null || viewRef.get() == null) {
                    dealEvent("FC0302", "SDK内部出现错误退出");
                    return;
                }
                viewRef.get().onBindCancelled();

                // Kept for buildBindParams, which reads loginToken and loginId from it.
                userCredentials = credentials;

                bindAccount(credentials.ssn);
            }
        });
    }

    void onUserCancel() {
        onBindCancelled();
    }

    void sendSms(String accountId) {
        SmsSender.of(viewRef).sendSms2(accountId, () -> ToastUtil.show(getHostActivity(), "验证码发送成功"));
    }

    @Override
    JSONObject buildBindParams(String bindTicket) {
        JSONObject object = super.buildBindParams(bindTicket);
        LogicUtil.jsonPut(object, "challengeType", "ursToken");
        LogicUtil.jsonPut(object, "loginToken", userCredentials.loginToken);
        LogicUtil.jsonPut(object, "loginId", userCredentials.loginId);
        return object;
    }

    interface BindMobileInputView extends AccountBindPresenter.AccountBindView {
        void showError(String code, Object info);
    }
}
