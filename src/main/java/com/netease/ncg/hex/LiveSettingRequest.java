/*
 * A SimpleHttp GET request for the given url, with its response typed as ResponseLiveSetting.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.ResponseLiveSetting;

public final class LiveSettingRequest extends SimpleHttp.GetRequest<ResponseLiveSetting> {

    public LiveSettingRequest(String url) {
        super(url);
    }
}
