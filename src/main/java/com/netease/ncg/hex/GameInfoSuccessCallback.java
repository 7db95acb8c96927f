package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Posts the game info loaded on the global bus ("on_game_info" subscribers, such as the in-game
 * menu, take a GameInfo).
 */
public final class GameInfoSuccessCallback implements SimpleHttp.ResultCallback<GameInfoResponse> {
    public final FreeTimeBall.SyncGameInfoEvent event;

    public GameInfoSuccessCallback(FreeTimeBall.SyncGameInfoEvent event) {
        this.event = event;
    }

    @Override
    public void onResult(GameInfoResponse info) {
        BusRegistry.GLOBAL_POLICY.post(info);
    }
}
