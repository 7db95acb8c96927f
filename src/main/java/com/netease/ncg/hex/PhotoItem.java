package com.netease.ncg.hex;

/**
 * One picked photo of the feedback form. type is its upload state: 0 waiting for a token,
 * 1 uploading (progress 0-100), 2 uploaded, 3 failed.
 */
public final class PhotoItem {
    public String path;
    public int progress;
    public int type;
    /** The uploaded file's URL, once type is 2. */
    public String url;

    public PhotoItem(String path, int progress, int type) {
        this.path = path;
        this.progress = progress;
        this.type = type;
    }

    @Override
    public String toString() {
        return "PhotoItem(path=" + path + ", progress=" + progress + ", type=" + type + ")";
    }
}
