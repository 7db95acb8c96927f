/*
 * Reads the SHA1-Digest-Manifest value from the installed APK's META-INF/CERT.SF signature file
 * and serves it as a channel hash, cached at two levels. getChannelHash checks the static
 * in-memory field first. It then checks the "ncg_channel" SharedPreferences value, which it trusts
 * only while the package's lastUpdateTime matches the one stored by an earlier call. When the
 * package has changed or nothing is stored, it opens the APK as a zip and scans its entries for
 * the signature file. It writes whatever it found, possibly an empty string, back to preferences.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取 APK 中 META-INF/CERT.SF 的 SHA1-Digest-Manifest 值
 */
public class ApkChannelReader {

    /**
     * Preference key for the last extracted hash; an empty stored value counts as absent and leads
     * to a rescan.
     */
    private static final String KEY = "package_cache_hash";
    private static final String PACKAGE_LAST_UPDATE_TIME = "package_last_update_time";
    /**
     * Process-wide memory cache shared by every caller; once it is non-empty, calls return it
     * without reading preferences or the APK.
     */
    public static String cachedChannelHash = "";

    /**
     * 安装包未更新时优先返回缓存的值
     */
    public static String getChannelHash(Context context) {
        // A null context yields "" and leaves both caches untouched.
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(cachedChannelHash)) {
            return cachedChannelHash;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ncg_channel", Context.MODE_PRIVATE);
        String apkPkgName = context.getPackageName();
        boolean packageChanged = false;
        // Defaults to 0, so on the first run any real update time differs and forces a scan.
        long lastPackageUpdateTime = sharedPreferences.getLong(PACKAGE_LAST_UPDATE_TIME, 0);
        try {
            long updateTime = context.getPackageManager().getPackageInfo(apkPkgName,
                    0).lastUpdateTime;
            // The new time is stored before the scan, so later calls compare against it even if
            // the scan finds nothing. If getPackageInfo throws, packageChanged stays false and the
            // stored hash is used.
            if (lastPackageUpdateTime != updateTime) {
                packageChanged = true;
                sharedPreferences.edit().putLong(PACKAGE_LAST_UPDATE_TIME, updateTime).apply();
            }
        } catch (Exception ignored) {

        }
        if (!packageChanged) {
            // Assigning here also fills the memory cache, so later calls return at the first cache
            // check.
            cachedChannelHash = sharedPreferences.getString(KEY, "");
            if (!TextUtils.isEmpty(cachedChannelHash)) {
                return cachedChannelHash;
            }
        }
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 8192);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            File sourceDir = new File(applicationInfo.sourceDir);
            ZipFile zipFile = null;
            InputStream inputStream0 = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            try {
                zipFile = new ZipFile(sourceDir);
                ZipEntry zipEntry;
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                // Labelled so the inner line loop can leave both loops at the first match.
                search:
                while (entries.hasMoreElements()) {
                    zipEntry = entries.nextElement();
                    // Prefix match: entries are read in zip order, and the first one whose name
                    // starts with this path and contains the digest line ends the search.
                    if (zipEntry.getName().startsWith("META-INF/CERT.SF")) {
                        inputStream0 = zipFile.getInputStream(zipEntry);
                        inputStreamReader = new InputStreamReader(inputStream0);
                        reader = new BufferedReader(inputStreamReader);
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (line.startsWith("SHA1-Digest-Manifest:")) {
                                // Keeps everything after the prefix as is: "SHA1-Digest-Manifest:
                                // abc" gives " abc", with its leading space.
                                cachedChannelHash = line.replace("SHA1-Digest-Manifest:", "");
                                break search;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Logger2.printException(ex);
            } finally {
                // Each close has its own try, so one failing close does not stop the others.
                try{
                    if(zipFile != null){
                        zipFile.close();
                    }
                }catch(IOException e){ }
                try{
                    if(inputStream0 != null){
                        inputStream0.close();
                    }
                }catch(IOException e){ }
                try{
                    if(inputStreamReader != null){
                        inputStreamReader.close();
                    }
                }catch(IOException e){ }
                try{
                    if(reader != null){
                        reader.close();
                    }
                }catch(IOException e){ }
            }
        }
        // An empty result is stored as well; the emptiness checks treat it as absent, so every
        // call retries the scan until a value is found.
        sharedPreferences.edit().putString(KEY, cachedChannelHash).apply();
        return cachedChannelHash;
    }
}
