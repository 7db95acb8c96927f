package com.netease.ncg.hex;

/**
 * Holds the shared image loader (impl and imageLoader are the same instance).
 */
public final class ServiceHolder {
    public static final ImageLoader impl = ImageLoader.instance;
    public static final ImageLoader imageLoader = ImageLoader.instance;

    private ServiceHolder() {
    }

    public static final class Companion {
        public static final ImageLoader impl = ImageLoader.instance;

        private Companion() {
        }
    }
}
