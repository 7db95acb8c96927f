// Stand-in for the wallet SDK's CryptoFactor: the inputs the native crypto library derives keys
// from (session id and account id).
package com.netease.epay.brick.crypto;

public class CryptoFactor {
    public String sessionId;
    public String accountId;
}
