/*
 * Both fields refer to ImageLoader.instance, so either name reaches the same loader.
 */
package com.netease.ncg.hex;

/**
 * Holds the shared image loader.
 */
public final class ImageLoaderHolder {
    public static final ImageLoader loader = ImageLoader.instance;
    public static final ImageLoader instance = ImageLoader.instance;

    private ImageLoaderHolder() {
    }
}
