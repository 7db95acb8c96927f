package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;

/**
 * Plugin that implements MPayLauncher by showing a RechargeDialog built from the activity, the
 * default tab, the need string and the order and pay callbacks; start does nothing. A null
 * activity throws through Preconditions.
 */
public final class PayDialogDelegate extends BasePlugin implements MPayLauncher {
    public PayDialogDelegate() {
    }

    @Override
    public void start() {
    }

    @Override
    public void startPay(Activity activity, String need, Callback2 orderCallback, Callback2 payCallback, Integer defaultTabPosition) {
        if (activity != null) {
            RechargeDialog rd = new RechargeDialog(activity, defaultTabPosition, need, orderCallback, payCallback);
            rd.show();
        } else {
            Preconditions.throwParamIsNull("activity");
            throw null;
        }
    }
}
