/*
 * Sends a bind verification SMS through the URS service for the bind view it wraps, holding that
 * view only through a WeakReference. sendSms2 shows loading through onBindAborted, sends the code,
 * then hides loading on either outcome. On success it runs the optional callback, and errors go to
 * LoginErrorHandler.
 */
package com.netease.epaysdk.sac.ui;

import account.login.LoginErrorHandler;
import account.login.UrsHandlerLoader;

import com.netease.epay.sdk.base.api.ApiProxyManager;
import com.netease.epay.sdk.base.api.IUrsService;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;

import java.lang.ref.WeakReference;

/**
 * 调用URS接口实现绑定时的发送短信操作
 */
public class SmsSender<V extends AccountBindPresenter.AccountBindView> {

    protected final WeakReference<V> viewRef;

    private SmsSender(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
    }

    public static <V extends AccountBindPresenter.AccountBindView> SmsSender<V> of(WeakReference<V> viewRef) {
        return new SmsSender<>(viewRef);
    }

    void sendSms2(String accountId, SmsSendCallback callback) {
        V view = viewRef.get();
        // Nothing is sent when the view is already gone.
        if (view == null) {
            return;
        }
        view.onBindAborted();

        ApiProxyManager apiProxyManager = ApiProxyManager.get();
        // The URS handler is registered with the view's activity before visit returns the service.
        apiProxyManager.register(IUrsService.class, UrsHandlerLoader.getUrsHandlerInstance(view.getActivity()));
        final IUrsService ursService = apiProxyManager.visit(IUrsService.class);

        ursService.sendSms(accountId, new IUrsService.Callback() {
            @Override
            public void onSmsSuccess() {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onBindCancelled();
                }

                // The callback is optional; null skips it.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String errorCode, Object errorInfo) {
                if (viewRef.get() != null) {
                    viewRef.get().onBindCancelled();
                }
                // When the view is gone, a null activity is passed to the error handler.
                LoginErrorHandler.handleError(viewRef.get() == null ? null : viewRef.get().getActivity(), String.valueOf(errorCode), errorInfo);
            }

            @Override
            public void onLoginSuccess(UserCredentialsInternal credentials) {

            }
        });
    }


    interface SmsSendCallback {
        void onSuccess();
    }
}
