/*
 * Result callback for the recharge list request that fills a RechargeDialog. An empty list shows
 * an error toast and closes the dialog; a non-empty list becomes the dialog's list and builds its
 * tabs.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.RechargeInfo;
import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.List;

public final class RechargeListLoader implements SimpleHttp.ResultCallback<List<RechargeInfo>> {
    public final RechargeDialog dialog;

    @Override
    public void onResult(List<RechargeInfo> obj) {
        List list = (List)obj;
        // A null response throws instead of closing the dialog.
        if (list == null) {
            Preconditions.throwParameterIsNull("resp");
            throw null;
        } else if (list.isEmpty()) {
            GamingUtils.showErrorToast(ExtFunctionsKt.getAppString(R.string.pay_empty_recharge_tips));
            this.dialog.dismiss();
        } else {
            RechargeDialog rechargeDialog = this.dialog;
            // Assigned before initTab so the tabs are built from this list.
            rechargeDialog.rechargeList = list;
            rechargeDialog.initTab();
        }
    }

    public RechargeListLoader(RechargeDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }
}
