package com.netease.ncg.hex;

import java.io.File;

/**
 * Hears one video download (VideoData.listener).
 */
public interface ShareCallback {
    void onStart();

    void onFileReady(File file);

    /** code is the downloader's status; fileSize the bytes written until then. */
    void onError(int code, long fileSize);
}
