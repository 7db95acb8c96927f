/*
 * Reads the game code from an exit-game push: fromJson first lets the base Response parse the
 * message, then reads game_code from the data object and returns this instance, typed as this
 * subclass.
 */
package com.netease.android.cloud.push.data;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.Preconditions;

import org.json.JSONObject;

public final class ResponseMicroExitGame extends Response {
    public String gameCode;

    @Override
    public ResponseMicroExitGame fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        // The base parse runs before the data-specific fields are set, and its return value is
        // ignored.
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        // Without a data object gameCode stays null.
        if (data != null) {
            gameCode = ExtFunctionsKt.optStringFallback(data, "game_code", null);
        }
        return this;
    }

    public final String getGameCode() {
        return gameCode;
    }

    public final void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }
}
