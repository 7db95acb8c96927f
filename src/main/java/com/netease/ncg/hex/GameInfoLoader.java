/*
 * Fetches game info for the runtime's current game code once and applies it. On success it stores
 * the info in the shared GameInfoStore, sets the player's fullscreen mode and, if asked, attaches
 * an overlay view into the given container.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.netease.android.cloudgame.network.SimpleHttp;

public class GameInfoLoader {
    public volatile boolean loaded = false;

    public void loadGameInfo(FrameLayout container, GamingRuntime runtime, PlayerOverlayCallback worker) {
        if (loaded) {
            return;
        }

        // Without a current request or game code nothing is fetched, and loaded stays false.
        if (runtime.getCurrentRequest() == null || TextUtils.isEmpty(runtime.getCurrentRequest().gameCode)) {
            return;
        }

        SimpleHttp.GetRequest<GameInfo> req = new SimpleHttp.GetRequest<GameInfo>(ApiConfig.formatUrl("/api/v1/games/%s", runtime.getCurrentRequest().gameCode)) {
            {
                this.successCallback = given0 -> handleGameInfo(worker, container, given0);
                // Failures go to an empty handler and leave loaded false, so a later call sends
                // the request again.
                this.failureCallback = EmptyHttpErrorCallback.INSTANCE;
            }

            public void handleGameInfo(PlayerOverlayCallback worker, FrameLayout container, GameInfo ginfo) {
                loaded = true;
                ((DefaultGameInfoStore) GameInfoStore.INSTANCE).setGameInfo(ginfo);
                worker.setFullscreen(ginfo.fullscreenMode, ginfo.fullscreenOption);
                // The overlay is attached only when the response's attachOverlay flag is set.
                if (ginfo.attachOverlay) {
                    worker.attachView(container, ginfo.overlayContent);
                }
            }
        };
        SimpleHttp.PostRequest.enqueue(req);
    }
}
