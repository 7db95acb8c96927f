// Stand-in for the wallet SDK's AccountManagerActivity: the switch-account screen. It shows the
// account list (or the login page when there is no other account) for the running
// SwitchAccountController.
package com.netease.epaysdk.sac.ui;

import account.login.AccountSwitchFragment;
import account.login.VerifyLoginFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.qconfig.DependencyGovernConfig;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epaysdk.sac.SacGloabData;
import com.netease.epaysdk.sac.SwitchAccountController;

public class AccountManagerActivity extends SdkActivity {
    private SwitchAccountController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(BaseController.EXTRA_CONTROLLER);
        BaseController c = ControllerRouter.getController(name != null ? name : "switchAccount");
        if (!(c instanceof SwitchAccountController)) {
            finish();
            return;
        }
        controller = (SwitchAccountController) c;
        controller.attachActivity(this);
        if (savedInstanceState == null) {
            SdkFragment first = controller.historyAccounts.isEmpty() ? new VerifyLoginFragment()
                    : new AccountSwitchFragment();
            LogicUtil.showFragmentWithHide(first, this, false);
        }
    }

    /** Logs in on the wallet's web login page (used while the login service is downgraded). */
    public void startUrsLogin() {
        WebViewActivity.launch(this, DependencyGovernConfig.query().ursLoginDemotionUrl());
    }

    /**
     * Back: closes the login page and returns to the account list; from the list (or without one)
     * the business ends as cancelled.
     */
    public void b() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment list = null;
        Fragment top = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof AccountSwitchFragment) {
                list = f;
            }
            if (f instanceof SdkFragment && !f.isHidden()) {
                top = f;
            }
        }
        if (list != null && top != null && top != list) {
            fm.beginTransaction().remove(top).show(list).commitAllowingStateLoss();
            return;
        }
        if (controller != null) {
            controller.deal(new BaseEvent("FC0000", "用户手动退出该业务", this));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        b();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SacGloabData.goWebViewReuestCode) {
            LogicUtil.reshowAllFragment(this);
        }
    }
}
