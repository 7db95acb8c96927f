// Part of the wallet SDK security-channel stand-in: AES/GCM with a 12-byte IV taken from the
// SHA-256 of the nonce, and the session id as associated data.
package com.netease.epay.sdk.base.network.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class SecurityCodec {
    private SecurityCodec() {
    }

    static byte[] crypt(int mode, byte[] key, String nonce, String sessionId, byte[] data) {
        try {
            byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(nonce.getBytes(StandardCharsets.UTF_8)), 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            cipher.updateAAD((sessionId == null ? "" : sessionId).getBytes(StandardCharsets.UTF_8));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new SecurityException("security codec failed: " + e.getMessage());
        }
    }
}
