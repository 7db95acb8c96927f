package com.netease.ncg.hex;

import android.content.pm.ApplicationInfo;

import com.netease.android.cloudgame.application.CGApp;

import java.io.File;

/**
 * The native libraries the app ships and where NativeLibLoader finds them. In auto-load mode only
 * the listed libraries are loaded (through System.loadLibrary): the wallet SDK's epay-crypto,
 * rcollect and sec-lib. Debug and release builds ship the same list.
 */
public final class NativeLibConfig {
    public static final String[] releaseLibs = {"epay-crypto", "rcollect", "sec-lib"};
    public static final String[] debugLibs = releaseLibs;

    /** The application's native library directory, set by initLibPaths. */
    public static volatile String releaseLibDir;
    public static volatile String debugLibDir;

    private NativeLibConfig() {
    }

    /** True when the application is built debuggable. */
    public static boolean isDebugBuild() {
        ApplicationInfo info = CGApp.getApplication().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Reads the library directories from the application once. */
    public static void initLibPaths() {
        if (releaseLibDir != null) {
            return;
        }
        String dir = CGApp.getApplication().getApplicationInfo().nativeLibraryDir;
        debugLibDir = dir;
        releaseLibDir = dir;
    }

    public static String getLibDir(boolean debug) {
        initLibPaths();
        return debug ? debugLibDir : releaseLibDir;
    }

    public static boolean isAutoLoadLib(String lib) {
        for (String it : isDebugBuild() ? debugLibs : releaseLibs) {
            if (it.equals(lib)) {
                return true;
            }
        }
        return false;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isLoaded(String lib) {
        return NativeLibLoader.getInstance().loadedLibs.containsKey(lib);
    }
}
