package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes a fetched auth token unchanged to the caller's main-thread callback. A null result
 * throws.
 * Built with a JS request instead (callback is null then):
 * Sends the auth token back to the JS caller under the same request id.
 */
public final class AuthTokenCallback<T> implements SimpleHttp.ResultCallback, ThreadPools.MainThreadCallback {
    public final ThreadPools.MainThreadCallback callback;
    public final JsInvokeHandler request;
    public final long requestId;

    @Override
    public void onResult(Object obj) {
        String token = (String) obj;
        // A null result throws before anything is logged or sent.
        if (token == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        } else if (callback != null) {
            callback.onResult(token);
        } else {
            try {
                String result = token;
                StringUtils.logWithTag("getAuthToken ", result, request.tag);
                JsInvokeHandler jsBridgeRequest = request;
                long id = requestId;
                JSONObject json = new JSONObject();
                // Payload shape: a token abc becomes {"auth_token":"abc"}.
                json.put("auth_token", result);
                String payload = json.toString();
                Preconditions.checkExpressionValueIsNotNull(payload, "JSONObject().apply {\n   \u2026             }.toString()");
                jsBridgeRequest.invokeCallback(id, payload);
            } catch (JSONException e) {
                // JSONException is rethrown unchecked, as is, without wrapping.
                throw sneakyThrow(e);
            }
        }
    }

    public AuthTokenCallback(ThreadPools.MainThreadCallback callback) {
        this.callback = callback;
        this.request = null;
        this.requestId = 0L;
    }

    public AuthTokenCallback(JsInvokeHandler jsBridgeRequest, long requestId) {
        this.callback = null;
        this.request = jsBridgeRequest;
        this.requestId = requestId;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
