// Stand-in for the mpay SDK's SetRealnameCallback (not served by any registry).
package com.netease.mpay;

public interface SetRealnameCallback {
    /** Real name entered now. */
    int VERIFIED = 0;
    /** The dialog was closed without a real name. */
    int CANCELLED = 1;
    /** The account already had a real name. */
    int ALREADY_SET = 2;
    /** No account is signed in. */
    int NOT_SIGNED_IN = 3;

    void onFinish(int code);
}
