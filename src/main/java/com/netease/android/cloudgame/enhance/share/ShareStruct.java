package com.netease.android.cloudgame.enhance.share;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Share data: the request parsed from the page's JSON, the channels shown in the dialog, the
 * result handed back to the caller, and the callback types. Status is "OK", "cancel" or "error".
 */
public class ShareStruct {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_HTML = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_MINI_PROGRAM = 4;

    public static ShareResult cancelResult() {
        return new ShareResult("cancel", "", "");
    }

    public static class ShareRequest {
        @SerializedName("type")
        public int type = TYPE_HTML;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("url")
        public String url;
        @SerializedName("icon")
        public String icon;
        @SerializedName("text")
        public String text;
        @SerializedName("image")
        public String image;
        @SerializedName("poster")
        public String poster;
        @SerializedName("video")
        public String video;
        @SerializedName("tag")
        public String tag;
        @SerializedName("copy_toast")
        public String copyToast;
        @SerializedName("channel")
        public String[] channel;
        @SerializedName("direct_channel")
        public String directChannel;

        public static ShareRequest fromJson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return new Gson().fromJson(json, ShareRequest.class);
            } catch (Exception e) {
                return null;
            }
        }

        public boolean isText() {
            return type == TYPE_TEXT;
        }

        public boolean isHtml() {
            return type == TYPE_HTML;
        }

        public boolean isImage() {
            return type == TYPE_IMAGE;
        }

        public boolean isVideo() {
            return type == TYPE_VIDEO;
        }

        public boolean isMiniProgram() {
            return type == TYPE_MINI_PROGRAM;
        }

        public boolean isDirectShare() {
            return !TextUtils.isEmpty(directChannel);
        }

        /** An image request shares the image itself, falling back to the poster. */
        public String getPosterUrl() {
            return !TextUtils.isEmpty(image) ? image : poster;
        }

        public boolean isValid() {
            if (channel == null || channel.length == 0) {
                return false;
            }
            if (isText()) {
                return !TextUtils.isEmpty(text);
            }
            if (isHtml()) {
                return !TextUtils.isEmpty(url);
            }
            if (isImage()) {
                return !TextUtils.isEmpty(getPosterUrl());
            }
            if (isVideo()) {
                return !TextUtils.isEmpty(video);
            }
            return isMiniProgram();
        }

        public ShareRequest copy() {
            ShareRequest r = new ShareRequest();
            r.type = type;
            r.title = title;
            r.description = description;
            r.url = url;
            r.icon = icon;
            r.text = text;
            r.image = image;
            r.poster = poster;
            r.video = video;
            r.tag = tag;
            r.copyToast = copyToast;
            r.channel = channel == null ? null : channel.clone();
            r.directChannel = directChannel;
            return r;
        }

        /** Turns this request into an image share of its poster. */
        public ShareRequest setImage() {
            type = TYPE_IMAGE;
            if (TextUtils.isEmpty(image)) {
                image = poster;
            }
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            return "ShareRequest{type=" + type + ", title=" + title + ", url=" + url + ", icon=" + icon
                    + ", image=" + image + ", poster=" + poster + ", video=" + video
                    + ", channel=" + Arrays.toString(channel) + ", directChannel=" + directChannel + "}";
        }
    }

    /** One channel of the dialog's grid. */
    public static class ShareChannel {
        public final String key;
        public final String label;
        public final int iconRes;

        public ShareChannel(String key, String label, int iconRes) {
            this.key = key;
            this.label = label;
            this.iconRes = iconRes;
        }
    }

    public static class ShareItem extends ShareChannel {
        public ShareItem(String key, String label, int iconRes) {
            super(key, label, iconRes);
        }
    }

    public static class ShareResult {
        public final String status;
        public final String channel;
        public final String message;

        public ShareResult(String status, String channel, String message) {
            this.status = status;
            this.channel = channel;
            this.message = message;
        }

        public boolean isSuccess() {
            return "OK".equals(status);
        }

        /** The result as the page gets it: {"status":..., "channel":..., "message":...}. */
        @NonNull
        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", status);
                json.put("channel", channel);
                json.put("message", message);
            } catch (JSONException e) {
                // keys are constant and values strings: not reached
            }
            return json.toString();
        }
    }

    public static class Result extends ShareResult {
        public Result(String status, String channel, String message) {
            super(status, channel, message);
        }
    }

    /** Marker for the things ShareUtil.share hands on. */
    public interface Content {
    }

    public interface Callback {
        void onResult(ShareResult result);
    }

    /**
     * Share result callback. onResult and onShareResult are one method under two names:
     * an implementation overrides one of them.
     */
    public interface ShareCallback extends Callback, Content {
        @Override
        default void onResult(ShareResult result) {
            onShareResult(result);
        }

        default void onShareResult(ShareResult result) {
            onResult(result);
        }

        default void onChannelSelected(String channel) {
        }

        default void onShareUrl(@NonNull String url) {
        }

        default void onMessage(@NonNull String message) {
        }
    }

    /** Thumbnail bytes ready (null when none could be made); one method under two names. */
    public interface ThumbCallback {
        default void onResult(byte[] thumb) {
            onThumbLoaded(thumb);
        }

        default void onThumbLoaded(byte[] thumb) {
            onResult(thumb);
        }
    }

    /**
     * Download result. onSuccess and onResult are one method under two names, and so are
     * onFailure and onError: an implementation overrides one of each.
     */
    public interface ResultCallback<T> {
        default void onSuccess(T result) {
            onResult(result);
        }

        default void onResult(T result) {
            onSuccess(result);
        }

        default void onFailure(int code, String message) {
            onError(code, message);
        }

        default void onError(int code, String message) {
            onFailure(code, message);
        }
    }
}
