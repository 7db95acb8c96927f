/*
 * Describes a video to download. url and size map to JSON names, while the transient flags, task
 * and listener are runtime state that Gson skips. isValid requires a non-empty url and a positive
 * size.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class VideoData {
    @SerializedName("url")
    public final String url;
    @SerializedName("size")
    public final long size;
    public transient boolean saveGallery;
    public transient boolean isTip;
    public transient DownloadTask task;
    /** Told how the download of this video goes. */
    public transient ShareCallback listener;

    /**
     * Starts with saveGallery true, isTip false, no url and size 0, so isValid stays false unless
     * url and size are set later.
     */
    public VideoData() {
        this(null, 0, true, false);
    }

    public VideoData(String url, long s, boolean g, boolean t) {
        this.url = url;
        size = s;
        saveGallery = g;
        isTip = t;
    }

    public final boolean isValid() {
        boolean nonBlank = false;
        String u = url;
        if (!(u == null || u.length() == 0)) {
            nonBlank = true;
        }
        // Size is checked only after a non-empty url. For example, url "a" with size 0 is invalid,
        // and with size 1 it is valid.
        if (nonBlank) {
            nonBlank = this.size > 0;
        }
        return nonBlank;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("VideoData(url=");
        builder.append(url).append(", size=").append(size).append(", saveGallery=");
        builder.append(saveGallery).append(", isTip=").append(isTip).append(')');
        return builder.toString();
    }
}
