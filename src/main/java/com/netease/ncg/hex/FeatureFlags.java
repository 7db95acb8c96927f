package com.netease.ncg.hex;

/**
 * The default answer of DownloadListener.shouldSkip for listeners that keep no record of finished
 * files: nothing is skipped, so every file is downloaded.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled(DownloadListener listener, String fileName, long version) {
        return false;
    }
}
