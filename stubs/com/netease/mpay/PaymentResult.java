// Stand-in for the mpay SDK's PaymentResult (not served by any registry): the outcome of one
// MpayApi.pay call.
package com.netease.mpay;

public class PaymentResult {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;

    private final int code;
    private final String orderId;

    public PaymentResult(int code, String orderId) {
        this.code = code;
        this.orderId = orderId;
    }

    public int getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }
}
