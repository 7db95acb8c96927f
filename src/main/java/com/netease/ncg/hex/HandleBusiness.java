/*
 * Attaches the official business page to the activity that hosts a given view and routes the
 * page's callbacks to the game runtime. An exit that closes the game queues the follow-up action
 * on the runtime, while any other exit runs it at once. Messages from the page go to the runtime
 * as type 15 and are dropped while host is null.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.plugin.export.interfaces.BizType;

public class HandleBusiness {
    /**
     * The callbacks read this field when they fire, so replacing it redirects later callbacks.
     */
    public GamingRuntime host;

    public PluginPage businessHandle;

    public HandleBusiness(final View hexagonLayout, GamingRuntime host) {
        this.host = host;
        businessHandle = ServiceLocator.getService(GameServiceApi2.class).getBizConfig(BizType.OFFICIAL);
        Activity activity1 = GamingUtils.findActivityFromView(hexagonLayout);
        businessHandle.attach(activity1, new PaymentListener() {

            @Override
            public void onExit(boolean closeGame, @NonNull Runnable afterExitGame) {
                LogUtils.info("HandleBusiness", "closeGame = " + closeGame);
                LogUtils.info("HandleBusiness", "afterExitGame = " + afterExitGame);
                if (closeGame) {
                    HandleBusiness.this.host.postTask(afterExitGame);
                    return;
                }
                afterExitGame.run();
            }

            @Override
            public void onMessage(@NonNull String s) {
                GamingRuntime runtime = HandleBusiness.this.host;
                if (runtime != null) {
                    runtime.sendMessage(15, s);
                }
            }
        });
    }
}
