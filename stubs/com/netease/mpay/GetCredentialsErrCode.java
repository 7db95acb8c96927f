// Stand-in for the mpay SDK's GetCredentialsErrCode (not served by any registry): why third-party
// credentials could not be given.
package com.netease.mpay;

public enum GetCredentialsErrCode {
    NOT_SIGNED_IN(1),
    /** The account was not signed in through a third party, or that party is not available here. */
    NOT_AVAILABLE(2);

    private final int code;

    GetCredentialsErrCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
