// Stand-in for the wallet SDK's SecurityRequestInfo: wraps a request body for the encrypted channel
// as JSON {"c": Base64 AES/GCM of the body, "k": the wrapped key, "n": nonce, "t": time, "s": session}
// and marks it with the security header.
package com.netease.epay.sdk.base.network.security;

import android.util.Base64;

import androidx.core.util.Pair;

import com.netease.epay.okhttp3.MediaType;
import com.netease.epay.okhttp3.Request;
import com.netease.epay.okhttp3.RequestBody;
import com.netease.epay.sdk.security.channel.SecurityChannel;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityRequestInfo {

    /** The wrapped request and its new body; null when no key can be wrapped for the server. */
    public static Pair<Request, String> securityRequest(Request request, String sessionId, String nonce,
                                                        long timestamp, byte[] symmetryKey) {
        String wrappedKey = SecurityChannel.wrapKey(symmetryKey);
        if (wrappedKey == null) {
            return null;
        }
        RequestBody body = request.body();
        byte[] plain = body != null ? body.bytes() : new byte[0];
        byte[] cipher = SecurityCodec.crypt(Cipher.ENCRYPT_MODE, symmetryKey, nonce, sessionId, plain);
        JSONObject json = new JSONObject();
        try {
            json.put("c", Base64.encodeToString(cipher, Base64.NO_WRAP));
            json.put("k", wrappedKey);
            json.put("n", nonce);
            json.put("t", timestamp);
            json.put("s", sessionId == null ? "" : sessionId);
        } catch (JSONException e) {
            return null;
        }
        String text = json.toString();
        MediaType type = body != null && body.contentType() != null ? body.contentType()
                : MediaType.parse("application/json; charset=utf-8");
        Request secured = request.newBuilder()
                .header(SecurityInterceptor.SECURITY_HEADER_KEY, SecurityInterceptor.SECURITY_HEADER_VAL)
                .post(RequestBody.create(type, text.getBytes(StandardCharsets.UTF_8)))
                .build();
        return new Pair<>(secured, text);
    }
}
