package com.netease.ncg.hex;

import java.nio.ByteBuffer;

import org.java_websocket.util.Charsetfunctions;

/**
 * Checks that a frame payload is well-formed UTF-8.
 */
public final class Utf8Validator {
    private Utf8Validator() {
    }

    public static boolean isValidUtf8(ByteBuffer data) {
        return Charsetfunctions.isValidUTF8(data);
    }
}
