// Stand-in for the wallet SDK's shaded okhttp3 ResponseBody: a fully read body in memory.
package com.netease.epay.okhttp3;

public final class ResponseBody {
    private final MediaType contentType;
    private final byte[] content;

    ResponseBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static ResponseBody create(MediaType contentType, String content) {
        return new ResponseBody(contentType, content.getBytes(contentType != null ? contentType.charset() : java.nio.charset.StandardCharsets.UTF_8));
    }

    public static ResponseBody create(MediaType contentType, byte[] content) {
        return new ResponseBody(contentType, content);
    }

    public MediaType contentType() {
        return contentType;
    }

    public long contentLength() {
        return content.length;
    }

    public byte[] bytes() {
        return content;
    }

    /**
     * The body can be read repeatedly here, unlike okhttp3, whose streamed body cannot be read a
     * second time.
     */
    public String string() {
        return new String(content, contentType != null ? contentType.charset() : java.nio.charset.StandardCharsets.UTF_8);
    }
}
