// Stand-in for the mpay SDK's PaymentCallback (not served by any registry).
package com.netease.mpay;

public interface PaymentCallback {
    /** code is the same as result.getCode(). */
    void onFinish(int code, PaymentResult result);
}
