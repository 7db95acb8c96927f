package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;

import java.io.File;

/**
 * Takes a file produced on a pool thread and hands it to the callback on the main thread.
 */
public final class FileCallbackPoster implements ThreadPools.Callback2<Object> {
    public final FileProcessor.Callback callback;

    public FileCallbackPoster(FileProcessor.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        CGApp.getMainHandler().post(new FileCallbackRunnable(callback, (File) result));
    }
}
