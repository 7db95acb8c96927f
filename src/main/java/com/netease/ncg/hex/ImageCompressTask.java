/*
 * A Callable that compresses an image into a "compress" folder under the app cache and returns the
 * compressor's result, or null when no cache directory exists or any step throws.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;

import java.io.File;
import java.util.concurrent.Callable;

public final class ImageCompressTask<V> implements Callable {
    public final String prefix;
    public final String sourcePath;

    @Override
    public Object call() {
        try {
            File fileDir = CGApp.getApplication().getExternalCacheDir();
            // Falls back to the internal cache when external storage gives no directory.
            if (fileDir == null) {
                fileDir = CGApp.getApplication().getCacheDir();
            }

            // If both cache directories are null the task skips compression and returns null.
            if (fileDir != null) {
                File cacheDir = new File(fileDir, "compress");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                String baseName = FileNameKt.getBaseName(sourcePath);

                // The output name is prefix plus the source's base name plus ".jpg". When no base
                // name is found, the current time in milliseconds takes its place.
                String fileName = this.prefix + (baseName == null ? String.valueOf(System.currentTimeMillis()) : baseName) + ".jpg";
                return ImageUtils.compressImage$default(ImageUtils.INSTANCE, sourcePath, cacheDir.getAbsolutePath() + File.separator + fileName, 0L, false, false, 28);
            }
        } catch (Exception e) {
            // Any exception is logged and turns into a null result.
            NcgLogger.printErrorStack("ImageUtils", e);
        }

        return null;
    }

    public ImageCompressTask(String prefix, String sourcePath) {
        this.prefix = prefix;
        this.sourcePath = sourcePath;
    }
}
