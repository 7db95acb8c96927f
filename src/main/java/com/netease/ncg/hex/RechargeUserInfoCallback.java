package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;

/**
 * Passes the fetched user info to the dialog. A null result throws instead of updating the dialog.
 */
public final class RechargeUserInfoCallback<T> implements SimpleHttp.ResultCallback {
    @Override
    public void onResult(Object obj) {
        UserInfoResponse userInfo = (UserInfoResponse) obj;
        if (userInfo == null) {
            Checks.throwParameterIsNull("userInfo");
            throw null;
        }
        RechargeDialog.updateUserInfo(this.dialog, userInfo);
    }

    public RechargeUserInfoCallback(RechargeDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }

    public final RechargeDialog dialog;
}
