/*
 * Handles a failure reported to the pay confirm dialog. It logs the code and message and closes
 * the dialog's loading dialog when there is one. It then shows a failure dialog: retry calls
 * requestOrderStatus again for the same order, and close uses DismissClickListener.
 */
package com.netease.ncg.hex;

import android.app.Dialog;
import android.view.View;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.plugin.pay.dialog.PayConfirmDialog;

public final class PayConfirmErrorCallback implements SimpleHttp.FailureCallback {

  public final PayConfirmDialog dialog;
  public final PayOrderInfo payOrder;

  public PayConfirmErrorCallback(PayConfirmDialog dialog, PayOrderInfo payOrderInfo) {
    this.dialog = dialog;
    this.payOrder = payOrderInfo;
  }

  @Override
  public final void onFailure(final int errCode, final String errMsg) {
    StringUtils.logConcat("errCode ", errCode, ", errMsg ", errMsg, "PayConfirmDialog");
    // Dismissed before the failure dialog appears, so the loading indicator does not stay on
    // screen behind it.
    Dialog dialog = this.dialog.loadingDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    DialogFactory.instance.createDialogByResIds(this.dialog.activity, R.string.pay_load_result_fail,
        R.string.pay_load_result_fail_tips,
        R.string.common_retry,
        R.string.common_close, new View.OnClickListener() {
          @Override
          public final void onClick(final View v) {
            // Retry reuses the stored dialog and order, so it asks about the same order that
            // failed.
            PayConfirmDialog.requestOrderStatus(PayConfirmErrorCallback.this.dialog,
                PayConfirmErrorCallback.this.payOrder);
          }
        }, DismissClickListener.INSTANCE
    ).show();
  }
}
