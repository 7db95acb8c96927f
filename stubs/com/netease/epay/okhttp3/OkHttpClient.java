// Stand-in for the wallet SDK's shaded okhttp3 OkHttpClient: runs the interceptors, then sends the
// request over HttpURLConnection; enqueued calls run on a small worker pool.
package com.netease.epay.okhttp3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Unlike okhttp3, a failed GET here is retried once and then answered from the cache, while
 * okhttp3 serves cached data only as HTTP caching headers allow.
 */
public class OkHttpClient {
    /**
     * Enqueued calls get as many threads as they need here, whereas okhttp3's Dispatcher runs at
     * most 64 calls at once and 5 per host by default.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "epay-http");
        t.setDaemon(true);
        return t;
    });

    final boolean retryOnConnectionFailure;
    final int connectTimeoutMs;
    final int readTimeoutMs;
    final Cache cache;
    final List<Interceptor> interceptors;

    public OkHttpClient() {
        this(new Builder());
    }

    OkHttpClient(Builder b) {
        retryOnConnectionFailure = b.retryOnConnectionFailure;
        connectTimeoutMs = b.connectTimeoutMs;
        readTimeoutMs = b.readTimeoutMs;
        cache = b.cache;
        interceptors = new ArrayList<>(b.interceptors);
    }

    public Cache cache() {
        return cache;
    }

    public Call newCall(Request request) {
        return new RealCall(request);
    }

    public Builder newBuilder() {
        Builder b = new Builder();
        b.retryOnConnectionFailure = retryOnConnectionFailure;
        b.connectTimeoutMs = connectTimeoutMs;
        b.readTimeoutMs = readTimeoutMs;
        b.cache = cache;
        b.interceptors.addAll(interceptors);
        return b;
    }

    private final class RealCall implements Call {
        private final Request request;
        private volatile boolean canceled;

        RealCall(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        /**
         * A call may run more than once here; okhttp3 throws IllegalStateException when execute or
         * enqueue is called on a call that was already executed.
         */
        @Override
        public Response execute() throws IOException {
            return new RealChain(0, request).proceed(request);
        }

        @Override
        public void enqueue(final Callback callback) {
            WORKERS.execute(() -> {
                Response response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(this, e);
                    return;
                } catch (RuntimeException e) {
                    callback.onFailure(this, new IOException(e));
                    return;
                }
                if (canceled) {
                    callback.onFailure(this, new IOException("Canceled"));
                    return;
                }
                try {
                    callback.onResponse(this, response);
                } catch (IOException e) {
                    callback.onFailure(this, e);
                }
            });
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        private final class RealChain implements Interceptor.Chain {
            private final int index;
            private final Request request;

            RealChain(int index, Request request) {
                this.index = index;
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response proceed(Request request) throws IOException {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new RealChain(index + 1, request));
                }
                return send(request);
            }
        }
    }

    private Response send(Request request) throws IOException {
        try {
            return sendOnce(request);
        } catch (IOException first) {
            // The retry resends the whole request after any IOException, whereas okhttp3 retries
            // only failures it judges recoverable at the connection level.
            if (retryOnConnectionFailure) {
                try {
                    return sendOnce(request);
                } catch (IOException ignored) {
                    // fall through to the cache
                }
            }
            if (cache != null && "GET".equals(request.method())) {
                Response cached = cache.get(request);
                if (cached != null) {
                    return cached;
                }
            }
            throw first;
        }
    }

    private Response sendOnce(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url()).openConnection();
        try {
            conn.setConnectTimeout(connectTimeoutMs);
            conn.setReadTimeout(readTimeoutMs);
            conn.setRequestMethod(request.method());
            for (Map.Entry<String, String> h : request.headers().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            RequestBody body = request.body();
            if (body != null) {
                conn.setDoOutput(true);
                if (body.contentType() != null && request.header("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", body.contentType().toString());
                }
                byte[] bytes = body.bytes();
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] bytes = new byte[0];
            if (in != null) {
                try (InputStream is = in) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        bos.write(buf, 0, n);
                    }
                    bytes = bos.toByteArray();
                }
            }
            String type = conn.getContentType();
            MediaType mediaType = type == null ? null : MediaType.parse(type);
            Response.Builder rb = new Response.Builder().request(request).code(code)
                    .message(conn.getResponseMessage() == null ? "" : conn.getResponseMessage())
                    .body(ResponseBody.create(mediaType, bytes));
            // Only the first value of each response header is kept, unlike okhttp3, which keeps
            // every value.
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && h.getValue() != null && !h.getValue().isEmpty()) {
                    rb.header(h.getKey(), h.getValue().get(0));
                }
            }
            if (cache != null && "GET".equals(request.method()) && code >= 200 && code < 300) {
                cache.put(request.url(), mediaType, bytes);
            }
            return rb.build();
        } finally {
            conn.disconnect();
        }
    }

    public static class Builder {
        boolean retryOnConnectionFailure = true;
        int connectTimeoutMs = 10_000;
        int readTimeoutMs = 10_000;
        Cache cache;
        final List<Interceptor> interceptors = new ArrayList<>();

        public Builder retryOnConnectionFailure(boolean retry) {
            this.retryOnConnectionFailure = retry;
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            // The cast is unchecked here; okhttp3 rejects negative timeouts and ones too large for
            // an int with IllegalArgumentException.
            this.connectTimeoutMs = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            this.readTimeoutMs = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder cache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(this);
        }
    }
}
