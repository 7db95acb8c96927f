package com.netease.ncg.hex;

/**
 * Holds the shared image loader.
 */
public final class ImageLoaders {
    public static final ImageLoader imageLoader = ImageLoader.instance;

    private ImageLoaders() {
    }
}
