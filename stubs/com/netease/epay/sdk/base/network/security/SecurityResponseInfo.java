// Stand-in for the wallet SDK's SecurityResponseInfo: an encrypted-channel reply
// {"code", "c": Base64 AES/GCM of the body, "n": nonce, "s": session}, checked against the request
// and decoded with the request's key.
package com.netease.epay.sdk.base.network.security;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

public class SecurityResponseInfo {
    public String code;
    public String c;
    public String n;
    public String s;
    public long t;

    public String getCode() {
        return code;
    }

    /** The reply answers this request: same nonce and session, and it carries a body. */
    public boolean isOk(String sessionId, String nonce) {
        return !TextUtils.isEmpty(c)
                && TextUtils.equals(n, nonce)
                && TextUtils.equals(s == null ? "" : s, sessionId == null ? "" : sessionId);
    }

    /** The decrypted body; throws SecurityException when it does not decrypt. */
    public String toOriginString(String sessionId, String nonce, byte[] symmetryKey) {
        byte[] data;
        try {
            data = Base64.decode(c, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new SecurityException("bad body encoding");
        }
        return new String(SecurityCodec.crypt(Cipher.DECRYPT_MODE, symmetryKey, nonce, sessionId, data),
                StandardCharsets.UTF_8);
    }
}
