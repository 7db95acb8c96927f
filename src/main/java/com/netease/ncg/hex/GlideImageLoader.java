package com.netease.ncg.hex;

/**
 * Another name of ImageLoader; the shared instance is one of these.
 */
public class GlideImageLoader extends ImageLoaderImpl {
}
