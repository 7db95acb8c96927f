package com.netease.ncg.hex;

/**
 * The image loader's type as some callers hold it; ImageLoader is the one implementation.
 */
public interface ImageLoaderBase extends Marker {
}
