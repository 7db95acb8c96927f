package com.netease.android.cloudgame.gaming.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.netease.android.cloudgame.gaming.R;
import com.netease.ncg.hex.AccountService;
import com.netease.ncg.hex.CoinCheckCallback;
import com.netease.ncg.hex.PcVipCallback;
import com.netease.ncg.hex.SafeCastFunction;
import com.netease.ncg.hex.PermissionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Notice for a game that is paid with coins only. check() reads the user: a PC VIP goes on
 * (onPcVipResult gets true), anyone else sees GameOnlyCoinDisableDialog; a failed read answers
 * onCoinChecked with false.
 */
public class GameOnlyCoinDialog extends AlertDialog {
    public final String tag = "GameOnlyCoinDialog";
    public final Context context;
    public Function1<Boolean, Unit> onPcVipResult;
    public SafeCastFunction<Boolean, Unit> onCoinChecked;

    public GameOnlyCoinDialog(Activity activity) {
        super(activity);
        this.context = activity;
        setMessage(activity.getString(R.string.gaming_payment_title_no_coin));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.common_ok), (dialog, which) -> check());
    }

    public void check() {
        PermissionManager.getService(AccountService.class).fetchUserInfo(new PcVipCallback(this), new CoinCheckCallback(this));
    }
}
