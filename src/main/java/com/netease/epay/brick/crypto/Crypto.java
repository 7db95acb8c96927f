/*
 * Static native bindings whose work is all done in the epay-crypto library. The class initializer
 * loads that library, so the first use of any method triggers the load. The Java side only
 * forwards arguments and returns results.
 */
package com.netease.epay.brick.crypto;

import com.netease.ncg.hex.NEApp;

public class Crypto {

    static {
        // Nothing here catches a load failure, so any throwable from it propagates out of class
        // initialization.
        NEApp.loadLibrary("epay-crypto");
    }

    public static native String getMD5(String message);

    public static native String getAesKey(CryptoFactor cryptoFactor);

    public static native String aesEncode(String message, CryptoFactor cryptoFactor);

    public static native String encodePwd(String message, CryptoFactor cryptoFactor);

    public static native byte[] encode(String message, String key);

    public static native String decode(byte[] data, String key);

    /**
     * 弹性key
     */
    public static native String getFlexibleSecret(String key);

    public static native String toHexString(byte[] bytes);

    public static native byte[] base64Decode(String message);

    public static native String base64Encode(byte[] message);

}
