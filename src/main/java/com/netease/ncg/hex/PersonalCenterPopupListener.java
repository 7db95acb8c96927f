/*
 * Observes a Boolean for one UserInfoView. recoverOnLaunch becomes true only for TRUE with the
 * popup-limit switch on; null and false clear it. When true, it reschedules the recover task for
 * 15 seconds later and starts the mpay login.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.mini.UserInfoView;

public final class PersonalCenterPopupListener implements androidx.lifecycle.Observer<Boolean> {
    public final UserInfoView view;

    @Override
    public void onChanged(Boolean changed) {
        boolean mpayRecoverEnabled = Boolean.TRUE.equals(changed) && MiniConfig2.INSTANCE.getBoolean("mini", "new_user_personal_center_popup_limit_switch", false);
        view.recoverOnLaunch = mpayRecoverEnabled;
        if (mpayRecoverEnabled) {
            Runnable runnable = view.recoverRunnable;
            if (runnable != null) {
                // Removes whatever runnable the view currently holds, so repeated true values do
                // not leave an older pending task.
                CGApp.getMainHandler().removeCallbacks(runnable);
            }
            CGApp.getMainHandler().postDelayed(UserInfoView.recoverTaskOf(view), 15000L);
            view.startMpayLogin();
        }
    }

    public PersonalCenterPopupListener(UserInfoView view) {
        this.view = view;
    }
}
