/*
 * Handles the user info reply for the coin-only dialog. A user who is not a PC VIP gets a disable
 * dialog shown in the dialog's context. A PC VIP triggers the dialog's onPcVipResult callback with
 * true, if one is set.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.dialog.GameOnlyCoinDialog;
import com.netease.android.cloudgame.gaming.view.dialog.GameOnlyCoinDisableDialog;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PcVipCallback implements SimpleHttp.ResultCallback<UserInfoResponse> {
    public final GameOnlyCoinDialog dialog;

    public PcVipCallback(GameOnlyCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(UserInfoResponse it) {
        // A null response throws; this handler invokes onPcVipResult only with true and never with
        // false.
        if (it != null) {
            UserInfoResponse response = (UserInfoResponse) it;
            boolean isPcVip = response.isPcVip();
            if (!isPcVip) {
                new GameOnlyCoinDisableDialog(dialog.context).show();
                return;
            }
            Function1<Boolean, Unit> onPcVipResult = dialog.onPcVipResult;
            if (onPcVipResult != null) {
                onPcVipResult.invoke(Boolean.TRUE);
            }
        } else {
            Preconditions.throwParameterNull("it");
            throw null;
        }
    }
}
