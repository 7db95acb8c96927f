// Stand-in for the wallet SDK's security-channel library: nonces, timestamps, fresh AES keys, and
// wrapping of those keys for the server. The server's RSA public key (Base64 X.509) comes from the
// system property "epay.security.pubkey"; without it no key can be wrapped and requests stay plain.
package com.netease.epay.sdk.security.channel;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SecurityChannel {
    public static final String PROP_PUBLIC_KEY = "epay.security.pubkey";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static String sdkVersion;
    private static int env;

    /** env: 0 test, 1 production. */
    public static void init(String version, int environment) {
        sdkVersion = version;
        env = environment;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static int getEnv() {
        return env;
    }

    public static long getT() {
        return System.currentTimeMillis();
    }

    /** A random 128-bit nonce in hex. */
    public static String getN() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A fresh AES-128 key. */
    public static byte[] genSymmetricEncryptKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    /** The key RSA-encrypted for the server, Base64; null when no server key is configured. */
    public static String wrapKey(byte[] key) {
        String pub = System.getProperty(PROP_PUBLIC_KEY);
        if (pub == null || pub.isEmpty()) {
            return null;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(pub, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SecurityException("wrap key failed: " + e.getMessage());
        }
    }
}
