/*
 * Handles the result of a package install. It clears the VaUtil merge-disabled flag, then runs the
 * optional callback on failure. On success it may show a confirmation dialog that cannot be
 * dismissed by touch and offers to enter the installed full game. The dialog is skipped when the
 * mini config flag is true, when the context is null, or when no activity can be found from the
 * context.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class PackageInstallListener implements GameSdkApi.ResultCallback {
    public final ValueProvider callback;
    public final Context context;
    public final String gameId;

    public PackageInstallListener(ValueProvider callback, Context context, String gameId) {
        this.callback = callback;
        this.context = context;
        this.gameId = gameId;
    }

    @Override
    public void onResult(boolean success, int reason) {
        // The flag is cleared for both outcomes, before the branch.
        VaUtil.mergeDisabled = false;
        if (!success) {
            // failure callback
            ValueProvider cb = callback;
            if ( cb != null ) {
                // The returned value is cast to Unit and then discarded.
                kotlin.Unit unit = (kotlin.Unit) cb.invoke();
            }
            return;
        }

        boolean cfgVal = MiniConfig2.INSTANCE.getBoolean("mini", "complete_package_install_redmine_no_pop_up", false);
        // The config key defaults to false, so the dialog shows unless that flag is set.
        if ( !cfgVal && context != null) {
            Activity activity = ExtFunctionsKt.getContextActivity(context);
            if ( activity != null) {
                ConfirmDialog dialog = DialogFactory.INSTANCE.createLeftAlignedDialog(activity,
                        "",
                        "您已安装正式版游戏，是否进入正式版？",
                        "确定",
                        "继续游戏",
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                String id;
                                Context ctx = PackageInstallListener.this.context;
                                id = PackageInstallListener.this.gameId;
                                // A null game id is passed to installPackage as an empty string.
                                if (id == null)
                                    id = "";

                                VaUtil.installPackage(ctx, id, null);
                            }
                        },
                        NoOpClickListener.instance);
                // Both flags are turned off so touches outside the dialog cannot dismiss it. The
                // second button uses the shared NoOpClickListener.
                dialog.cancelableOnTouch = false;
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }
}
