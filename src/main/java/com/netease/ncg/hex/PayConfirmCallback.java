/*
 * Handles the order returned after a payment is confirmed. It closes the loading dialog, logs the
 * order id and status, then reacts to the status. "paid" closes the confirm dialog, shows success
 * and runs its confirmCallback. "fail" and "init" show an error toast and leave the dialog open,
 * and any other status shows nothing. Every non-null order is then reported, with the status
 * attached only when not paid.
 */
package com.netease.ncg.hex;

import android.app.Dialog;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.plugin.pay.dialog.PayConfirmDialog;

public final class PayConfirmCallback implements SimpleHttp.ResultCallback<PaymentOrder> {
  public final PayConfirmDialog dialog;
  public final PayOrderInfo orderInfo;

  public PayConfirmCallback(PayConfirmDialog payConfirmDialog, PayOrderInfo payOrderInfo) {
    this.dialog = payConfirmDialog;
    this.orderInfo = payOrderInfo;
  }

  @Override
  public void onResult(PaymentOrder order) {
    // A null order ends in an exception before any dialog changes.
    if (order == null) {
      Preconditions.checkNotNullParameter("it");
      throw null;
    }
    Dialog dialog = this.dialog.loadingDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    StringBuilder newBuilder = StringUtils.newBuilderWith("orderId:");
    newBuilder.append(order.orderId);
    newBuilder.append(" status:");
    StringUtils.logInfo(newBuilder, order.status, "PayConfirmDialog");
    boolean areEqual = Preconditions.areEqual(order.status, "paid");
    int i = R.string.pay_success;
    if (areEqual) {
      this.dialog.dismiss();
      GamingUtils.showSuccessToastRes(i);
      Callback2 callback2 = this.dialog.confirmCallback;
      if (callback2 != null) {
        callback2.call();
      }
    } else if (Preconditions.areEqual(order.status, "fail")) {
      GamingUtils.showErrorToastRes(R.string.pay_fail);
    } else if (Preconditions.areEqual(order.status, "init")) {
      GamingUtils.showErrorToastRes(R.string.pay_cancel_pay);
    }
    PayConfirmDialog.reportPayResult(this.dialog, areEqual, this.orderInfo.orderId, this.orderInfo.order != null ? this.orderInfo.order.rechargeId : null, areEqual ? null : order.status);
  }
}
