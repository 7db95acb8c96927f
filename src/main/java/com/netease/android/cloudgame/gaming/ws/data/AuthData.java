/*
 * Builds the "auth" message: the fields are fixed at construction, and toString writes them as a
 * JSON data object inside the id/op envelope from Data.getObject. The id is a timestamp, and
 * isValid reports whether the required fields are present.
 */
package com.netease.android.cloudgame.gaming.ws.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.AppInfoUtils;
import com.netease.ncg.hex.MiniConfig2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthData extends Data {

    public final String userId;
    public final String token;
    public final String gameCode;
    public final int width;
    public final int height;
    public final String quality;
    public final int fps;
    public final String liveTicket;
    public final String codec;

    public AuthData(String userId, String token, String gameCode, int width, int height,
            String quality, String codec) {
        // The id is the creation time in milliseconds as a string, so it is never empty and
        // getObject always includes it.
        super(String.valueOf(System.currentTimeMillis()));
        this.userId = userId;
        this.token = token;
        this.gameCode = gameCode;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.codec = codec;
        // The short constructor sends no live_ticket and 30 fps.
        this.liveTicket = "";
        this.fps = 30;
    }

    public AuthData(String userId, String token, String gameCode, int width, int height,
            String quality, String codec, String liveTicket, int fps) {
        super(String.valueOf(System.currentTimeMillis()));
        this.userId = userId;
        this.token = token;
        this.gameCode = gameCode;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.codec = codec;
        this.liveTicket = liveTicket;
        this.fps = fps;
    }

    @Override
    public String getOperate() {
        return "auth";
    }

    public String getGameCode() {
        return gameCode;
    }

    /**
     * Checks presence only: codec, fps and liveTicket are not required, and a width or height of 0
     * fails.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(gameCode)
                && !TextUtils.isEmpty(quality) && width > 0 && height > 0;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject obj = getObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("user_id", userId);
            jsonData.put("token", token);
            jsonData.put("game_code", gameCode);
            jsonData.put("w", width);
            jsonData.put("h", height);
            jsonData.put("quality", quality);
            // platform is the constant 3, and draw_mouse is 1 only under PC control type.
            jsonData.put("platform", 3);
            jsonData.put("draw_mouse", MiniConfig2.INSTANCE.isPcControlType() ? 1 : 0);
            jsonData.put("fps", fps);
            AppHolder.getApp();
            jsonData.put("version", AppInfoUtils.getVersionCode());
            // live_ticket is left out when empty.
            if (!TextUtils.isEmpty(liveTicket)) {
                jsonData.put("live_ticket", liveTicket);
            }
            jsonData.put("codec", codec);

            // codecs lists each name found as a substring, hevc before h264; e.g. "h264,hevc"
            // gives ["hevc","h264"], and a null codec gives an empty array.
            JSONArray codecArray = new JSONArray();
            if (codec != null && codec.contains("hevc")) {
                codecArray.put("hevc");
            }
            if (codec != null && codec.contains("h264")) {
                codecArray.put("h264");
            }
            jsonData.put("codecs", codecArray);
            jsonData.put("apk_decoder", DevicesUtils.getDeviceJson());

            // Attached last, so a JSONException from any earlier put leaves the message with only
            // id and op.
            obj.put("data", jsonData);
        } catch (JSONException ignore) {
        }
        return obj.toString();
    }
}
