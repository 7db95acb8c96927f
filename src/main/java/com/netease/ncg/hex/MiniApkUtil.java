package com.netease.ncg.hex;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The downloaded full game apk as the sandbox (va) install sees it: where it lies, its native
 * libraries copied out for the device's ABI, and whether that install is ready.
 */
public final class MiniApkUtil {
    /** Names of the apk's native libraries of the chosen ABI ("game" for libgame.so), in apk order. */
    public static String[] supportedLibraries;
    /** Whether the apk brought any native library. */
    public static boolean hasSupportLibrary;

    private MiniApkUtil() {
    }

    /** The downloaded apk: <external files>/enhance/name. */
    public static File getApkFile(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        return new File((dir != null ? dir.getAbsolutePath() : null) + File.separator + "enhance", name);
    }

    /**
     * 0 once the apk is ready in the sandbox (installMiniGame succeeded), 1 while it is not.
     */
    public static int getInstallStatus() {
        return SpUtil.INSTANCE.getBooleanWithDefault("cg_racoon_apk_ready", false) ? 0 : 1;
    }

    /**
     * Copies the native libraries of the first ABI the device supports and the apk carries into
     * <files>/merge_so, filling supportedLibraries. Returns that directory, or "" on failure.
     */
    public static String copySo(Context context, String apkPath) {
        File outDir = new File(context.getFilesDir(), "merge_so");
        try (ZipFile zip = new ZipFile(apkPath)) {
            for (String abi : Build.SUPPORTED_ABIS) {
                String prefix = "lib/" + abi + "/";
                List<String> names = new ArrayList<>();
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (entry.isDirectory() || !name.startsWith(prefix) || !name.endsWith(".so")
                            || name.indexOf('/', prefix.length()) >= 0) {
                        continue;
                    }
                    String fileName = name.substring(prefix.length());
                    if (!outDir.exists()) {
                        outDir.mkdirs();
                    }
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(new File(outDir, fileName))) {
                        byte[] buf = new byte[64 * 1024];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    // "libgame.so" -> "game"
                    names.add(fileName.substring(fileName.startsWith("lib") ? 3 : 0, fileName.length() - 3));
                }
                if (!names.isEmpty()) {
                    supportedLibraries = names.toArray(new String[0]);
                    return outDir.getAbsolutePath();
                }
            }
            // an apk without native code has nothing to copy
            supportedLibraries = new String[0];
            return outDir.getAbsolutePath();
        } catch (Exception e) {
            Logger2.printErrorStack("MiniApkUtil", e);
            return "";
        }
    }

    public static boolean isSoReady(String soPath) {
        File so = new File(soPath);
        return so.isFile() && so.length() > 0;
    }
}
