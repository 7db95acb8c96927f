/*
 * One shared, stateless click listener that only reports the "click_restart_game_cancel" action
 * through the app reporter.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

public final class RestartCancelClickListener implements View.OnClickListener {
    public static final RestartCancelClickListener INSTANCE = new RestartCancelClickListener();

    @Override
    public final void onClick(View view) {
        ((ReporterImpl) AppServices.getReporter()).reportNormalAction("click_restart_game_cancel");
    }
}
