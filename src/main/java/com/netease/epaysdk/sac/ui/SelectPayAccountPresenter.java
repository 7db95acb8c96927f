/*
 * Puts an agreement check in front of the shared bind. With no view the flow ends as aborted, an
 * unticked box only shows a toast, and a ticked box runs the base bindAccount, which checks the
 * view once more.
 */
package com.netease.epaysdk.sac.ui;

public class SelectPayAccountPresenter extends AccountBindPresenter<SelectPayAccountPresenter.SelectPayAccountView> {

    SelectPayAccountPresenter(SelectPayAccountView view) {
        super(view);
    }

    @Override
    void bindAccount(String account) {
        if (viewRef.get() == null) {
            onBindAborted();
            return;
        }

        if (viewRef.get().isAgreementChecked()) {
            super.bindAccount(account);
        } else {
            viewRef.get().showAgreementUnchecked();
        }
    }

    interface SelectPayAccountView extends AccountBindPresenter.AccountBindView {
        boolean isAgreementChecked();

        void showAgreementUnchecked();
    }
}
