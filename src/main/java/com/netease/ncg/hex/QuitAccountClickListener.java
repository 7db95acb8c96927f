/*
 * On click, it quits the game service and logs the account out. It then shows the quit
 * confirmation with the stored callback and reports a mini_quit_account_confirm action at normal
 * level.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

public final class QuitAccountClickListener implements View.OnClickListener{

    public QuitAccountClickListener(Context context, BooleanCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // Both services are looked up through ServiceLocator on every click, so each must already
        // be registered when the button is pressed.
        ServiceLocator.get(GameServiceApi2.class).onQuit();
        ServiceLocator.get(AccountService.class).doLogout();
        QuitAccountHelper.INSTANCE.showConfirm(this.context, this.presenter);
        ((ReporterImpl) AppHolder.getReporter()).reportAction(ReportLevel.NORMAL, "mini_quit_account_confirm");
    }

    public final Context context;
    public final BooleanCallback presenter;
}
