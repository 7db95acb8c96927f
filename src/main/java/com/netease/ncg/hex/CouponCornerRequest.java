package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * GET /api/v2/coupon_corner_mark; the raw body is read by its successListener.
 */
public final class CouponCornerRequest extends SimpleHttp.GetRequest<SimpleHttp.Response> {
    public CouponCornerRequest(String url) {
        super(url);
    }
}
