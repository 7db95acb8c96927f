/*
 * Reacts to a successful start of the mobile hang-up request. The settings panel is hidden first.
 * Then either the handler's listener gets the response at once, or a non-cancelable dialog is
 * shown. In the dialog case, the response travels with the dialog and this callback into
 * HangUpConfirmLambda, which the dialog's button runs.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.MobileHangUpResp;
import com.netease.android.cloudgame.gaming.view.notify.HangUpConfirmLambda;
import com.netease.android.cloudgame.gaming.view.notify.MobileHangUpHandler;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * The hang-up has started: the settings panel closes and, unless the user chose "never ask again"
 * before ("mobile_hang_up_after" in "cg_independent_config"), the after-hang-up dialog is shown;
 * its button hands the result on (HangUpConfirmLambda).
 */
public final class HangUpStartCallback implements SimpleHttp.ResultCallback<MobileHangUpResp> {
    public final MobileHangUpHandler handler;
    /**
     * Within this class, time is used only in the log line.
     */
    public final int time;

    public HangUpStartCallback(MobileHangUpHandler handler, int time) {
        this.handler = handler;
        this.time = time;
    }

    @Override
    public final void onResult(MobileHangUpResp resp) {
        Logger2.info("MobileHangUpHandler", "startHangUp success, time = " + time);
        handler.getSettingsBinding().root.setVisibility(View.GONE);
        String after = CGApp.getApplication().getSharedPreferences("cg_independent_config", Context.MODE_PRIVATE)
                .getString("mobile_hang_up_after", null);
        Activity activity = ExtFunctionsKt.getContextActivity(handler.getParent().getContext());
        // A stored "true", or a view with no hosting activity, skips the dialog, since the dialog
        // is built on that activity; any other stored value, or none, shows it.
        if ("true".equals(after) || activity == null) {
            if (handler.getListener() != null) {
                handler.getListener().onHangUpResult(resp);
            }
            return;
        }
        CustomDialog dialog = new CustomDialog(activity, com.netease.android.cloudgame.commonui.R.style.AppTheme_DialogTheme);
        dialog.layoutRes = R.layout.gaming_mobile_hang_up_after;
        dialog.cancelable = false;
        // layoutRes and cancelable are set before create(), and the button is looked up only after
        // it.
        dialog.create();
        View button = dialog.findViewById(R.id.gaming_hang_up_after_btn);
        ExtFunctionsKt.setOnClickFastAction(button, new HangUpConfirmLambda(dialog, this, resp));
        dialog.show();
    }
}
