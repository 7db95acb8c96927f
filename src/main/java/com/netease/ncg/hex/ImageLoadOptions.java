package com.netease.ncg.hex;

import android.graphics.drawable.Drawable;

/**
 * What to load into an image view: the url (or local path), the drawable shown while loading, the
 * one shown when loading fails, and an optional listener told of the result.
 */
public class ImageLoadOptions {
    public final String url;
    public Drawable placeholder;
    public Drawable errorDrawable;
    public int placeholderRes;
    public RequestListener<Object> listener;

    public ImageLoadOptions(String url) {
        this.url = url;
    }
}
