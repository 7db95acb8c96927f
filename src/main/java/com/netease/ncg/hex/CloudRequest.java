/*
 * HTTP GET request to the given URL whose response is parsed as a PaymentOrder.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class CloudRequest extends SimpleHttp.GetRequest<PaymentOrder> 
{
    public CloudRequest(PayOrderInfo info, String url) {
        super(url);
    }
}
