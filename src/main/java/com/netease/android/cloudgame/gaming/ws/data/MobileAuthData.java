/*
 * Builds the auth message for the mobile path, with AuthData's core fields plus a string fps, an
 * optional preferred network operator, RTC logger fields and the last network type. All fields are
 * fixed at construction except quality, which setQuality can change before toString serializes
 * everything under data in the Data envelope.
 */
package com.netease.android.cloudgame.gaming.ws.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.AppInfoUtils;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.RtcLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileAuthData extends Data {

    public final String userId;
    public final String token;
    public final String gameCode;
    public final int width;
    public final int height;
    /**
     * The only mutable field; isValid and toString read it at call time, so a setQuality before
     * sending changes both.
     */
    public String quality;
    public final String fps;
    public final String liveTicket;
    public final String codec;
    public final int preferNetworkOperator;

    public MobileAuthData(String userId, String token, String gameCode, int width, int height,
                          String quality, String codec) {
        // The creation time in milliseconds becomes the message id.
        super(String.valueOf(System.currentTimeMillis()));
        this.userId = userId;
        this.token = token;
        this.gameCode = gameCode;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.codec = codec;
        this.liveTicket = "";
        // -1 means no preference, so prefer_network_operator is omitted; the short constructor
        // also sends fps "30" and no live ticket.
        this.preferNetworkOperator = -1;
        this.fps = "30";
    }

    public MobileAuthData(String userId, String token, String gameCode, int width, int height,
                          String quality, String codec, String liveTicket,
                          int preferNetworkOperator, String fps) {
        super(String.valueOf(System.currentTimeMillis()));
        this.userId = userId;
        this.token = token;
        this.gameCode = gameCode;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.codec = codec;
        this.liveTicket = liveTicket;
        this.preferNetworkOperator = preferNetworkOperator;
        this.fps = fps;
    }

    @Override
    public String getOperate() {
        return "auth";
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    } 

    /**
     * fps, codec, liveTicket and the operator are not checked.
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
            jsonData.put("platform", 3);
            // fps is written as a string, whereas AuthData writes a number.
            jsonData.put("fps", fps);
            AppHolder.getApp();
            jsonData.put("version", AppInfoUtils.getVersionCode());
            if (!TextUtils.isEmpty(liveTicket)) {
                jsonData.put("live_ticket", liveTicket);
            }

            jsonData.put("codec", codec);
            JSONArray codecArray = new JSONArray();
            // A codec of "hevc" gives ["hevc"], and a null codec gives [].
            if (codec != null && codec.contains("hevc")) {
                codecArray.put("hevc");
            }
            if (codec != null && codec.contains("h264")) {
                codecArray.put("h264");
            }
            jsonData.put("codecs", codecArray);

            jsonData.put("apk_decoder", DevicesUtils.getDeviceJson());

            // Zero is sent as a valid operator; only negative values are left out.
            if (preferNetworkOperator >= 0) {
                jsonData.put("prefer_network_operator", preferNetworkOperator);
            }

            // RtcLogger is handed the same data object to append to, so its keys sit beside the
            // fields above.
            RtcLogger.getInstance().appendTo(jsonData);

            jsonData.put("network_type", GamingUtils.getLastNetworkType());

            // A JSONException in any earlier put skips this, leaving only id and op.
            obj.put("data", jsonData);
        } catch (JSONException ignore) {
        }
        return obj.toString();
    }
}
