/*
 * Replaces the shared bind request with an SMS step for the prefilled mobile screen. It checks the
 * view, then the agreement box, then the account info, sends an SMS for the encrypted number, and
 * asks the view to show the confirmation screen.
 */
package com.netease.epaysdk.sac.ui;

import com.netease.epaysdk.sac.model.MobileAccountInfo;

public class MobileAccountBindPresenter extends AccountBindPresenter<MobileAccountBindPresenter.MobileAccountBindView> {

    public MobileAccountBindPresenter(MobileAccountBindView view) {
        super(view);
    }

    /**
     * An unticked box only shows a toast and keeps the screen open, while a missing view or
     * missing info ends the flow with an error event.
     */
    void bindMobileAccount(MobileAccountInfo accountInfo) {
        if (viewRef.get() == null) {
            dealEvent("FC0302", "SDK内部出现错误退出");
            return;
        }

        if (!viewRef.get().isAgreementChecked()) {
            viewRef.get().showAgreementUnchecked();
            return;
        }

        if (accountInfo == null) {
            dealEvent("FC1603", "参数非法");
            return;
        }

        // the confirmation page is shown once the SMS has been sent
        submitMobileAccount(accountInfo.mobileEncrypt, () -> {
            // The SMS callback can run after the screen is gone, so the view is checked again
            // before it is used.
            if (viewRef.get() == null) {
                dealEvent("FC0302", "SDK内部出现错误退出");
                return;
            }
            viewRef.get().showBindConfirm(accountInfo);
        });
    }

    void submitMobileAccount(String mobileEncrypt, SmsSender.SmsSendCallback callback) {
        // SmsSender receives the weak reference itself, so it can also find that the view is gone.
        SmsSender.of(viewRef).sendSms2(mobileEncrypt, callback);
    }

    interface MobileAccountBindView extends AccountBindView {
        boolean isAgreementChecked();

        void showAgreementUnchecked();

        void showBindConfirm(MobileAccountInfo accountInfo);
    }
}
