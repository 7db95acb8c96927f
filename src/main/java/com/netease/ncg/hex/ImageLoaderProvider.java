package com.netease.ncg.hex;

/**
 * Holds the shared image loader.
 */
public final class ImageLoaderProvider {
    public static final ImageLoader loader = ImageLoader.instance;

    private ImageLoaderProvider() {
    }
}
