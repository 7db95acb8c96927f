// Stand-in for the wallet SDK's shaded okhttp3 RequestBody: bytes plus their content type.
package com.netease.epay.okhttp3;

public final class RequestBody {
    private final MediaType contentType;
    private final byte[] content;

    private RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(MediaType contentType, String content) {
        // Unlike okhttp3, the content type is kept as given even when it names no charset.
        return new RequestBody(contentType, content.getBytes(contentType != null ? contentType.charset() : java.nio.charset.StandardCharsets.UTF_8));
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }

    public MediaType contentType() {
        return contentType;
    }

    public byte[] bytes() {
        return content;
    }

    public String string() {
        return new String(content, contentType != null ? contentType.charset() : java.nio.charset.StandardCharsets.UTF_8);
    }
}
