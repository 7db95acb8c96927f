// Stand-in for the wallet SDK's shaded okhttp3 Response: status, headers and a body.
package com.netease.epay.okhttp3;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Response {
    final Request request;
    final int code;
    final String message;
    final Map<String, String> headers;
    final ResponseBody body;

    Response(Builder b) {
        this.request = b.request;
        this.code = b.code;
        this.message = b.message;
        this.headers = new LinkedHashMap<>(b.headers);
        this.body = b.body;
    }

    public Request request() {
        return request;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    public ResponseBody body() {
        return body;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        Request request;
        int code = -1;
        String message = "";
        Map<String, String> headers = new LinkedHashMap<>();
        ResponseBody body;

        public Builder() {
        }

        Builder(Response r) {
            request = r.request;
            code = r.code;
            message = r.message;
            headers.putAll(r.headers);
            body = r.body;
        }

        public Builder request(Request request) {
            this.request = request;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder header(String name, String value) {
            // Names match case-sensitively here; okhttp3 replaces every header of that name,
            // ignoring case.
            headers.put(name, value);
            return this;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Response build() {
            // Nothing is checked here; okhttp3's build() throws on a missing request, protocol or
            // message, or on a negative code such as the default -1.
            return new Response(this);
        }
    }
}
