// Stand-in for the wallet SDK's shaded okhttp3 MediaType: holds a content-type string.
package com.netease.epay.okhttp3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        return value == null ? null : new MediaType(value.trim());
    }

    /** The charset named by a "charset=" parameter, else UTF-8. */
    public Charset charset() {
        for (String part : value.split(";")) {
            String p = part.trim();
            if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                try {
                    return Charset.forName(p.substring(8).replace("\"", ""));
                } catch (Exception e) {
                    break;
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    @Override
    public String toString() {
        return value;
    }
}
