/*
 * Builds per-user directories under the app's external cache directory, plus a "log" directory
 * inside the "lg" user directory, and creates them only when asked. The cache root is read again
 * on every call, not cached.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;

import com.netease.android.cloudgame.application.CGApp;

import java.io.File;

public final class AppCacheDirs {
    public static final AppCacheDirs INSTANCE = new AppCacheDirs();

    public final File getLogDir(boolean create) {
        File logDir = new File(getUserDir("lg", false), "log");
        if (create && !logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir;
    }

    /**
     * Throws for a null or empty userId and returns null when no external cache directory is
     * available. Example: root "/x/cache" with userId "lg" gives "/x/cache/lg/".
     */
    public final File getUserDir(String userId, boolean create) {
        if (userId == null) {
            Checks.throwParameterIsNull("userId");
            throw null;
        } else if (!(!TextUtils.isEmpty(userId))) {
            throw new AssertionError("UserId is null or empty!");
        } else if (TextUtils.isEmpty(getCacheRoot())) {
            return null;
        } else {
            File file = new File(getCacheRoot() + '/' + userId + '/');
            if (create && !file.exists()) {
                file.mkdirs();
            }
            return file;
        }
    }

    public final String getCacheRoot() {
        File cacheDir = CGApp.getApplication().getExternalCacheDir();
        return cacheDir != null ? cacheDir.getAbsolutePath() : null;
    }
}
