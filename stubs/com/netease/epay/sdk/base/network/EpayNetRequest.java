// Stand-in for the wallet SDK's EpayNetRequest: the wallet API call a transport request carries as
// its tag (path and JSON parameters).
package com.netease.epay.sdk.base.network;

import org.json.JSONObject;

public class EpayNetRequest {
    public final String url;
    public final JSONObject reqParams;

    public EpayNetRequest(String url, JSONObject reqParams) {
        this.url = url;
        this.reqParams = reqParams;
    }
}
