/*
 * Click handler for a start notice. It reports a user-action event under a fixed name through the
 * app's reporter, then runs the handler's callback.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

public final class MiniStartNoticeClickListener implements View.OnClickListener {
    public final MiniGameStartHandler handler;

    public MiniStartNoticeClickListener(final MiniGameStartHandler handler, final GiftLoginResponse response) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onClick(final View view) {
        ((ReporterImpl) AppServices.getReporter()).reportUserAction(REPORT_EVENT_CLICK_STARTGAME, null);
        handler.callback.invoke();
    }

    private static final String REPORT_EVENT_CLICK_STARTGAME = "mini_full_package_gamestart_notice_2";
}
