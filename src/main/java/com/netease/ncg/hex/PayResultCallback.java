/*
 * Handles a payment result for a confirm dialog. On the success code, it dismisses the dialog,
 * shows a success toast, reports success and runs the dialog's confirm callback. Any other code
 * leaves the dialog open, shows an error toast and reports failure with "code, message" as the
 * detail.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.plugin.pay.dialog.PayConfirmDialog;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

public final class PayResultCallback implements PayManager.PayCallback {

    public final PayConfirmDialog dialog;
    public final PayOrderInfo     info;

    public PayResultCallback(PayConfirmDialog dialog, PayOrderInfo payOrderInfo) {
        this.dialog = dialog;
        this.info = payOrderInfo;
    }

    /** 处理支付结果 */
    @Override
    public final void onResult(int code, String message) {
        if (code == NEPAggregatePayResult.PayCode.SUCCESS.getPayCode()) {
            dialog.dismiss();
            GamingUtils.showSuccessToastRes(R.string.pay_success);
            // The recharge id is null when the order info carries no order.
            PayConfirmDialog.reportPayResult(dialog, true, info.orderId, (info.order == null ? null : info.order.rechargeId), null);
            if (dialog.confirmCallback != null) {
                dialog.confirmCallback.call();
            }
        } else {
            // The toast shows the message, or the pay_fail text through emptyToDefault.
            GamingUtils.showErrorToast(ExtFunctionsKt.emptyToDefault(message, ExtFunctionsKt.getAppString(R.string.pay_fail)));
            // For example, code -1 with message "timeout" is reported as "-1, timeout".
            PayConfirmDialog.reportPayResult(dialog, false, info.orderId, (info.order == null ? null : info.order.rechargeId), code + ", " + message);
        }
    }

}
