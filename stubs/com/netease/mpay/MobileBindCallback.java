// Stand-in for the mpay SDK's MobileBindCallback (not served by any registry).
package com.netease.mpay;

public interface MobileBindCallback {
    /** Called with the signed-in user, whose mobileBindStatus tells whether a number is bound. */
    void onFinish(User user);
}
