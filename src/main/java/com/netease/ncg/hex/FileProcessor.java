package com.netease.ncg.hex;

import java.io.File;

/**
 * Work that produces a file off the main thread.
 */
public interface FileProcessor {
    /** Gets the produced file, or null when there is none. */
    interface Callback {
        void onResult(File file);
    }
}
