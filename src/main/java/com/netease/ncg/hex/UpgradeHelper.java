/*
 * Checks the server for a newer app build, then downloads, verifies and installs the APK.
 * requestUpgrade compares the server's version with the local version code. startDownload then
 * loads the saved cache record, waits for the remote content length, and either reports an already
 * complete file or starts a resumable download into the app's files directory. The manager is
 * itself the download callback: each start, status change and completion writes the url, progress,
 * file timestamp and md5 into the enhance_upgrade_cache preferences and then reports to the
 * listeners. installApk hands the finished file to an install intent and falls back to a browser
 * link.
 */
package com.netease.ncg.hex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.R;
import com.netease.android.cloudgame.enhance.upgrade.UpgradeResponse;
import com.netease.android.cloudgame.network.ContentLengthCache;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Iterator;

public class UpgradeHelper {
    /**
     * The single shared manager; its listeners, task and response serve as state for the whole
     * process.
     */
    public static final UpgradeManager INSTANCE = new UpgradeManagerImpl();
    public static final String TAG = "n7";

    /**
     * In-memory copy of the enhance_upgrade_cache record: the url downloaded, the bytes written
     * (progress), the file's lastModified (last) and the md5, which stays empty until a download
     * completes.
     */
    public static class CacheInfo {
        public long last;
        public long progress;
        public String md5;
        public String url;

        /**
         * Created only inside UpgradeHelper, as the manager's cacheInfo.
         */
        private CacheInfo() {
        }

        // When given, the md5 argument must match the md5 stored with the completed download.
        public static boolean matchesCache(CacheInfo info, String url, long progress, long last, String md5) {
            // True only when the cached url is non-empty and equal, and progress and last both
            // equal the given values. For example, a record saved after completion matches when
            // progress equals the remote content length and the APK's timestamp is unchanged.
            return !TextUtils.isEmpty(info.url) && info.url.equals(url) && info.progress == progress && info.last == last
                    && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(info.md5));
        }
    }

    public interface UpgradeListener {
        void onCancel();

        void onComplete();

        void onError(int code, String message);

        void onProgress(long progress, long all);

        void onStopped();

        void onUpgradeInfo(@NonNull UpgradeResponse upgrade);
    }

    /**
     * Runs the upgrade flow and also acts as the DownloadListener of its FileDownloader; each
     * callback is passed on to the listeners.
     */
    public static class UpgradeManagerImpl implements UpgradeManager, DownloadListener {
        public final CacheInfo cacheInfo = new CacheInfo();
        /**
         * A HashSet, so adding the same listener twice registers it once, and the order of
         * notification is not defined.
         */
        public final HashSet<UpgradeListener> listeners = new HashSet<>(2);
        /**
         * Created once by startDownload and then reused; every use casts it to FileDownloader.
         */
        public @Nullable
        ConfigMarker2 task;
        /**
         * The response being downloaded. startDownload sets it, and the callbacks, installApk and
         * verifyFile read it.
         */
        public @Nullable
        UpgradeResponse upgradeResponse;

        public static boolean resolveVersion(UpgradeManagerImpl manager, final UpgradeResponse sub) {
            return false;
        }

        /**
         * Marks the current DownloadTask as paused rather than cancelling it, then reports
         * onStopped to every listener even when no task exists.
         */
        public void pause() {
            ConfigMarker2 download = this.task;
            if (download != null) {
                DownloadTask task = ((FileDownloader) download).task;
                if (task != null) {
                    task.isPaused = true;
                }
            }

            Iterator<UpgradeListener> mListeners = this.listeners.iterator();
            while (mListeners.hasNext()) {
                ((UpgradeListener) mListeners.next()).onStopped();
            }
        }

        /**
         * Cancels the download through the downloader and reports onCancel to every listener; the
         * cache record is left unchanged.
         */
        public void resume() {
            ConfigMarker2 download = this.task;
            if (download != null) {
                ((FileDownloader) download).cancel();
            }

            Iterator<UpgradeListener> mListeners = this.listeners.iterator();
            while (mListeners.hasNext()) {
                mListeners.next().onCancel();
            }
        }

        @Override
        public void onDownloadComplete(File file) {
            // Saves a complete record, with progress set to the file's length and the expected
            // md5, so a later non-forced startDownload can match it and skip the download.
            if (upgradeResponse != null) {
                Context context = AppHolder.getContext();
                String url = upgradeResponse.downloadUrl;
                String k = "enhance_upgrade_cache";
                SharedPreferences.Editor editor = context.getSharedPreferences((String)k, 0).edit();
                k = "url";
                editor.putString((String)k, url);
                k = "progress";
                editor.putLong((String)k, file.length());
                k = "last";
                editor.putLong((String)k, file.lastModified());
                k = "md5";
                editor.putString((String)k, this.upgradeResponse.md5);
                editor.apply();
            }

            // Listeners get onComplete even when no response was set and nothing was saved.
            Iterator<UpgradeListener> mListeners = this.listeners.iterator();
            while (mListeners.hasNext()) {
                mListeners.next().onComplete();
            }
        }

        @Override
        public void onProgress(long downloadedBytes, long totalBytes) {
            Iterator<UpgradeListener> list = this.listeners.iterator();
            while (list.hasNext()) {
                list.next().onProgress(downloadedBytes, totalBytes);
            }
        }

        @Override
        public void onStatusChanged(int status, long downloadedBytes) {
            if (upgradeResponse != null) {
                Context context = AppHolder.getContext();
                String url = upgradeResponse.downloadUrl;
                long lastModified = getApkFile().lastModified();
                String k = "enhance_upgrade_cache";
                SharedPreferences.Editor editor = context.getSharedPreferences((String)k, 0).edit();
                k = "url";
                editor.putString((String) k, url);
                k = "progress";
                editor.putLong((String)k, downloadedBytes);
                k = "last";
                editor.putLong((String)k, lastModified);
                k = "md5";
                // An empty md5 marks the record as unfinished; such a record matches only calls to
                // matchesCache that pass no expected md5.
                editor.putString((String)k, "");
                editor.apply();
            }

            int msgId;
            // Codes 1 to 6 each pick a message resource. Any other code throws after the record is
            // already saved and before any listener is told.
            switch (status) {
                case 1: {
                    msgId = R.string.enhance_upgrade_err_user_cancel;
                    break;
                }
                case 2: {
                    msgId = R.string.enhance_upgrade_err_net_error;
                    break;
                }
                case 3: {
                    msgId = R.string.enhance_upgrade_err_no_space;
                    break;
                }
                case 4: {
                    msgId = R.string.enhance_upgrade_err_check_error;
                    break;
                }
                case 5: {
                    msgId = R.string.enhance_upgrade_err_unknow_error;
                    break;
                }
                case 6: {
                    msgId = R.string.enhance_upgrade_connection_timeout;
                    break;
                }
                default: {
                    throw new IllegalArgumentException("unknown error code");
                }
            }

            String msg = getString3(msgId);
            Iterator<UpgradeListener> mListeners = this.listeners.iterator();
            while (mListeners.hasNext()) {
                mListeners.next().onError(status, msg);
            }
        }

        @Override
        public void onStart(long downloadedBytes) {
            if (upgradeResponse != null) {
                String k = "enhance_upgrade_cache";
                SharedPreferences.Editor editor = AppHolder.getContext().getSharedPreferences(k, 0).edit();
                k = "url";
                editor.putString(k, upgradeResponse.downloadUrl);
                k = "progress";
                editor.putLong((String)k, downloadedBytes);
                k = "last";
                editor.putLong((String)k, getApkFile().lastModified());
                k = "md5";
                editor.putString((String)k, "");
                editor.apply();
            }

            Iterator<UpgradeListener> mListeners = this.listeners.iterator();
            while (mListeners.hasNext()) {
                mListeners.next().onStopped();
            }
        }

        @Override
        public boolean shouldSkip(String command, long downloadedBds) {
            return FeatureFlags.isEnabled(this, command, downloadedBds);
        }

        public void requestUpgrade(final Context context, final String source, final boolean silent,
                                   final UpgradeHelper.ResponseCallback responseCallback, @Nullable SimpleHttp.FailureCallback errorCallback) {
            // Captured by the callbacks below as the local version to compare against.
            final int version = AppInfoUtils.getVersionCode();

            SimpleHttp.GetRequest<UpgradeResponse> request = new SimpleHttp.GetRequest<UpgradeResponse>(StringUtils.concat(StringUtils.newBuilder(),
                    RuntimeEnv.config.apiUrl,
                    "/api/v2/micro_versions/@current")) {
                {
                    String k = "app_channel";
                    String app_channel_value = "netease.ncg_cloudgame_smdy_cpt_dev";
                    this.params.put(k, app_channel_value);
                    k = "ncg_channel";
                    app_channel_value = "dwrg_mini_mpay";
                    this.params.put(k, app_channel_value);
                    k = "game_code";
                    app_channel_value = "dwrg_mini_mpay";
                    this.params.put(k, app_channel_value);
                    k = "package_name";
                    this.params.put(k, AppHolder.getContext().getPackageName());
                    k = "version_code";
                    this.params.put(k, version);
                    // Runs on success: hasUpgrade and isNewVersion are true only when the server
                    // version is higher. Example: local 120 and server 121 make both true; server
                    // 120 makes both false and deletes any stale NCGUpgrade.apk.
                    this.successCallback = (response) -> {
                        response.hasUpgrade = false;

                        response.isNewVersion = (response.version > version);

                        if (silent) {
                            UpgradeHelper.UpgradeManagerImpl.resolveVersion(UpgradeManagerImpl.this, response);
                        }
                        // Missing tips are replaced with the enhance_upgrade_need string, so the
                        // callback receives text.
                        String tips = response.tips;
                        if (TextUtils.isEmpty(tips)) {
                            tips = AppHolder.getContext().getString(R.string.enhance_upgrade_need);
                        }

                        response.tips = tips;

                        if (response.version > version) {
                            response.hasUpgrade = true;
                        }
                        else {
                            File file = getApkFile();

                            if (file.exists()) {
                                file.delete();
                            }
                        }

                        // Called after the APK cleanup, on every successful response.
                        responseCallback.onResponse(response);
                    };
                    // Shows a toast with the error type only when not silent; errorCallback may be
                    // null.
                    this.failureCallback = (errorType, message) -> {
                        if (!silent) {
                            GamingUtils.showToastText("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef[" + errorType + "]");
                        }

                        if (errorCallback != null) {
                            errorCallback.onFailure(errorType, message);
                        }
                    };
                }
            };
            SimpleHttp.instance.send(request);
        }

        @UiThread
        public void startDownload(final UpgradeResponse upgradeResponse, final boolean force) {
            this.upgradeResponse = upgradeResponse;
            final File apkFile = this.getApkFile();
            final CacheInfo cacheInfo = this.cacheInfo;
            SharedPreferences cacheSp = AppHolder.getContext()
                    .getSharedPreferences("enhance_upgrade_cache", 0);
            cacheInfo.url = cacheSp.getString("url", "");
            cacheInfo.progress = cacheSp.getLong("progress", 0L);
            cacheInfo.last = cacheSp.getLong("last", 0L);
            cacheInfo.md5 = cacheSp.getString("md5", "");
            // The downloader is kept across calls, so a second startDownload reuses it.
            if (this.task == null) {
                this.task = GamingUtils.createMediaSession();
            }

            final String downloadUrl = upgradeResponse.downloadUrl;
            final ValueProvider prepareDownload = () -> {
                return prepareDownload(force,upgradeResponse,apkFile);
            };

            // prepareDownload runs only from this callback, after the content length for the URL
            // has been fetched. It reads that length from the content_length_file preferences.
            ContentLengthCache.fetchContentLength(downloadUrl, () -> {
                prepareDownload.invoke();
                return kotlin.Unit.INSTANCE;
            });
        }

        /**
         * Either reports a download that is already complete or starts a new or resumed one; force
         * skips both the cache match and the resume offset.
         */
        public kotlin.Unit prepareDownload(boolean force, UpgradeResponse upgradeResponse, File apkFile) {
            if (!force) {
                String downloadUrl = upgradeResponse.downloadUrl;
                // A cached file matching the remote content length counts as already downloaded
                long contentLength = CGApp.getApplication().getSharedPreferences("content_length_file", 0).getLong(downloadUrl, 0L);
                // On a match, listeners get onUpgradeInfo and then onComplete, and no download
                // starts. A length that was never stored reads as 0.
                if (CacheInfo.matchesCache(this.cacheInfo, downloadUrl, contentLength, apkFile.lastModified(), upgradeResponse.md5)) {
                    Iterator<UpgradeListener> infoListeners = this.listeners.iterator();
                    while (infoListeners.hasNext()) {
                        ((UpgradeHelper.UpgradeListener) infoListeners.next()).onUpgradeInfo(upgradeResponse);
                    }

                    Iterator<UpgradeListener> completeListeners = this.listeners.iterator();
                    while (completeListeners.hasNext()) {
                        completeListeners.next().onComplete();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            }

            // Resume from the cached progress when the partial file is still the same one
            long size = (!force && this.cacheInfo.url.equals(upgradeResponse.downloadUrl) && apkFile.exists() && apkFile.isFile() && this.cacheInfo.last == apkFile.lastModified()) ? this.cacheInfo.progress : 0;

            // Example: a cached url that is equal, a file that is present with an unchanged
            // lastModified, and 5000000 bytes recorded give a start offset of 5000000. A touched
            // file, a different URL or force gives 0.
            ConfigMarker2 download = this.task;
            // The directory and file name must match getApkFile, which verifyFile and installApk
            // read.
            DownloadTask subTask = new DownloadTask(upgradeResponse.downloadUrl, this.getString(), "NCGUpgrade.apk", size);
            ((FileDownloader) download).start(subTask);
            ((FileDownloader) this.task).callback = this;
            Iterator<UpgradeListener> mListeners = this.listeners.iterator();
            while (mListeners.hasNext()) {
                (mListeners.next()).onUpgradeInfo(upgradeResponse);
            }
            return kotlin.Unit.INSTANCE;
        }

        /**
         * Does nothing if the APK is missing; failures to launch the intent are swallowed.
         */
        public void installApk(Context context) {
            File apkFile = this.getApkFile();
            if (!apkFile.exists()) {
                return;
            }
            NcgLogger.debug(UpgradeHelper.TAG, "current version : " + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT < 24) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.parse("file://" + apkFile.getPath()), "application/vnd.android.package-archive");
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which an activity start needs when
                    // context is not an activity.
                    intent.addFlags(268435456);
                    context.startActivity(intent);

                } catch (Exception e) {
                    // installation failures are ignored
                }
            }
            else {
                Uri uri;
                try {
                    String packageName2 = context.getPackageName();
                    NcgLogger.debug(UpgradeHelper.TAG,"current packageName : " + packageName2);
                    // The authority comes from PackageNameUtils.getPackageName2(). getUriForFile
                    // throws IllegalArgumentException when the file lies outside the provider's
                    // configured paths.
                    uri = FileProvider.getUriForFile(context, PackageNameUtils.getPackageName2(), apkFile);
                }
                catch (IllegalArgumentException e) {
                    // Relax the VM policy so that a file:// URI can be handed out
                    StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
                    StrictMode.setVmPolicy(policy);
                    uri = Uri.fromFile(apkFile);
                }
                catch (Throwable e) {
                    // Any other error sends the user to the download URL, or to the configured
                    // h5Url when there is none.
                    NcgLogger.printThrowableStack(e);
                    UpgradeResponse response = upgradeResponse;
                    if (response == null || TextUtils.isEmpty(response.downloadUrl)) {
                        openUrlFallback(context, RuntimeEnv.INSTANCE.config.h5Url);
                        return;
                    }
                    openUrlFallback(context, this.upgradeResponse.downloadUrl);
                    return;
                }

                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(268435456);
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read the
                    // content URI.
                    intent.addFlags(1);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (Exception e) {
                    // installation failures are ignored
                }
            }
        }

        // Checks the downloaded APK; the passed file is not used.
        @Override
        @WorkerThread
        public boolean verifyFile(File file) {
            // Checks in order: the archive parses as a package, its package name equals the
            // response's, and then the md5 if one is expected. The first check that fails returns
            // false.
            String absolutePath = getApkFile().getAbsolutePath();
            PackageInfo info = null;
            if (absolutePath != null && absolutePath.length() != 0) {
                File apkFile = new File(absolutePath);
                if (apkFile.exists() && apkFile.isFile()) {
                    try {
                        info = CGApp.getApplication().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                    } catch (Exception e) {
                        NcgLogger.printErrorStack("AppUtils", e);
                    }
                }
            }
            if (info == null) {
                return false;
            }
            NcgLogger.info(UpgradeHelper.TAG,
                    "package name: $packageName, mInfo?.appid: ${mInfo?.appid}");
            UpgradeResponse response = this.upgradeResponse;
            // Having no response to compare against also counts as a failure.
            if (response == null || !ExtFunctionsKt.equalsNotEmpty(response.packageName, info.packageName)) {
                return false;
            }
            // An empty expected md5 skips the hash check.
            if (TextUtils.isEmpty(response.md5)) {
                return true;
            }
            try {
                // Compared ignoring case, so an uppercase server hash matches the lowercase hex
                // produced below.
                return response.md5.equalsIgnoreCase(md5Hex(new File(absolutePath)));
            } catch (Exception e) {
                NcgLogger.printErrorStack("AppUtils", e);
                return false;
            }
        }

        /**
         * Reads the file in 8 KB blocks, so the whole APK is never held in memory, and returns 32
         * lowercase hex characters.
         */
        private static String md5Hex(File file) throws Exception {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff keeps a negative byte unsigned: byte -1 becomes 255 and prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }

        /**
         * The download directory: the app's files dir followed by "/enhance_upgrade".
         */
        public final String getString() {
            String str = AppHolder.getContext().getFilesDir().getPath();
            return StringUtils.concat(new StringBuilder().append(str), File.separator, "enhance_upgrade");
        }

        public final String getString3(int resId) {
            return AppHolder.getContext().getString(resId);
        }

        /**
         * Tries to open the URL; whether or not that works, it copies the URL to the clipboard and
         * shows a toast.
         */
        public void openUrlFallback(Context context, String url) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
            catch (Exception e) {
                // the url is still copied below
            }
            // getSystemService may return null, hence the check before setting the clip.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
            ClipData downloadUrl = ClipData.newPlainText("", url);
            if (clipboard != null) {
                clipboard.setPrimaryClip(downloadUrl);
            }
            GamingUtils.showToastText("copied download url");
        }

        /**
         * The one fixed path used for resuming, verifying and installing.
         */
        public final File getApkFile() {
            String upgradeDir = getString();
            File file = new File(upgradeDir, "NCGUpgrade.apk");
            return file;
        }
    }

    /**
     * Receives the version check result after hasUpgrade, isNewVersion and tips are filled in.
     */
    public interface ResponseCallback {
        void onResponse(@NonNull UpgradeResponse upgradeResponse);
    }

    /**
     * Empty type used for INSTANCE; callers must cast to UpgradeManagerImpl to reach its methods.
     */
    public interface UpgradeManager {
    }
}
