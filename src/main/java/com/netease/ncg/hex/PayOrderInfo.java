/*
 * Gson model of a pay order. Each @SerializedName gives the JSON key, such as order_id for
 * orderId, and order holds a nested PaymentOrder.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

//支付订单信息
public final class PayOrderInfo {
    @SerializedName("biz_data")
    public String bizData;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("pay_url")
    public String payUrl;
    @SerializedName("order")
    public PaymentOrder order;
}
