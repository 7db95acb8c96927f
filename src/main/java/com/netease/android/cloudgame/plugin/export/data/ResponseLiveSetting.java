package com.netease.android.cloudgame.plugin.export.data;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Live settings of the account: the app key of the IM service.
 */
public class ResponseLiveSetting extends SimpleHttp.Response {
    @SerializedName("yunxin_app_key")
    public String yunxinAppKey;

    public final String getYunxinAppKey() {
        return yunxinAppKey;
    }
}
