package com.netease.ncg.hex;

/**
 * Another name of ImageLoadOptions.
 */
public class GlideOptions extends ImageLoadOptions {
    public GlideOptions(String url) {
        super(url);
    }
}
