// Stand-in for the wallet SDK's SecurityChannelException: a transport failure of the encrypted
// channel, with its error code.
package com.netease.epay.sdk.base.network.security;

import java.io.IOException;

public class SecurityChannelException extends IOException {
    public final String code;

    public SecurityChannelException(String code, String message) {
        super(message);
        this.code = code;
    }
}
