package com.netease.android.cloudgame;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * String tools keyed by init: encode and decode wrap the text exchanged with the servers, hash signs
 * content for them. NativeTools loads the "tools" library before using this class; the transform
 * itself is plain Java, so a server can use the same pair.
 * encode(s) = Base64(UTF-8 bytes of s XOR a keystream), the keystream being SHA-256(key || counter)
 * blocks of the key set by init; decode is its inverse.
 */
public final class Tools {

    private static volatile String key = "";

    private Tools() {
    }

    /** Sets the key every later encode and decode use; null counts as "". */
    public static void init(String newKey) {
        key = newKey == null ? "" : newKey;
    }

    public static String encode(String text) {
        return encode(key, text);
    }

    public static String decode(String text) {
        return decode(key, text);
    }

    /** encode with an explicit key, for a server that holds several. */
    public static String encode(String withKey, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(xor(withKey, data));
    }

    /** decode with an explicit key; throws IllegalArgumentException when text is not Base64. */
    public static String decode(String withKey, String text) {
        byte[] data = Base64.getDecoder().decode(text);
        return new String(xor(withKey, data), StandardCharsets.UTF_8);
    }

    /**
     * Lowercase hex SHA-256 of the package name of context (when it is a Context), a ':' and the
     * content (null counts as "").
     */
    public static String hash(Object context, String content) {
        String packageName = context instanceof Context ? ((Context) context).getPackageName() : "";
        String input = packageName + ":" + (content == null ? "" : content);
        byte[] digest = sha256().digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    private static byte[] xor(String withKey, byte[] data) {
        byte[] keyBytes = (withKey == null ? "" : withKey).getBytes(StandardCharsets.UTF_8);
        MessageDigest digest = sha256();
        byte[] out = new byte[data.length];
        byte[] block = null;
        for (int i = 0; i < data.length; i++) {
            int offset = i % 32;
            if (offset == 0) {
                int counter = i / 32;
                digest.update(keyBytes);
                digest.update(new byte[] {
                        (byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
                block = digest.digest();
            }
            out[i] = (byte) (data[i] ^ block[offset]);
        }
        return out;
    }

    private static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
