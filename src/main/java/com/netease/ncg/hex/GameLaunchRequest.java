/*
 * Issues an HTTP GET that parses into GameInfo and hands the result back to a
 * GameLauncher.DefaultLauncher. The launcher, activity and token are kept so the callbacks can
 * continue the launch after the response arrives. Both callbacks first clear the launcher's
 * queryingGameInfo flag, so the flag is reset whichever way the request ends.
 */
package com.netease.ncg.hex;

import android.app.Activity;

import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.android.cloudgame.network.SimpleHttp;

public class GameLaunchRequest extends SimpleHttp.GetRequest<GameInfo> {
    public final GameLauncher.DefaultLauncher launcher;
    public final Activity activity;
    public final String token;

    public GameLaunchRequest(GameLauncher.DefaultLauncher launcher, String url, Activity activity, String token) {
        super(url);
        this.launcher = launcher;
        this.activity = activity;
        this.token = token;

        // On success the flag is cleared before the activity check, so an early return never
        // leaves the launcher marked as still querying.
        successCallback = (info) -> {
            this.launcher.queryingGameInfo = false;
            // When this check returns true for the launcher and activity, the launch chain is
            // skipped and the fetched info is dropped.
            if (GameLauncher.DefaultLauncher.checkActivity(this.launcher, activity)) {
                return;
            }
            GameLauncher.DefaultLauncher.runLaunchChain(this.launcher, activity, info, token);
        };

        // On failure the code and message go unchanged to the launcher's error report, and no
        // launch is attempted.
        failureCallback = (code, message) -> {
            this.launcher.queryingGameInfo = false;
            GameLauncher.DefaultLauncher.reportError(this.launcher, code, message);
        };
    }
}
