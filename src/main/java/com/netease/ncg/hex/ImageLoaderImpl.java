package com.netease.ncg.hex;

/**
 * Another name of ImageLoader.
 */
public class ImageLoaderImpl extends ImageLoader {
}
