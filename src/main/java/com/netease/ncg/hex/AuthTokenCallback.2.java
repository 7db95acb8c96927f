package com.netease.ncg.hex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the auth token back to the JS caller under the same request id.
 */
public final class AuthTokenCallback implements Callbacks.MainThreadCallback {
    public final JsInvokeHandler request;
    public final long requestId;

    @Override
    public void onResult(Object value) {
        try {
            String result = (String) value;
            // A null result throws before anything is logged or sent.
            if (result == null) {
                Preconditions.throwParameterIsNullException("result");
                throw null;
            }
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

    public AuthTokenCallback(JsInvokeHandler jsBridgeRequest, long requestId) {
        this.request = jsBridgeRequest;
        this.requestId = requestId;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
