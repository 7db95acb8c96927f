/*
 * POST request that sends one setting as a single key/value parameter, with fixed shared success
 * and failure callbacks.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.CommonSettingResponse;
import com.netease.android.cloudgame.network.SimpleHttp;

public class CommonSettingRequest extends SimpleHttp.PostRequest<CommonSettingResponse> {

    public final String key;
    public final Object value;

    public CommonSettingRequest(CommonSettingManager manager, String url, String key2, Object value2) {
        super(url);
        key = key2;
        value = value2;
        // A Double value goes through ViewUtils2.normalizeDouble before it is stored; every other
        // type is sent as given.
        this.params.put(key, value instanceof Double ? ViewUtils2.normalizeDouble(((Double) value).doubleValue()) : value);
        failureCallback = InstanceNoopCallback.INSTANCE;
        successCallback = CommonSettingHandler.INSTANCE;
    }
}
