/*
 * Sends a GET request for the cloud-PC lock status and, from the result, either shows a pay prompt
 * or lets the launch continue. On success, the launcher/activity check can end handling at once.
 * If isUnlocked() returns true, a dialog offers to open the pay page and an event is reported.
 * Otherwise the stored action is dispatched with null. Failures go to the launcher's error
 * reporting.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.db.AccountKey;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.android.cloudgame.network.SimpleHttp;

public class HighGamePayRequest extends SimpleHttp.GetRequest<CloudPcLockStatus> {

    public final GameLauncher.DefaultLauncher launcher;
    public final Activity activity;
    public final ActionDispatcher payCallback;

    /**
     * The launcher, activity and action are captured by both callbacks, so they must be set before
     * the request is queued.
     */
    public HighGamePayRequest(GameLauncher.DefaultLauncher launcher, String url, Activity activity1, ActionDispatcher action) {
        super(url);
        this.launcher = launcher;
        activity = activity1;
        payCallback = action;
        successCallback = cloudPcLockStatus -> {
            // A true result from checkActivity ends handling here: no dialog is shown and
            // payCallback is never dispatched.
            if (GameLauncher.DefaultLauncher.checkActivity(launcher, activity1)) {
                return;
            }
            if (cloudPcLockStatus.isUnlocked()) {
                final AccountService instance = ServiceLocator.INSTANCE.get(AccountService.class);
                // The stored value under UNLOCK_CLOUD_PC_HIGH_YUAN is formatted into the tip text,
                // with 0 as the default when nothing is stored.
                int opt = instance.getLoginState(AccountKey.UNLOCK_CLOUD_PC_HIGH_YUAN, 0);
                DialogHelper dialogHelper = DialogHelper.instance;
                String string = CGApp.INSTANCE.getResources().getString(R.string.gaming_pc_high_game_unable_tip, opt);
                String string2 = CGApp.INSTANCE.getResources().getString(R.string.gaming_pc_high_game_unlock_immediate);
                String string3 = CGApp.INSTANCE.getResources().getString(R.string.gaming_quit_cancel);
                Activity activity = activity1;

                // The confirm button opens the pay page; the cancel action is null.
                dialogHelper.createSimpleDialog(activity, string, string2, string3, view -> openPayPage(activity, view), null)
                        .show();
                ((ReporterImpl) AppHolder.getReporter()).reportUserAction("no_highgame_power", null);
            } else {
                payCallback.dispatch(null);

            }
        };
        // The code and message are handed straight to the launcher's error reporting; no dialog is
        // shown on failure.
        failureCallback = (code, msg) -> GameLauncher.DefaultLauncher.reportError(launcher, code, msg);
    }

    /**
     * Builds the pay URL, which is h5Url followed by
     * #/pay?paytype=pc&close=ncg&from=free_pc&tab=coins. It opens that URL in the full-screen web
     * view route with the activity as context, then reports the click.
     */
    public static void openPayPage(Activity activity, View view) {
        String url = String.format(RuntimeEnv.config.h5Url + "#/pay?paytype=%s&close=ncg&from=%s&tab=coins", "pc", "free_pc");
        ARouter.getInstance().build("/libgaming/WebViewFullScreenActivity").withString("Url", url).navigation(activity);
        ((ReporterImpl) AppHolder.getReporter()).reportUserAction("goget_highgame_power", null);
    }

}
