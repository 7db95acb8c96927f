package com.netease.android.cloudgame.gaming.net;

/**
 * The stream resolutions a speed test grades: 720p, 1080p and 1080p at the higher bitrate (1081).
 */
public enum ResolutionType {
    P720("720"),
    P1080("1080"),
    P1081("1081");

    private final String res;

    ResolutionType(String res) {
        this.res = res;
    }

    public String getRes() {
        return res;
    }
}
