/*
 * Carries a toast push with a message, target platform codes, a scene and a display duration.
 * fromJson fills these from the data object without calling the base parser. isInValid then
 * decides from the message and platform list whether the toast applies, and
 * isToastInApp/isToastInGame read scene.
 */
package com.netease.android.cloud.push.data;

import android.text.TextUtils;

import com.netease.ncg.hex.Preconditions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseSupport1080 extends Response {
    public String msg;
    public int scene;
    /**
     * Starts as an empty list, and setPlatform rejects null, so isInValid can call isEmpty without
     * a null check.
     */
    public ArrayList<Integer> platform = new ArrayList<>();
    public int durationMs = 3000;

    @Override
    public ResponseSupport1080 fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // An absent msg leaves null, which isInValid treats as invalid.
            msg = data.optString("msg", null);
            JSONArray platformsArray = data.optJSONArray("platforms");
            // Codes are appended, never cleared, so parsing twice into one instance duplicates
            // them; non-numeric entries become 0.
            if (platformsArray != null && platformsArray.length() > 0) {
                int length = platformsArray.length();
                for (int i = 0; i < length; i++) {
                    platform.add(platformsArray.optInt(i, 0));
                }
            }
            // An absent scene keeps the current value, 0 on a new instance, which isToastInGame
            // reports as true.
            scene = data.optInt("scene", scene);
            // The default 3000 applies both for a missing duration key and, through the field
            // initializer, for a missing data object.
            durationMs = data.optInt("duration", 3000);
        }
        return this;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final ArrayList<Integer> getPlatform() {
        return this.platform;
    }

    public final int getScene() {
        return this.scene;
    }

    public final int getDurationMs() {
        return this.durationMs;
    }

    /**
     * True when msg is null or empty, when the list is empty, or when no entry equals 3. With msg
     * "hi", [1, 3] gives false and [1, 2] gives true.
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
            if (num.intValue() == 3) {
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

    public final void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }
}
