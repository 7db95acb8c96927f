// Stand-in for the mobile-link SDK's Callback (not served by any registry).
package com.netease.mobile.link;

public interface Callback {
    /** code 0 done, 1 cancelled; bindStatus 1 when a mobile number is bound. */
    void onFinish(int code, int bindStatus);
}
