package com.netease.android.cloudgame.plugin.export.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * The notice shown when the free play time of a game is used up; params.text is HTML.
 */
public class FreeGameLimitResponse extends SimpleHttp.Response {
    @SerializedName("params")
    public Params params;

    public static class Params {
        @SerializedName("text")
        public String text;
    }
}
