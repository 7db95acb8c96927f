// Stand-in for the wallet SDK's EpayBiz: a business type (code, order kind, name).
package com.netease.epay.sdk.base.model;

public class EpayBiz {
    public final int type;
    public final String orderType;
    public final String name;

    public EpayBiz(int type, String orderType, String name) {
        this.type = type;
        this.orderType = orderType;
        this.name = name;
    }
}
