// Stand-in for the wallet SDK's AES helper: AES/CBC/PKCS5Padding through javax.crypto, keyed by the
// UTF-8 bytes of the given key (16, 24 or 32 bytes), with the first 16 key bytes as IV.
package com.netease.epay.sdk.base.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(Arrays.copyOf(k, 16)));
        return c;
    }

    /** Encrypts the UTF-8 text; null when the key is unusable. */
    public static byte[] encode(String plain, String key) {
        if (plain == null || key == null) {
            return null;
        }
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP_AES");
            return null;
        }
    }

    public static String decode(byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP_AES");
            return null;
        }
    }
}
