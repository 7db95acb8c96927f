/*
 * One click listener serves two buttons, selected by type. Type 0 starts the work service,
 * registers the dialog controller with the upgrade manager and starts downloading the
 * UpgradeResponse held in request. Type 1 dismisses the controller's dialog.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.commonui.dialog.BaseDialog;
import com.netease.android.cloudgame.enhance.upgrade.UpgradeResponse;
import com.netease.android.cloudgame.enhance.upgrade.WorkService;

public final class UpgradeClickListener implements View.OnClickListener {
    
    public final int type;
    
    public final Object request;
    
    public final Object listener;
    
    /**
     * The second argument is the dialog controller and the third the UpgradeResponse; swapping
     * them makes the casts in onClick fail.
     */
    public UpgradeClickListener(int i, Object obj, Object obj2) {
        type = i;
        listener = obj;
        request = obj2;
    }
    
    @Override
    public final void onClick(View view) {
        if (type != 0) {
            if (type == 1) {
                BaseDialog baseDialog = ((UpgradeDialogController) listener).dialog;
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
                if (UpgradeHelper.INSTANCE != null) {
                    return;
                } else {
                    throw null;
                }
            }
            throw null;
        }
        
        Preconditions.checkNotNullParameter(view, "it");
        WorkService.start(view.getContext(), (UpgradeResponse) request);
        ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).listeners.add((UpgradeDialogController) listener);
        UpgradeHelper.UpgradeManagerImpl upgradeManagerImpl2 = (UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE;
        upgradeManagerImpl2.startDownload((UpgradeResponse) request, false);
    }
}
