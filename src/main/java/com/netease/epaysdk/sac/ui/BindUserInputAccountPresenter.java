/*
 * Adds nothing to AccountBindPresenter; the free-text entry screen uses the shared bind flow
 * unchanged.
 */
package com.netease.epaysdk.sac.ui;

public class BindUserInputAccountPresenter extends AccountBindPresenter<AccountBindPresenter.AccountBindView> {

    public BindUserInputAccountPresenter(AccountBindPresenter.AccountBindView view) {
        super(view);
    }
}
