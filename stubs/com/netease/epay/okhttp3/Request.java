// Stand-in for the wallet SDK's shaded okhttp3 Request: url, method, headers, body and a tag.
package com.netease.epay.okhttp3;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    final String url;
    final String method;
    final Map<String, String> headers;
    final RequestBody body;
    final Object tag;

    Request(Builder b) {
        this.url = b.url;
        this.method = b.method;
        this.headers = new LinkedHashMap<>(b.headers);
        this.body = b.body;
        this.tag = b.tag;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public RequestBody body() {
        return body;
    }

    public Object tag() {
        return tag;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        String url;
        String method = "GET";
        Map<String, String> headers = new LinkedHashMap<>();
        RequestBody body;
        Object tag;

        public Builder() {
        }

        Builder(Request r) {
            url = r.url;
            method = r.method;
            headers.putAll(r.headers);
            body = r.body;
            tag = r.tag;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder header(String name, String value) {
            // Names match case-sensitively here, so a name differing only in case adds a second
            // entry; okhttp3 replaces every header of that name, ignoring case.
            headers.put(name, value);
            return this;
        }

        public Builder get() {
            method = "GET";
            body = null;
            return this;
        }

        public Builder post(RequestBody body) {
            method = "POST";
            // Null is accepted here; okhttp3 rejects POST without a body.
            this.body = body;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
