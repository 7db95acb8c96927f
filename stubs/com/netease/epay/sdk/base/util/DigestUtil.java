// Stand-in for the wallet SDK's DigestUtil: hex digests through java.security, and the per-session
// AES key (first 16 hex chars of SHA-256 over the bus's session id and account id).
package com.netease.epay.sdk.base.util;

import com.netease.epay.sdk.base.model.CustomerDataBus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DigestUtil {
    public static String digestHex(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP_DIGEST");
            return null;
        }
    }

    public static String md5(String text) {
        return digestHex("MD5", text);
    }

    public static String getAesKey(CustomerDataBus bus) {
        String seed = bus == null ? "" : (bus.sessionId == null ? "" : bus.sessionId) + ":" + (bus.accountId == null ? "" : bus.accountId);
        return digestHex("SHA-256", seed).substring(0, 16);
    }
}
