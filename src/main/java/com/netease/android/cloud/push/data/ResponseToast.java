package com.netease.android.cloud.push.data;

import android.text.TextUtils;

import com.netease.ncg.hex.ConstructorMarker;
import com.netease.ncg.hex.Preconditions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Carries a toast push with a message, target platform codes and a scene. fromJson fills these
 * from the data object without calling the base parser. isInValid decides whether the toast
 * applies, and the scene constants drive isToastInGame and isToastInApp.
 */
public final class ResponseToast extends Response {
    public static final Companion Companion = new Companion(null);
    /**
     * A new instance starts at scene 0, which counts as in-game.
     */
    public static final int SCENE_IN_GAME = 0;
    public static final int SCENE_IN_APP = 1;

    public String msg;
    public int scene;
    public ArrayList<Integer> platform = new ArrayList<>();

    @Override
    public ResponseToast fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // An absent msg stays null, which isInValid treats as invalid.
            msg = data.optString("msg", null);
            JSONArray platformsArray = data.optJSONArray("platforms");
            // Entries are appended to the existing list, so a second parse into one instance
            // repeats them; non-numeric entries become 0.
            if (platformsArray != null && platformsArray.length() > 0) {
                int length = platformsArray.length();
                for (int i = 0; i < length; i++) {
                    platform.add(platformsArray.optInt(i, 0));
                }
            }
            // Absent scene keeps the current value rather than resetting it.
            scene = data.optInt("scene", scene);
        }
        return this;
    }

    public final String getMsg() {
        return msg;
    }

    public final ArrayList<Integer> getPlatform() {
        return platform;
    }

    public final int getScene() {
        return scene;
    }

    /**
     * Invalid when msg is null or empty, when no platforms were given, or when none equals 3. With
     * msg "hi", [3] gives false and [2] gives true.
     */
    public final boolean isInValid() {
        if (TextUtils.isEmpty(msg)) {
            return true;
        }
        if (platform.isEmpty()) {
            return true;
        }
        boolean hasTargetPlatform = false;
        for (Integer num : platform) {
            if (num == 3) {
                hasTargetPlatform = true;
                break;
            }
        }
        if (hasTargetPlatform) {
            return false;
        }
        return true;
    }

    public final boolean isToastInApp() {
        return scene == 1;
    }

    public final boolean isToastInGame() {
        return scene == 0;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Rejecting null keeps platform non-null for isInValid's isEmpty call.
     */
    public final void setPlatform(ArrayList<Integer> platform) {
        if (platform == null) {
            Preconditions.throwParameterIsNullException("<set-?>");
            throw null;
        }
        this.platform = platform;
    }

    public final void setScene(int scene) {
        this.scene = scene;
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }
}
