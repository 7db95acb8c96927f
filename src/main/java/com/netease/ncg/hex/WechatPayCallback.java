/*
 * When the pay activity reports a result, sends code 10 with the text "result unknown" to the H5
 * pay task, then reports an action event that includes the order id.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.GamePayActivity;

public final class WechatPayCallback implements GamePayActivity.PayResultListener {
    @Override
    public final void onPayResult() {
        this.payTask.sendH5PayResult(10, "结果未知", "");
        String[] params = {"text", "dwrg_mini_mpay", "raw", this.orderId};
        ((ReporterImpl) AppServices.reporter).action("wechatwechatpay_done_native", params);
    }

    public WechatPayCallback(PayTask2 payTask, String orderId) {
        this.payTask = payTask;
        this.orderId = orderId;
    }

    public final PayTask2 payTask;
    public final String orderId;
}
