/*
 * Runs one of two actions on a RechargeDialog, chosen by type. Type 0 sets
 * setSkipDismissCallback(true), dismisses the dialog, then runs its recharge callback if there is
 * one. Type 1 only dismisses it.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.plugin.pay.dialog.RechargeDialog;

public final class RechargeDismissCallback implements Callback2 {

    public final int type;
    public final Object dialog;

    public RechargeDismissCallback(int type, Object dialog) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void call() {
        switch (type) {
            case 0:
                ((RechargeDialog) dialog).setSkipDismissCallback(true);
                ((RechargeDialog) dialog).dismiss();
                Callback2 callback2 = ((RechargeDialog) dialog).get_onRechargeCallback();
                if (callback2 != null) {
                    callback2.call();
                }
                break;
            case 1:
                ((RechargeDialog) dialog).dismiss();
                break;
            default:
                // Any other type throws a NullPointerException.
                throw null;
        }
    }
}
