package com.netease.android.cloudgame.gaming.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.netease.android.cloudgame.gaming.R;

/**
 * Tells a user who is not a PC VIP that the coin-only game cannot be played; OK closes it.
 */
public class GameOnlyCoinDisableDialog extends AlertDialog {
    public GameOnlyCoinDisableDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.gaming_payment_title_no_coin));
        setButton(BUTTON_POSITIVE, context.getString(R.string.common_ok), (dialog, which) -> dismiss());
    }
}
