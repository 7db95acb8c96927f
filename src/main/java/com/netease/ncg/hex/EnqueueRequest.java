/*
 * Request message that asks to join the queue for a game, serialized to JSON by toString. The
 * constructor fixes op to "enqueue" and stores the game code, region, encoders and screen size.
 * queueInfo can be set afterwards and is read only when toString runs. The channel, device id and
 * login values are fetched from GameServiceApi2 on every toString call, so two calls can differ.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey;
import com.netease.android.cloudgame.plugin.export.interfaces.LoginImpl;
import com.netease.android.cloudgame.utils.DevicesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EnqueueRequest extends OpMessage {

    @NonNull
    public final String gameCode;
    @NonNull
    public final String region;
    @NonNull
    public final String encoders;
    public final int width;
    public final int height;

    /**
     * Optional. If it is set and has a queueIndex by the time toString runs, that index is sent as
     * extra.queue_p_index.
     */
    @Nullable
    public QueueInfo queueInfo;

    /**
     * Output shape: {id, op, data: {game_code, region, encoders, width, height, apk_decoder,
     * extra: {app_channel, uni_udid, and possibly cloud_init, dpi, resolution, queue_p_index}}}.
     */
    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            json.put("id", id);
            json.put("op", op);
            jsonData.put("game_code", gameCode);
            jsonData.put("region", region);
            jsonData.put("encoders", encoders);
            jsonData.put("width", width);
            jsonData.put("height", height);
            jsonData.put("apk_decoder", DevicesUtils.getDeviceJson());
            JSONObject extraJson = new JSONObject();
            extraJson.put("app_channel", PermissionManager.get(GameServiceApi2.class).getConfig(ConfigKey.APP_CHANNEL));
            extraJson.put("uni_udid", PermissionManager.get(GameServiceApi2.class).getConfig(ConfigKey.UNI_UDID));
            // cloud_init is added only when the current login implementation is LoginImpl.UNI_SDK.
            if (LoginImpl.UNI_SDK.equals(PermissionManager.get(GameServiceApi2.class).getLogin())) {
                extraJson.put("cloud_init", PermissionManager.get(GameServiceApi2.class).getConfig(ConfigKey.CLOUD_INIT));
            }

            // Only regions whose name starts with "ali" also send dpi and resolution. For example,
            // "ali-hz" gets them and "hz-ali" does not.
            if (region.startsWith("ali")) {
                extraJson.put("dpi", DevicesUtils.getDensityDpi(CGApp.getApplication()));
                extraJson.put("resolution", DevicesUtils.getResolution(CGApp.getApplication()));
            }

            if (queueInfo != null && queueInfo.queueIndex != null) {
                extraJson.put("queue_p_index", queueInfo.queueIndex);
            }
            jsonData.put("extra", extraJson);
            json.put("data", jsonData);
        } catch (JSONException e) {
            // ignore
        }
        // A JSONException stops the puts partway. Because data is attached to json last, any
        // failure drops the whole data block, and only id and op are returned.
        return json.toString();
    }

    public EnqueueRequest(@NonNull String gameCode, @NonNull String region, @NonNull String encoders,
                          int width, int height) {
        super("enqueue");
        this.gameCode = gameCode;
        this.region = region;
        this.encoders = encoders;
        this.width = width;
        this.height = height;
    }

}
