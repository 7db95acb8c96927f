/*
 * A click listener that asks the located GameServiceApi to request the bound game by its game
 * code, with the other two arguments null. It then runs the given callback.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloud.push.data.DataGamesPlaying;

public final class GameClickListener implements View.OnClickListener {
    public final DataGamesPlaying game;
    public final ValueProvider callback;

    public GameClickListener(DataGamesPlaying game, ValueProvider callback) {
        this.game = game;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        GameServiceApi gameService = ServiceLocator.get(GameServiceApi.class);
        gameService.request(this.game.gameCode, null, null);
        this.callback.invoke();
    }
}
