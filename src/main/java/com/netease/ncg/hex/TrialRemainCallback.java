/*
 * Fetches the remaining trial data for a game before launch and then always goes on to the
 * launcher's entitlement check. On success the response is stored on the game info first. On
 * failure the check runs without it, so the launch does not depend on this request succeeding.
 */
package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.TrialGameRemainResp;

public class TrialRemainCallback extends SimpleHttp.GetRequest<TrialGameRemainResp> {

    public final GameLauncher.DefaultLauncher launcher;

    public final Activity activity;

    public final GameInfo roomInfo;

    public final ActionDispatcher launchParams;

    public void onRemainLoaded(GameInfo gameInfo, Activity activity, ActionDispatcher dispatcher, TrialGameRemainResp remainResp) {
        // The response is attached to gameInfo before the check, so the check receives the updated
        // object.
        gameInfo.trialRemainResp = remainResp;
        GameLauncher.DefaultLauncher.checkEntitlement(launcher, activity, gameInfo, dispatcher);
    }

    public TrialRemainCallback(GameLauncher.DefaultLauncher launcher, String url, Activity activity, GameInfo roomInfo, ActionDispatcher launchParams) {
        super(url);
        this.launcher = launcher;
        this.activity = activity;
        this.roomInfo = roomInfo;
        this.launchParams = launchParams;
        // The failure code and message are ignored; the launch flow goes on with the same
        // activity, game info and dispatcher.
        failureCallback = (code, message) ->
                GameLauncher.DefaultLauncher.checkEntitlement(launcher, this.activity, this.roomInfo, this.launchParams);
        successCallback = (response) ->
                onRemainLoaded(this.roomInfo, this.activity, this.launchParams, response);
    }
}
