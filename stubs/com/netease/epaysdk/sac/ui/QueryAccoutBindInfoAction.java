// Stand-in for the wallet SDK's account-binding entry: asks the wallet API which accounts can be
// bound ("query_account_bind_info.htm" -> {"payAccounts", "mobileAccount", "signAgreements"}) and
// opens the matching bind page.
package com.netease.epaysdk.sac.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epaysdk.sac.QueryAccountBindInfoController;
import com.netease.epaysdk.sac.model.MobileAccountInfo;
import com.netease.epaysdk.sac.model.PayAccount;

import java.util.List;

public class QueryAccoutBindInfoAction extends AbsPreCheckAction {
    private final QueryAccountBindInfoController controller;
    private BindInfo bindInfo;

    public static class BindInfo {
        public List<PayAccount> payAccounts;
        public MobileAccountInfo mobileAccount;
        public List<SignAgreementInfo> signAgreements;
    }

    public QueryAccoutBindInfoAction(SdkActivity act, QueryAccountBindInfoController controller) {
        super(act, controller);
        this.controller = controller;
    }

    @Override
    public void execute() {
        HttpClient.startRequest("query_account_bind_info.htm", new JsonBuilder().build(), true, act,
                new NetCallback<BindInfo>() {
                    @Override
                    public void success(FragmentActivity activity, BindInfo info) {
                        bindInfo = info != null ? info : new BindInfo();
                        controller.setSignAgreements(bindInfo.signAgreements);
                        showFirstPage();
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                        super.onUnhandledFail(activity, response);
                        controller.deal(new BaseEvent(response.retcode, response.retdesc, act));
                    }
                });
    }

    /** Shows the bind pages again after a failed bind; starts over when none is left. */
    public void showAgain() {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof SdkFragment) {
                LogicUtil.reshowAllFragment(act);
                return;
            }
        }
        if (bindInfo != null) {
            showFirstPage();
        } else {
            execute();
        }
    }

    /** Known wallet accounts first, then a known phone number, else phone entry. */
    private void showFirstPage() {
        SdkFragment page;
        if (bindInfo.payAccounts != null && !bindInfo.payAccounts.isEmpty()) {
            page = SelectPayAccountFragment.newInstance(bindInfo.payAccounts);
        } else if (bindInfo.mobileAccount != null) {
            page = MobileAccountBindFragment.newInstance(bindInfo.mobileAccount);
        } else {
            page = BindMobileInputFragment.newInstance(true);
        }
        LogicUtil.showFragmentWithHide(page, act, true);
    }
}
