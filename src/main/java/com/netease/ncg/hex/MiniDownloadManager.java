/*
 * Downloads the mini game APK into the app's external files directory and reports its state to
 * registered DownloadListener objects. The inner MiniDownloadHandler takes one of two paths. The
 * first is a plain file download through FileDownloader and DownloadTask. The second, used when
 * PatchUtil allows the space type and the base APK is ready, is a patch session through
 * SessionControl. The URL, progress, file modification time and md5 are cached in the
 * mini_download_cache SharedPreferences, so a later download call can resume from the saved offset
 * or be skipped in shouldSkip. finishDownload sets the is_download_complete flag that isDownloaded
 * checks and tells listeners the download is complete.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.plugin.export.interfaces.DownloadSpaceType;
import com.netease.android.cloudgame.plugin.export.interfaces.PatchUtil;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.android.cloudgame.utils.MiniUtils;

import java.io.File;
import java.util.HashSet;

// mini apk 下载处理类
public class MiniDownloadManager {

    private static final String TAG = "MiniDownloadHandler";

    // 下载状态回调
    public interface DownloadListener {
        // 开始下载，或已有完整的下载缓存
        void onReady(MiniDownloadData entity);
        // 暂停下载
        void onPaused(long progress, long total);
        // 进度回调
        void onProgress(long progress, long total);
        // 下载错误，给用户提示，index为1表示用户主动取消下载
        void onError(int index, String msg);
        // 下载完成
        void onComplete();
        // 恢复下载
        void onResume();
        // mini游戏未安装
        void onNeedDownload();
        // mini游戏已安装
        void onInstalled();
    }

    /**
     * Operations used to drive a mini APK download; the annotations require listeners to be added
     * and removed on the UI thread.
     */
    public interface DownloadController {
        @UiThread
        void addListener(DownloadListener listener);
        @UiThread
        void removeListener(DownloadListener listener);

        boolean isDownloaded();
        File getFile();
        // 上次下载的进度；从缓存获取
        long getProgress();

        void resume();
        void pause();
        void destroy();

        void download(Context context, MiniDownloadData info, boolean forceRedownload, boolean fullSpeed);
        void init(Context context, MiniDownloadData info);
    }

    /**
     * Snapshot of the mini_download_cache preferences, loaded in download and compared in
     * shouldSkip and download to decide whether a saved offset or a finished file can still be
     * used.
     */
    public static final class DownloadCache {
        public String url;
        public Long progress; // 下载进度/已下载大小
        /**
         * Modification time of the APK file when the cache was written; it is compared against the
         * file's current time.
         */
        public Long lastModified;
        public String md5;
    }

    /**
     * Handles one mini APK download and forwards its events to the listeners set; as an inner
     * class, each instance belongs to a MiniDownloadManager.
     */
    public final class MiniDownloadHandler implements DownloadListener2, MiniDownloader.MiniDownloadHandler {
        /**
         * A HashSet, so adding the same listener twice notifies it once; every loop still skips
         * null entries.
         */
        public final HashSet<DownloadListener> listeners = new HashSet<>(2);
        /**
         * Set by download, not by init; verifyFile, shouldSkip and the cache writes read it and
         * either skip their work or compare against null while it is unset.
         */
        public MiniDownloadData info;
        // 缓存的下载信息
        public final DownloadCache cache = new DownloadCache();

        public FileDownloader downloader;
        public DownloadTask downloadTask;
        public boolean fullSpeed;

        public boolean forceRedownload;
        /**
         * Counts onProgress calls so that only every progressStep-th call is logged.
         */
        public int progressCount;
        /**
         * Counts resume calls made without network in patch mode; it is compared against
         * maxResumeRetry.
         */
        public int resumeCount;
        /**
         * Latest byte count from onProgress, reported again by pause and onStart.
         */
        public long downloadedSize;
        public long expectedSize; // 期望下载包大小
        public long apkSize; // 全量包大小
        public long totalSize; // 全量包+patch包总大小

        public final String apkName = "cg_mini_game_apk";
        public final String saveDirName = "enhance";
        /**
         * Number of stages the total size is split into for progress caching; see onProgress.
         */
        public final int progressDivisor = PatchUtil.getProgressMax();
        public final int progressStep = 30;
        /**
         * Index of the next stage at which onProgress writes the cache; it starts at 1 and only
         * grows.
         */
        public int progressStage = 1;
        /**
         * Patch session, obtained in init only when the space type allows patching; every use
         * checks it for null.
         */
        public SessionControl patchDownloader;
        public int maxResumeRetry = 3;
        /**
         * Read once when the handler is created; together with PatchUtil.isPatchMiniApkReady it
         * decides between the patch path and the plain APK path.
         */
        public DownloadSpaceType spaceType = PatchUtil.fetchDownloadSpaceType();

        /**
         * Reads the sizes for the URL, gets the patch session if patching is allowed, then tells
         * the current listeners whether the game is installed. Listeners added later do not get
         * this result, and nothing happens if either argument is null.
         */
        @Override
        public void init(Context context, MiniDownloadData info) {
            if (info == null || context == null) {
                return;
            }
            // sizes[0] is the full APK size and sizes[1] the APK plus patch size, so their
            // difference is the patch size logged below.
            long[] sizes = PatchUtil.getDownloadSizes(info.downloadUrl);
            apkSize = sizes[0];
            totalSize = sizes[1];
            Logger2.info(TAG, "init, downloadSpaceType: " + spaceType
                    + ", patchSize: " + (totalSize - apkSize)
                    + ", apkSize: " + apkSize
                    + ", totalSize: " + totalSize);

            if (PatchUtil.isSpaceTypeAllowed(spaceType)) {
                patchDownloader = PermissionManager.get(SessionControl.class);
            }
            if (MiniUtils.isPackageInstalled(context, info.appId)) {
                for (DownloadListener listener : listeners) {
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            } else {
                for (DownloadListener listener : listeners) {
                    if (listener != null) {
                        listener.onNeedDownload();
                    }
                }
            }
        }

        /**
         * Cancels and then releases the file downloader and pauses the patch session; listeners
         * are not notified.
         */
        @Override
        public void destroy(){
            Logger2.info(TAG, "destroy");
            if(downloader != null){
                downloader.cancel();
            }
            if(downloader != null){
                downloader.release();
            }
            if (patchDownloader != null) {
                patchDownloader.pauseSession();
            }
        }

        /**
         * In patch mode without network, the first maxResumeRetry calls report error 2 and return;
         * after that, an offline call ends the download through finishDownload. Example with
         * maxResumeRetry 3: resumeCount values 0, 1 and 2 report errors, and the fourth offline
         * call finishes.
         */
        @Override
        public void resume() {
            if (PatchUtil.isSpaceTypeAllowed(spaceType) && PatchUtil.isPatchMiniApkReady()) {
                Logger2.info(TAG, "resume patch, " + resumeCount);
                if (!NetworkHelper.INSTANCE.isNetworkConnected()) {
                    if (resumeCount++ < maxResumeRetry) {
                        for (DownloadListener listener: listeners) {
                            if (listener != null) {
                                listener.onError(2, "resume patch no net");
                            }
                        }
                    } else {
                        finishDownload();
                    }
                    return;
                }
                // With network, the patch session is resumed through releaseSession before
                // listeners get onResume.
                if (patchDownloader != null) {
                    patchDownloader.releaseSession();
                }
            } else {
                Logger2.info(TAG, "resume");
                if (downloader != null) {
                    downloader.resume();
                }
            }
            for(DownloadListener listener : listeners){
                if(listener != null){
                    listener.onResume();
                }
            }
        }

        /**
         * Patch mode stops the session and reports progress against totalSize. The plain path only
         * flags the current task as paused and reports against expectedSize, the size passed to
         * shouldSkip.
         */
        @Override
        public void pause() {
            if (PatchUtil.isSpaceTypeAllowed(spaceType) && PatchUtil.isPatchMiniApkReady()) {
                Logger2.info(TAG, "pause patch");
                if (patchDownloader != null) {
                    patchDownloader.stopSession();
                }
                for (DownloadListener listener: listeners) {
                    if (listener != null) {
                        listener.onPaused(downloadedSize, totalSize);
                    }
                }
            } else {
                Logger2.info(TAG, "pause");
                if (downloader != null) {
                    DownloadTask task = downloader.task;
                    if (task != null) {
                        task.isPaused = true;
                    }
                }
                for (DownloadListener listener: listeners) {
                    if (listener != null) {
                        listener.onPaused(downloadedSize, expectedSize);
                    }
                }
            }
        }

        /**
         * Needs both the APK file on disk and the is_download_complete flag, which download clears
         * and finishDownload sets, so a partial file left by an interrupted download does not
         * count.
         */
        @Override
        public boolean isDownloaded(){
            File apk = getApkFile();
            return apk.exists() && apk.isFile() && RemoteConfig.INSTANCE.getBoolean("mini_store", "is_download_complete", false);
        }

        @Override
        public File getFile() {
            return getApkFile();
        }

        @Override
        public void addListener(DownloadListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(DownloadListener listener){
            listeners.remove(listener);
        }

        /**
         * Parses the file as an APK archive and returns false if the file is missing or cannot be
         * parsed. It then compares the archive's version code and name with this app's
         * merge_version_code and merge_version_name meta-data, and its package name with
         * info.appId. Any mismatch or exception calls VaUtil.disableMergeInstall. The return value
         * depends only on the package name matching info.appId.
         */
        @Override
        @WorkerThread
        public boolean verifyFile(File file) {
            String absolutePath = file.getAbsolutePath();
            PackageInfo packageInfo = null;
            if (absolutePath != null && absolutePath.length() != 0) {
                File apk = new File(absolutePath);
                if (apk.exists() && apk.isFile()) {
                    try {
                        packageInfo = CGApp.getApplicationContext().getPackageManager()
                                .getPackageArchiveInfo(apk.getAbsolutePath(), 0);
                    } catch (Exception e) {
                        Logger2.printErrorStack("AppUtils", e);
                        packageInfo = null;
                    }
                }
            }
            if (packageInfo == null) {
                Logger2.error(TAG, "onCheck, packageInfo == null");
                return false;
            }

            String logMsg = "package name: " + packageInfo.packageName;
            logMsg += ", mInfo?.appid: " + (info == null ? null : info.appId);
            Logger2.info(TAG, logMsg);

            try {
                PackageManager pm = CGApp.getApplicationContext().getPackageManager();
                // The host app's meta-data gives the version the downloaded APK must match for
                // merge install.
                ApplicationInfo appInfo = pm.getApplicationInfo(CGApp.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                int mergeVersionCode = appInfo.metaData.getInt("merge_version_code");
                String mergeVersionName = appInfo.metaData.getString("merge_version_name");
                if (mergeVersionName == null) mergeVersionName = "";

                boolean compareVersionCodeResult = false;
                // Before API 28 the int versionCode is used; from API 28 on, the long version code
                // is cast to int before the comparison.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    Logger2.info(TAG, "onCheck versionCode " + packageInfo.versionCode);
                    if (mergeVersionCode != packageInfo.versionCode) {
                        compareVersionCodeResult = false;
                    } else {
                        compareVersionCodeResult = true;
                    }
                } else {
                    Logger2.info(TAG, "onCheck longVersionCode " + (int) packageInfo.getLongVersionCode());
                    if (mergeVersionCode != (int) packageInfo.getLongVersionCode()) {
                        compareVersionCodeResult = false;
                    } else {
                        compareVersionCodeResult = true;
                    }
                }

                String packageVersionName = packageInfo.versionName;
                boolean compareVersionNameResult = ExtFunctionsKt.equalsNotEmpty(mergeVersionName, packageVersionName);
                String packageName = packageInfo.packageName;
                boolean compareIdResult = ExtFunctionsKt.equalsNotEmpty(info == null ? null : info.appId, packageName);

                Logger2.info(TAG, "onCheck, "
                        + mergeVersionCode + ", "
                        + compareVersionCodeResult + ", "
                        + mergeVersionName + ", "
                        + packageVersionName + ", "
                        + (info == null ? null : info.appId) + ", "
                        + packageName);

                // While this remote switch is on, a version name mismatch on its own no longer
                // disables merge install.
                if (RemoteConfig.INSTANCE.getBoolean("mini", "disable_merge_check_version_name", false)) {
                    if (compareVersionCodeResult == false || compareIdResult == false) {
                        Logger2.info(TAG, "disableMergeInstall no check name");
                        VaUtil.disableMergeInstall();
                    }
                } else {
                    if (compareVersionCodeResult == false || compareVersionNameResult == false || compareIdResult == false) {
                        Logger2.info(TAG, "disableMergeInstall");
                        VaUtil.disableMergeInstall();
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the meta-data, such as a null metaData bundle,
                // disables merge install but still returns the package name check.
                Logger2.printErrorStackWithMessage(TAG, e, "read mergeVersion with exception");
                VaUtil.disableMergeInstall();
                return ExtFunctionsKt.equalsNotEmpty(info == null ? null : info.appId, packageInfo.packageName);
            }

            return ExtFunctionsKt.equalsNotEmpty(info == null ? null : info.appId, packageInfo.packageName);
        }


        /**
         * Records downloadSize as expectedSize. Unless a forced redownload was requested, it skips
         * the transfer when the cached URL, byte count and file time all match. Example: a
         * matching URL, cached progress 5000 with downloadSize 5000 and equal times gives onReady,
         * finishDownload and true, while a cached progress of 4000 returns false.
         */
        @Override
        public boolean shouldSkip(String url, long downloadSize) {
            expectedSize = downloadSize;
            if (!forceRedownload) {
                long lastModified = getApkFile().lastModified();
                // 缓存的地址、大小和文件修改时间都一致，说明已下载完成
                if (!TextUtils.isEmpty(cache.url) && TextUtils.equals(cache.url, url)
                        && cache.progress != null && cache.progress == downloadSize
                        && cache.lastModified != null && cache.lastModified == lastModified) {
                    for (DownloadListener listener : listeners) {
                        if (info != null && listener != null) {
                            listener.onReady(info);
                        }
                    }
                    finishDownload();
                    return true;
                }
            }
            return false;
        }

        /**
         * Patch mode is checked first and returns before the null checks: it starts the patch
         * session if allowed and otherwise finishes at once. The plain path stops if the package
         * is installed, clears the completion flag, loads the cache, and starts a DownloadTask
         * from the cached offset when the URL matches, the file exists and its time is valid.
         */
        @UiThread
        @Override
        public void download(Context context, MiniDownloadData info, boolean forceRedownload, boolean fullSpeed){
            if (PatchUtil.isPatchMiniApkReady()) {
                if (PatchUtil.isSpaceTypeAllowed(spaceType)) {
                    boolean fullSpeed2 = this.fullSpeed;
                    Logger2.info(TAG, "start downloadPatch");
                    if (patchDownloader != null) {
                        patchDownloader.bindSession(new DownloadSessionFactoryImpl(this), fullSpeed2);
                    }
                } else {
                    finishDownload();
                }
                return;
            }
            if(info == null || context == null){
                return;
            }
            Logger2.info(TAG, "start download");
            if (MiniUtils.isPackageInstalled(context, info.appId)) {
                for (DownloadListener listener : listeners) {
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
                return;
            }

            // Stored before the cache is read because shouldSkip and the callbacks read these
            // fields later.
            this.forceRedownload = forceRedownload;
            this.info = info;
            // Clearing the flag keeps isDownloaded false until finishDownload runs again.
            RemoteConfig.INSTANCE.putBoolean("mini_store", "is_download_complete", false);

            File file = getApkFile();
            SharedPreferences sharedPreferences = CGApp.getApplicationContext().getSharedPreferences("mini_download_cache", 0);
            cache.url = sharedPreferences.getString("url", "");
            cache.progress = sharedPreferences.getLong("progress", 0L);
            cache.lastModified = sharedPreferences.getLong("last", 0L);
            cache.md5 = sharedPreferences.getString("md5", "");
            long progress = 0;
            boolean timeValid = false;
            // Created once and reused by later download calls.
            if(downloader == null){
                downloader = (FileDownloader) GamingUtils.createMediaSession();
            }

            // 修改时间相差一分钟内仍认为缓存有效
            if (cache.lastModified == null || cache.lastModified != file.lastModified()) {
                // Example: a cached time of 1,000,000 ms against a file time of 1,030,000 ms
                // differs by 30,000 ms, which is under 60,000, so the cache is still accepted.
                if (cache.lastModified != null && Math.abs(cache.lastModified - file.lastModified()) < 60000) {
                    timeValid = true;
                }
            } else {
                timeValid = true;
            }

            // Any mismatch leaves progress at 0, so the task starts from the beginning.
            if(!forceRedownload && TextUtils.equals(cache.url, info.downloadUrl) && file.exists() &&file.isFile() && timeValid){
                progress = cache.progress;
            }

            if(cache.lastModified == null || cache.lastModified != file.lastModified()){
                Logger2.debug(TAG, "mCache.mLastModified: " + cache.lastModified  + ", apk.lastModified(): " + file.lastModified());
            }


            downloadTask = new DownloadTask(info.downloadUrl, getSaveDir(), apkName, progress);
            // Runs after the task is built, so its maxSizeBytes limit is set on this task before
            // start.
            setSpeedMode(fullSpeed);
            downloader.start(downloadTask);
            downloader.callback = this;
            for(DownloadListener listener : listeners){
                if(listener != null){
                    listener.onReady(info);
                }
            }
        }

        /**
         * Reads the saved byte offset straight from preferences, so it returns 0 before any cache
         * write and lags behind progress made since the last stage write.
         */
        @Override
        public long getProgress() {
            return CGApp.getApplicationContext().getSharedPreferences("mini_download_cache", 0).getLong("progress", 0L);
        }

        /**
         * Stores total as the cached progress, together with the current file time and an empty
         * md5, then sends downloadedSize and expectedSize to listeners through onPaused.
         */
        @Override
        public void onStart(long total){
            MiniDownloadData copyInfo = info;
            if (copyInfo != null) {
                SharedPreferences.Editor editor = CGApp.getApplicationContext().getSharedPreferences("mini_download_cache", 0).edit();
                editor.putString("url", copyInfo.downloadUrl);
                editor.putLong("progress", total);
                editor.putLong("last", getApkFile().lastModified());
                editor.putString("md5", "");
                editor.apply();
            }
            for (DownloadListener listener : listeners) {
                if (listener != null) {
                    listener.onPaused(downloadedSize, expectedSize);
                }
            }
        }

        /**
         * Forwards each update and caches progress once per stage. Example: totalSize 1000 and
         * progressDivisor 100 give step 10; the first write happens when progress passes 10 and
         * moves the stage to 2, and the next when it passes 20. Only one stage advances per call,
         * and nothing is cached once progress reaches totalSize.
         */
        @Override
        public void onProgress(long progress, long total){
            if (++progressCount == progressStep) {
                Logger2.info(TAG, "download full apk onProgress, " + progress + ", " + totalSize);
                progressCount = 0;
            }
            this.downloadedSize = progress;
            for(DownloadListener callback : listeners){
                if(callback != null){
                    // Listeners receive totalSize, the APK plus patch size, in place of the total
                    // passed in.
                    callback.onProgress(progress, totalSize);
                }
            }
            long step = totalSize / progressDivisor;
            // 每到一个进度阶段缓存一次下载进度
            if (progress > step * progressStage && progress < totalSize) {
                MiniDownloadData copyInfo = info;
                if (copyInfo != null) {
                    SharedPreferences.Editor editor = CGApp.getApplicationContext().getSharedPreferences("mini_download_cache", 0).edit();
                    editor.putString("url", copyInfo.downloadUrl);
                    editor.putLong("progress", progress);
                    editor.putLong("last", getApkFile().lastModified());
                    editor.putString("md5", copyInfo.md5);
                    editor.apply();
                }
                ++progressStage;
            }
        }

        /**
         * Saves the cache with total as progress, then maps errorCode 1 to 6 to a message and
         * passes both to listeners; code 1 is the user cancel case named in
         * DownloadListener.onError. Any other code throws IllegalArgumentException after the cache
         * write and before any listener is called.
         */
        @Override
        public void onStatusChanged(int errorCode, long total){
            Logger2.error(TAG, "onFail, " + errorCode + ", " + total);
            MiniDownloadData copyInfo = info;
            if (copyInfo != null) {
                SharedPreferences.Editor editor = CGApp.getApplicationContext().getSharedPreferences("mini_download_cache", 0).edit();
                editor.putString("url", copyInfo.downloadUrl);
                editor.putLong("progress", total);
                editor.putLong("last", getApkFile().lastModified());
                editor.putString("md5", "");
                editor.apply();
            }

            int msgId;
            switch (errorCode) {
                case 1:
                    msgId = R.string.enhance_upgrade_err_user_cancel;
                    break;
                case 2:
                    msgId = R.string.enhance_upgrade_err_net_error;
                    break;
                case 3:
                    msgId = R.string.enhance_upgrade_err_no_space;
                    break;
                case 4:
                    msgId = R.string.enhance_upgrade_err_check_error;
                    break;
                case 5:
                    msgId = R.string.enhance_upgrade_err_unknow_error;
                    break;
                case 6:
                    msgId = R.string.enhance_upgrade_connection_timeout;
                    break;
                default:
                    throw new IllegalArgumentException("unknown error code");
            }
            String msg = getString4(msgId);
            for(DownloadListener callback : listeners){
                if(callback != null){
                    callback.onError(errorCode, msg);
                }
            }
        }

        /**
         * Caches the real file length, modification time and md5, so shouldSkip can match them
         * next time. With patching allowed, it marks the base APK ready and starts the patch
         * session; otherwise the download is finished here.
         */
        @Override
        public void onDownloadComplete(File file){
            Logger2.info(TAG, "onSuccess");
            MiniDownloadData copyInfo = info;
            if (copyInfo != null) {
                SharedPreferences.Editor editor = CGApp.getApplicationContext().getSharedPreferences("mini_download_cache", 0).edit();
                editor.putString("url", copyInfo.downloadUrl);
                editor.putLong("progress", file.length());
                editor.putLong("last", file.lastModified());
                editor.putString("md5", copyInfo.md5);
                editor.apply();
            }
            if (PatchUtil.isSpaceTypeAllowed(spaceType)) {
                SpUtil.INSTANCE.putBoolean(CGApp.getApplicationContext(), "patch_mini_apk_ready", true);
                boolean fullSpeed2 = this.fullSpeed;
                Logger2.info(TAG, "start downloadPatch");
                if (patchDownloader != null) {
                    patchDownloader.bindSession(new DownloadSessionFactoryImpl(this), fullSpeed2);
                }
            } else {
                finishDownload();
            }
        }

        /**
         * Sets the is_download_complete flag read by isDownloaded, stores the APK modification
         * time and sends onComplete. It is reached from shouldSkip, onDownloadComplete, download
         * and resume.
         */
        public final void finishDownload() {
            Logger2.info(TAG, "handleDownloadDone");
            RemoteConfig.INSTANCE.putBoolean("mini_store", "is_download_complete", true);
            SpUtil.INSTANCE.putLong("cg_mini_game_apk_last_modified", getApkFile().lastModified());
            for(DownloadListener listener : listeners){
                if(listener != null){
                    listener.onComplete();
                }
            }
        }


        @Override
        public void setFullSpeedMode(boolean fullSpeed) {
            setSpeedMode(fullSpeed);
        }

        /**
         * Stores the mode and computes a limit of count percent of the measured bandwidth; count
         * is loaded from remote config, default 80, while it is still 0. Example: a bandwidth of
         * 10,000,000 at 80 percent gives 8,000,000. Patch mode passes Long.MAX_VALUE or the limit
         * to the session, while the plain path sets the task's maxSizeBytes the same way and does
         * nothing if no task exists yet.
         */
        public final void setSpeedMode(boolean fullSpeed){
            this.fullSpeed = fullSpeed;
            if (SharedCounter.count == 0) {
                SharedCounter.count = RemoteConfig.INSTANCE.getInt("mini", "download_bandwidth_rate", 80);
            }
            long limitRate = (long)(SpeedTestStore.getBandwidth() * SharedCounter.count / 100.0D);
            Logger2.info("DownloadSpeedStore", "download limitRate: " + SharedCounter.count + ", limit band width: " + limitRate);
            if (PatchUtil.isSpaceTypeAllowed(spaceType) && PatchUtil.isPatchMiniApkReady()) {
                Logger2.info(TAG, "setFullSpeedDownload, set patch speed, " + fullSpeed + ", " + limitRate);
                if (patchDownloader != null) {
                    patchDownloader.seekSession(fullSpeed ? Long.MAX_VALUE: limitRate, fullSpeed);
                }
            } else {
                if(fullSpeed){
                    Logger2.info(TAG, "setFullSpeedDownload, full speed download");
                    if(downloadTask != null){
                        downloadTask.maxSizeBytes = Long.MAX_VALUE;
                    }
                } else {
                    Logger2.info(TAG, "setFullSpeedDownload, limit:" + limitRate);
                    if(downloadTask != null){
                        downloadTask.maxSizeBytes = limitRate;
                    }
                }
            }
        }

        /**
         * Always the same path under the external files directory's enhance folder, which the
         * cache and file-time checks refer to.
         */
        public final File getApkFile(){
            return new File(getSaveDir(), apkName);
        }

        public final String getSaveDir(){
            File externalFilesDir = CGApp.getApplicationContext().getExternalFilesDir(null);
            return (externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null) + File.separator + saveDirName;
        }

        public final String getString4(int resId){
            return CGApp.getApplicationContext().getString(resId);
        }
    }
}
