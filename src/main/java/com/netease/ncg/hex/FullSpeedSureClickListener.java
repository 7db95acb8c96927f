package com.netease.ncg.hex;

import android.app.Activity;
import android.view.View;

import com.netease.android.cloudgame.gaming.view.notify.MiniDownloadGameHandler;

import kotlin.Unit;

/**
 * Sure button of the full-speed download tip, shown when the network is too poor to play well:
 * the download panel for the full game opens (the tip fades on its own); quitting that panel
 * leaves the game page.
 */
public final class FullSpeedSureClickListener implements View.OnClickListener {
    public static final FullSpeedSureClickListener INSTANCE = new FullSpeedSureClickListener();

    private FullSpeedSureClickListener() {
    }

    @Override
    public void onClick(View view) {
        Activity activity = ActivityUtils.findActivityFromView(view);
        MiniDownloadGameHandler.MiniDownloadEvent event = new MiniDownloadGameHandler.MiniDownloadEvent(true, () -> {
            if (activity != null && !activity.isFinishing()) {
                ActivityUtils.finishGamePage(activity);
            }
            return Unit.INSTANCE;
        });
        ((EventHubImpl) EventHub.bus).post(event);
    }
}
