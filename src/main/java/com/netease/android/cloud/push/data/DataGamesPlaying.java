/*
 * Holds one game-session record and fills it from a flat JSON object. fromJson copies top-level
 * keys into the public fields and turns the game_platforms and channels arrays into Java arrays.
 * It hands the lock_detail and params objects to GsonUtils as text, to be converted into
 * ClientNetInfo and EncoderInfo. isRunning then answers from the status string that fromJson
 * stored.
 */
package com.netease.android.cloud.push.data;

import androidx.annotation.NonNull;

import com.netease.ncg.hex.ClientNetInfo;
import com.netease.ncg.hex.EncoderInfo;
import com.netease.ncg.hex.GsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataGamesPlaying extends Response {
    public String userId;
    public String gameCode;
    public String region;
    public String regionName;
    public boolean isPrivateRegion;
    public String gameName;
    public String gameType;
    public String gameIcon;
    public int[] gamePlatform;
    public String status;
    public String[] channels;
    public long createTime;
    public String runtimeEncoder;
    public ClientNetInfo lockDetail;
    public EncoderInfo params;

    public String gatewayUrl;

    @Override
    public DataGamesPlaying fromJson(@NonNull JSONObject json) {
        createTime = json.optLong("create_time");
        gameCode = json.optString("game_code");
        userId = json.optString("user_id");
        region = json.optString("region");
        regionName = json.optString("region_name");
        gameName = json.optString("game_name");
        gameType = json.optString("game_type");
        gameIcon = json.optString("game_icon");
        status = json.optString("status");
        isPrivateRegion = json.optBoolean("private_region", false);
        JSONArray gamePlatformsJson = json.optJSONArray("game_platforms");
        // gamePlatform stays null when the key is absent. An element that is not a number is
        // stored as 0, so [1, "x"] gives {1, 0}.
        if (gamePlatformsJson != null) {
            gamePlatform = new int[gamePlatformsJson.length()];
            for (int i = 0; i < gamePlatformsJson.length(); i++) {
                gamePlatform[i] = gamePlatformsJson.optInt(i);
            }
        }
        if (null != json.optJSONArray("channels")) {
            JSONArray channelList = json.optJSONArray("channels");
            channels = new String[channelList.length()];
            for (int i = 0; i < channelList.length(); i++) {
                channels[i] = channelList.optString(i);
            }
        }
        gatewayUrl = json.optString("gateway_url");
        // lockDetail and params keep their earlier values, null on a new instance, when their keys
        // are absent or are not JSON objects.
        if (json.optJSONObject("lock_detail") != null) {
            lockDetail = GsonUtils.fromJson(json.optJSONObject("lock_detail").toString(), ClientNetInfo.class);
        }
        if (json.optJSONObject("params") != null) {
            params = GsonUtils.fromJson(json.optJSONObject("params").toString(), EncoderInfo.class);
        }
        // runtimeEncoder stays null without an input object, but becomes an empty string when
        // input exists without an encoder key.
        if (json.optJSONObject("input") != null) {
            runtimeEncoder = json.optJSONObject("input").optString("encoder", "");
        }
        return this;
    }

    /**
     * A null status, as before fromJson runs, gives false rather than throwing, because the
     * literal is on the left.
     */
    public boolean isRunning() {
        return "running".equals(status);
    }
}
