/*
 * Base for socket messages. fromJson parses incoming text, picks a subclass by op, and lets that
 * subclass read its own data object through fromJsonData. getObject builds the outgoing id/op
 * envelope that subclasses extend in toString.
 */
package com.netease.android.cloudgame.gaming.ws.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.ncg.hex.NcgLogger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Data implements Serializable {

    @Nullable
    public String id = null;

    public Data() {
    }

    public Data(@Nullable String id) {
        this.id = id;
    }

    /**
     * Returns null for empty text, text not starting with '{', invalid JSON, pong and unknown ops;
     * e.g. {"op":"info","id":"7","data":{}} yields an InfoData with id "7".
     */
    public static Data fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        char c0 = jsonStr.charAt(0);
        if ('{' != c0) {
            return null;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            NcgLogger.debugObjects(e);
            return null;
        }
        // A missing op or id becomes an empty string, and a missing or non-object data becomes
        // null, which every fromJsonData must accept.
        String op = obj.optString("op", "");
        String id = obj.optString("id", "");
        JSONObject jsonData = obj.optJSONObject("data");

        switch (op) {
            case "error":
                return new ErrorData(id).fromJsonData(jsonData);
            case "info":
                return new InfoData(id).fromJsonData(jsonData);
            case "offer":
                return new OfferData(id).fromJsonData(jsonData);
            case "result":
                return new ResultData(id).fromJsonData(jsonData);
            case "input":
                // input and close ignore the message id.
                return new ServerInputData(jsonData);
            case "close":
                return new CloseData().fromJsonData(jsonData);
            case "pong":
                NcgLogger.verboseObjects(jsonStr);
                return null;
            default:
                break;
        }
        return null;
    }

    /**
     * The default reads nothing; subclasses override it to fill fields and return themselves so
     * the call can be chained after construction.
     */
    public Data fromJsonData(@SuppressWarnings("unused") @Nullable JSONObject jsonData) {
        return this;
    }

    public abstract String getOperate();

    @Nullable
    public String getId() {
        return id;
    }

    @NonNull
    public JSONObject getObject() {
        JSONObject obj = new JSONObject();
        try {
            // A null or empty id is left out of the envelope.
            if (!TextUtils.isEmpty(getId())) {
                obj.put("id", getId());
            }
            obj.put("op", getOperate());
        } catch (JSONException ignore) {
        }
        return obj;
    }

    @NonNull
    public JSONObject getObject(String name, String value) {
        JSONObject obj = getObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(name, value);
            obj.put("data", jsonData);
        } catch (JSONException ignore) {
        }
        return obj;
    }

    @NonNull
    @Override
    public String toString() {
        return getObject().toString();
    }
}
