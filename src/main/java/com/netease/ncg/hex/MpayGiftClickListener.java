/*
 * Click handler that starts a payment flow for a gift with fixed parameters, but only when the
 * account is logged in and the game launcher is not busy; in any other case the click does
 * nothing.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;

public final class MpayGiftClickListener implements View.OnClickListener 
{
    @Override
    final public void onClick(View v) 
    {
        AccountPrefUtil inst = AccountPrefUtil.getInstance();
        Preconditions.checkNotNullExpressionValue(inst, "AccountPrefUtil.getInstance()");
        if (inst.isLoggedIn()) 
        {
            GameLauncher inst2 = GameLauncher.instance;
            Preconditions.checkNotNullExpressionValue(inst2, "GameLauncher.getInstance()");
            if (!inst2.isBusy()) 
            {
                // The pay service is looked up at click time, and startPayWithParams receives the
                // activity plus fixed platform, area and source strings.
                Object service = ServiceLocator.getService(GameServiceApi.class);
                Activity act = this.activity;
                String plat = "dwrg_mini_mpay";
                String area = "mobile";
                String source = "auto_acquire_gift";
                ((GameServiceApi)service).startPayWithParams(act, plat, area, source);
                return;
            }
        }
    }

    public final Activity activity;

    public MpayGiftClickListener(Activity activity) 
    {
        this.activity = activity;
    }
}
