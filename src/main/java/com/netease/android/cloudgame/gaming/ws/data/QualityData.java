package com.netease.android.cloudgame.gaming.ws.data;

import androidx.annotation.NonNull;

/**
 * Asks the gateway for a stream quality (or another action such as "bluray"); the id, the creation
 * time in milliseconds, pairs it with the "result" reply.
 */
public final class QualityData extends Data {
    public final String quality;

    public QualityData(String quality) {
        super(String.valueOf(System.currentTimeMillis()));
        this.quality = quality;
    }

    @Override
    public String getOperate() {
        return "quality";
    }

    @NonNull
    @Override
    public String toString() {
        return getObject("quality", quality).toString();
    }
}
