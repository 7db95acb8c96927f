/*
 * Passes a user-info result from SimpleHttp to the stored RechargeDialog through updateUserInfo.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;

public final class RechargeUserInfoCallback implements SimpleHttp.ResultCallback<UserInfoResponse> {
    @Override
    public void onResult(UserInfoResponse obj) {
        UserInfoResponse userInfo = (UserInfoResponse) obj;
        // A null result throws before the dialog is touched.
        if (userInfo == null) {
            Checks.throwParameterIsNull("userInfo");
            throw null;
        }
        this.dialog.updateUserInfo(userInfo);
    }

    public RechargeUserInfoCallback(RechargeDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }

    public final RechargeDialog dialog;
}
