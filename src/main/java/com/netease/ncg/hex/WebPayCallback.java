package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.GamePayActivity;
import com.netease.android.cloudgame.plugin.pay.dialog.PayConfirmDialog;

import kotlin.jvm.internal.Ref;

/**
 * Back from the web pay page: asks the server for the order's status once (handled keeps a second
 * result from asking again), which closes the pay dialog and reports the result.
 */
public final class WebPayCallback implements GamePayActivity.PayResultListener {
    public final PayConfirmDialog dialog;
    public final Ref.BooleanRef handled;
    public final PayOrderInfo orderInfo;

    public WebPayCallback(PayConfirmDialog dialog, Ref.BooleanRef handled, PayOrderInfo orderInfo) {
        this.dialog = dialog;
        this.handled = handled;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onPayResult() {
        if (handled.element) {
            return;
        }
        handled.element = true;
        PayConfirmDialog.requestOrderStatus(dialog, orderInfo);
    }
}
