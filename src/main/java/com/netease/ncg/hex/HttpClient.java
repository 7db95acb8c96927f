package com.netease.ncg.hex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain blocking HTTP for the analytics upload. Any status is returned as it came; only I/O
 * failures throw.
 */
public final class HttpClient {
    private HttpClient() {
    }

    /** POSTs body (read to its end) with the given headers; timeouts are in milliseconds. */
    public static HttpResponse post(String url, Map<String, String> headers, InputStream body, int connectTimeout,
                                    int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = connection.getOutputStream();
            try {
                copy(body, out);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // Error statuses carry their body on the error stream, which may be absent.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    copy(in, data);
                } finally {
                    in.close();
                }
            }
            return new HttpResponse(code, connection.getResponseMessage(), connection.getHeaderFields(), data.toByteArray());
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
