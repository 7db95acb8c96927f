/*
 * Carries a toast push with a message, target platform codes, a scene, a display duration and two
 * business type codes. fromJson fills all of them from the data object without calling the base
 * parser. isInValid decides from msg and platform whether the toast applies, and
 * isToastInApp/isToastInGame map scene 1 and 0.
 */
package com.netease.android.cloud.push.data;

import android.text.TextUtils;

import com.netease.ncg.hex.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseTopToast extends Response {
    public String msg;
    public int scene;
    public ArrayList<Integer> platform = new ArrayList<>();
    /**
     * Default kept when the data object is missing.
     */
    public int durationMs = 3000;
    /**
     * -1 marks an absent business type; both business codes keep it when data is missing.
     */
    public int businessType = -1;
    public int businessExhaustedType = -1;

    @Override
    public ResponseTopToast fromJson(JSONObject json) {
        if (json == null) {
            Preconditions.throwParameterIsNullException("json");
            throw null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // A missing msg leaves null, which makes isInValid return true.
            msg = data.optString("msg", null);
            JSONArray platformsArray = data.optJSONArray("platforms");
            // Codes are appended to whatever the list already holds, so repeated parsing
            // duplicates them; non-numeric entries become 0.
            if (platformsArray != null && platformsArray.length() > 0) {
                int length = platformsArray.length();
                for (int i = 0; i < length; i++) {
                    platform.add(platformsArray.optInt(i, 0));
                }
            }
            // An absent scene keeps its current value, 0 on a new instance.
            scene = data.optInt("scene", scene);
            // Falls back to 3000 when duration is absent or non-numeric.
            durationMs = data.optInt("duration", 3000);
            businessType = data.optInt("business_type", -1);
            // An absent or non-numeric business_exhausted_type becomes -1.
            businessExhaustedType = data.optInt("business_exhausted_type", -1);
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

    public final int getDurationMs() {
        return durationMs;
    }

    public final int getBusinessType() {
        return businessType;
    }

    public final int getBusinessExhaustedType() {
        return businessExhaustedType;
    }

    /**
     * Invalid when msg is null or empty or the platform list is empty; otherwise valid only if
     * some entry equals 3.
     */
    public final boolean isInValid() {
        if (TextUtils.isEmpty(msg)) {
            return true;
        }
        if (platform.isEmpty()) {
            return true;
        }
        // Returns false at the first 3 found: [1, 3, 5] stops at the second element, while [1, 5]
        // runs to the end and gives true.
        Iterator<Integer> iterator = platform.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().intValue() == 3) {
                return false;
            }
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
     * Rejecting null keeps platform non-null, so isInValid can call isEmpty and iterator without a
     * null check.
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

    public final void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public final void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public final void setBusinessExhaustedType(int businessExhaustedType) {
        this.businessExhaustedType = businessExhaustedType;
    }
}
