/*
 * Runnable that hands a fixed File to a FileProcessor.Callback when run, so the delivery can be
 * scheduled like any other Runnable.
 */
package com.netease.ncg.hex;

import java.io.File;

public final class FileCallbackRunnable implements Runnable {
    public final FileProcessor.Callback callback;
    public final File file;

    @Override
    public final void run() {
        this.callback.onResult(this.file);
    }

    public FileCallbackRunnable(FileProcessor.Callback callback, File file) {
        this.callback = callback;
        this.file = file;
    }
}
