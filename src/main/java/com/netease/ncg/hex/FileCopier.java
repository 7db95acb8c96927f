package com.netease.ncg.hex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one file to another (File.copyTo of Kotlin with its optional arguments: bit 4 of mask
 * means the default buffer size).
 */
public final class FileCopier {
    public static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

    private FileCopier() {
    }

    /**
     * Copies source to target, making target's folders. An existing target is replaced only when
     * overwrite is set, else an IOException is thrown. Returns target.
     */
    public static File copyTo(File source, File target, boolean overwrite, int bufferSize, int mask) throws IOException {
        if ((mask & 4) != 0 || bufferSize <= 0) {
            bufferSize = DEFAULT_BUFFER_SIZE;
        }
        if (!source.exists()) {
            throw new IOException("The source file doesn't exist: " + source);
        }
        if (target.exists()) {
            if (!overwrite || !target.delete()) {
                throw new IOException("The destination file already exists: " + target);
            }
        }
        if (source.isDirectory()) {
            if (!target.mkdirs()) {
                throw new IOException("Failed to create target directory: " + target);
            }
            return target;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[bufferSize];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
