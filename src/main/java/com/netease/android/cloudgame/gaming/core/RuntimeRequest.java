/*
 * Holds the parameters of one cloud gaming session: identity, token, stream size, quality, region
 * and gateway address. A request is built from a JSON object by create, or from a user-info
 * response by get. update swaps the gateway from a ticket response, and isValid and isReady check
 * completeness before use. getAuth and getMobileAuth copy the fields into authentication payloads.
 * The class is Serializable, so a whole request can be passed on as serialized data.
 */
package com.netease.android.cloudgame.gaming.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.ws.data.AuthData;
import com.netease.android.cloudgame.gaming.ws.data.MobileAuthData;
import com.netease.android.cloudgame.plugin.export.data.TicketResponse;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.CommonSettingManager;
import com.netease.ncg.hex.PushPersistence;
import com.netease.ncg.hex.SpeedTestStore;

import java.io.Serializable;

import org.json.JSONObject;

public final class RuntimeRequest implements Serializable {

    public String gameCode;
    public String userId;
    public String token;
    public String encrypt;
    public long   bandwidth;
    public String quality;
    public int width;
    public int height;
    public String region;
    public String regionName;
    public String socketUrl;
    /**
     * -1 unless set elsewhere, and passed unchanged into the mobile auth payload.
     */
    public int    preferNetworkOperator = -1;
    public boolean isPort;
    public final String getRatio() {return "16:9";}
    /**
     * 16/9.0 is a double division, so this returns "1.7777777777777777".
     */
    public final String getCommonRatio() {return String.valueOf(16/9.0);}

    public boolean pc; //是pc还是手机

    public boolean onlyGamePad = false;//默认键鼠和pad共存

    public boolean free;
    /**
     * A null or empty ticket means the user is playing their own game. The ticket is copied into
     * both auth payloads.
     */
    public String liveTicket;
    public int remoteIdx = 0;

    public int ticketWidth;
    public int ticketHeight;
    /**
     * Stays 0 unless get sets it; any positive value makes isSwitchFromOtherClient return true.
     */
    public int lastWidth = 0;

    public boolean isPlayingMyGame() {
        return TextUtils.isEmpty(liveTicket);
    }

    /**
     * These prefix checks require region to be non-null. create with a null object leaves it null.
     */
    public boolean isAliGame() {
        return region.startsWith("ali");
    }

    public boolean isHszGame() {
        return region.startsWith("hsz");
    }

    public boolean isHmyGame() {
        return region.startsWith("hmy");
    }

    public boolean isCloudPc() {
        return "cloud_pc".equals(gameCode)
                || "cloud_pc_high".equals(gameCode);
    }

    public boolean isCloudMobile() {
        return "mobile".equals(gameCode);
    }

    @NonNull
    public static RuntimeRequest create(JSONObject object, boolean pc) {
        RuntimeRequest request = new RuntimeRequest();
        if (object == null) {
            return request;
        }
        request.gameCode = object.optString("gamecode");
        request.userId = object.optString("uid");
        request.token = object.optString("token");
        request.encrypt = object.optString("eid");

        request.socketUrl = object.optString("gateway");
        request.quality = CommonSettingManager.resolveQuality(object.optString("quality"), object.optInt("height"));
        request.bandwidth = object.optLong("bandwidth");
        // A missing or non-positive bandwidth, for which optLong gives 0, falls back to the stored
        // speed-test result.
        if (request.bandwidth <= 0) {
            request.bandwidth = SpeedTestStore.getBandwidth();
        }
        request.width = object.optInt("width");
        request.height = object.optInt("height");
        request.region = object.optString("region");
        request.regionName = object.optString("region_name");
        request.free = object.optBoolean("free", false);
        request.isPort = object.optBoolean("isPort", false);
        request.pc = pc;
        return request;
    }

    @NonNull
    public static RuntimeRequest create() {
        return new RuntimeRequest();
    }

    /**
     * Adds a gateway, a quality and a positive size to the isValid checks.
     */
    public final boolean isReady() {
        return isValid()
                && !TextUtils.isEmpty(socketUrl)
                && !TextUtils.isEmpty(quality)
                && width > 0 && height > 0;
    }

    public final boolean isValid() {
        // The literal string "null" is rejected as a token, just like an empty one.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token) && !"null".equals(token)
                && !TextUtils.isEmpty(gameCode);
    }

    @Nullable
    public static RuntimeRequest get(UserInfoResponse response) {
        // Returns null when no game is playing.
        if (response.GamePlaying == null) {
            return null;
        }
        // Identity and token come from the persisted login, not from the response.
        PushPersistence persistence = PushPersistence.getInstance();
        RuntimeRequest request = RuntimeRequest.create();
        request.gameCode = response.GamePlaying.c;
        request.userId = persistence.getUid();
        request.token = persistence.getToken();
        request.encrypt = persistence.getEncryptedId();

        request.socketUrl = response.gatewayUrl;
        // Quality is fixed at "high". The size falls back to 1280x720 when the response has no
        // resolution, and lastWidth falls back to 1280 when it has no session.
        request.quality = "high";
        UserInfoResponse.h resolution = response.GamePlaying.l;
        request.width = resolution == null ? 1280 : resolution.a;
        request.height = resolution == null ? 720 : resolution.b;
        request.region = response.GamePlaying.i;
        request.regionName = response.GamePlaying.j;
        UserInfoResponse.i session = response.GamePlaying.k;
        request.lastWidth = session == null ? 1280 : session.a;

        // pc is false only for the types "mobile" and "cloud-mobile". Any other value, including
        // null, gives true.
        request.pc = !("mobile".equals(response.GamePlaying.a) || "cloud-mobile".equals(response.GamePlaying.a));
        return request;
    }

    public final boolean isSwitchFromOtherClient() {
        return lastWidth > 0;
    }

    /**
     * A null response leaves socketUrl unchanged. Otherwise it is overwritten, even with null.
     */
    public final void update(@Nullable TicketResponse response) {
        if (response == null) {
            return;
        }
        socketUrl = response.gatewayUrl;
    }

    /**
     * The codec is looked up for this device at each call, and authTime is passed through.
     */
    public final AuthData getAuth(int authTime) {
        return new AuthData(userId,
                            token,
                            gameCode,
                            width,
                            height,
                            quality,
                            DevicesUtils.getCodec(AppHolder.getContext()),
                            liveTicket,
                            authTime);
    }

    /**
     * The stored session token fills the second slot, and the token parameter goes last.
     */
    public final MobileAuthData getMobileAuth(String token) {
        MobileAuthData result = new MobileAuthData(userId,
                                                   this.token,
                                                   gameCode,
                                                   width,
                                                   height,
                                                   quality,
                                                   DevicesUtils.getCodec(AppHolder.getContext()),
                                                   liveTicket,
                                                   preferNetworkOperator,
                                                   token);
        // Only the payload's quality changes from "auto" to "bluray". This request keeps "auto".
        if ("auto".equals(result.getQuality())) {
            result.setQuality("bluray");
        }
        return result;
    }
}
