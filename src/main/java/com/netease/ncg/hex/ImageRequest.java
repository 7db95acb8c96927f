package com.netease.ncg.hex;

import android.graphics.drawable.Drawable;

/**
 * Another name of ImageLoadOptions; errorImage is its error drawable.
 */
public class ImageRequest extends ImageLoadOptions {
    public ImageRequest(String url) {
        super(url);
    }

    public Drawable getErrorImage() {
        return errorDrawable;
    }

    public void setErrorImage(Drawable drawable) {
        errorDrawable = drawable;
    }
}
