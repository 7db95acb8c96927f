package com.netease.android.cloud.push.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to "get_status": what the user is doing now. Its data has the shape of
 * /api/v2/users/@me/status: "games_playing" (array, only the first game is kept), "queue_status"
 * and "ticket". A missing key leaves that part null.
 */
public class ResponseGetStatus extends ResponseResult {
    public DataGamesPlaying playing;
    public DataQueueStatus queuing;
    public DataTicket ticket;

    @Override
    public ResponseGetStatus fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            JSONArray games = data.optJSONArray("games_playing");
            if (games != null && games.optJSONObject(0) != null) {
                playing = new DataGamesPlaying().fromJson(games.optJSONObject(0));
            }
            JSONObject queue = data.optJSONObject("queue_status");
            if (queue != null) {
                queuing = new DataQueueStatus().fromJson(queue);
            }
            JSONObject ticketJson = data.optJSONObject("ticket");
            if (ticketJson != null) {
                ticket = new DataTicket().fromJson(ticketJson);
            }
        }
        return this;
    }
}
