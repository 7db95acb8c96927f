/*
 * Click handler whose kind picks the action. The shared reportClick instance (kind 0) reports a
 * game-start notice action at normal level, and dismissClick (kind 1) does nothing.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

public final class GameStartNoticeClickListener implements View.OnClickListener {
    public static final GameStartNoticeClickListener reportClick = new GameStartNoticeClickListener(0);
    public static final GameStartNoticeClickListener dismissClick = new GameStartNoticeClickListener(1);
    public final int kind;

    public GameStartNoticeClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Any kind other than 0 or 1 throws a NullPointerException from throw null when clicked.
        if (i != 0) {
            if (i != 1) {
                throw null;
            }

        } else {
            ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.NORMAL, "mini_full_package_gamestart_notice_2", null);
        }
    }
}
