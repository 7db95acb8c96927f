/*
 * Handles confirming a game restart: a click stamps Timeout.lastTime with the current time, sends
 * message 27 to the game runtime for the stored context and reports a "click_restart_game_confirm"
 * event.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

public final class RestartGameClickListener implements View.OnClickListener {

    public final Context context;

    public final ValueProvider onConfirm;

    public RestartGameClickListener(Context context, ValueProvider onConfirm) {
        this.context = context;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onClick(View view) {
        NcgLogger.info("RestartGameUtil", "handleRestartGame");
        Timeout.lastTime = System.currentTimeMillis();
        GamingUtils.requireRuntime(context).sendMessage(27);
        ((ReporterImpl) ReporterProvider.get()).report("click_restart_game_confirm");
        // onConfirm runs last, after the message and the report, and a null provider is skipped.
        if (onConfirm != null) {
            kotlin.Unit result = (kotlin.Unit) onConfirm.invoke();
        }
    }

}
