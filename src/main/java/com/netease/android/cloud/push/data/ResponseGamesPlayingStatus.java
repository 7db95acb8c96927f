package com.netease.android.cloud.push.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "games_playing_status": the games the user is playing changed. Its data holds "games_playing",
 * an array of game objects (see DataGamesPlaying); an empty array means nothing is playing.
 */
public final class ResponseGamesPlayingStatus extends Response {
    public final ArrayList<DataGamesPlaying> gamesPlaying = new ArrayList<>();

    @Override
    public ResponseGamesPlayingStatus fromJson(JSONObject json) {
        super.fromJson(json);
        gamesPlaying.clear();
        JSONObject data = json.optJSONObject("data");
        JSONArray games = data != null ? data.optJSONArray("games_playing") : null;
        if (games != null) {
            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (game != null) {
                    gamesPlaying.add(new DataGamesPlaying().fromJson(game));
                }
            }
        }
        return this;
    }

    /**
     * The first game of the list, or null when nothing is playing.
     */
    public final DataGamesPlaying getFirstPlaying() {
        return gamesPlaying.isEmpty() ? null : gamesPlaying.get(0);
    }
}
