/*
 * Failure handler for requests made from a RechargeDialog, with type choosing the reaction. Type 0
 * logs the error and, if the dialog is still showing, shows an error toast and dismisses it. Type
 * 1 reads the current user info from the account service and refreshes the dialog with it, showing
 * a toast only when no info is held and the dialog is showing.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class RechargeResultCallback implements SimpleHttp.FailureCallback {
    public final int type;
    public final Object target;

    /**
     * target is cast to RechargeDialog without a check in both handled types, so it must be one.
     */
    public RechargeResultCallback(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override // com.netease.android.cloudgame.network.SimpleHttp.FailureCallback
    public final void onFailure(int i, String str) {
        switch (type) {
            case 0:
                Logger2.error("RechargeDialog", "errCode " + i + ", errMsg " + str);
                RechargeDialog context = (RechargeDialog) target;
                if (context.isShowing()) {
                    context = (RechargeDialog) target;
                    String appString = ExtFunctionsKt.getAppString(R.string.common_system_error);
                    // An empty message is replaced by the common system-error string before it is
                    // shown.
                    ActivityUtils.showErrorToast(ExtFunctionsKt.emptyToDefault(str, appString));
                    context = (RechargeDialog) target;
                    context.dismiss();
                    return;
                }
                return;
            case 1:
                // Here the failure code is not used, and the message is used only for the toast
                // when no user info is available.
                UserInfoResponse infoResponse = PermissionManager.getService("account", PresenterOwner.class).getDelegate().userInfo.getValue();
                if (infoResponse == null) {
                    RechargeDialog context2 = (RechargeDialog) target;
                    if (context2.isShowing()) {
                        String defaultMsg = ExtFunctionsKt.getAppString(R.string.common_system_error);
                        String errorToast = ExtFunctionsKt.emptyToDefault(str, defaultMsg);
                        ActivityUtils.showErrorToast(errorToast);
                        return;
                    }
                    return;
                }
                ((RechargeDialog) target).updateUserInfo(infoResponse);
                return;
            default:
                throw null;
        }
    }
}
