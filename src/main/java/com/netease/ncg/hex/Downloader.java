package com.netease.ncg.hex;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.netease.android.cloudgame.gaming.download.AbstractDownloader;

import java.io.File;
import java.util.LinkedList;

/**
 * Saves what the game hands out during a session: screenshots into the public Pictures folder and
 * short videos into Movies (or, when they are only to be shared, the cache), one video at a time
 * with later ones queued. While a video is saved to the gallery its percent is posted as
 * IntBooleanPair(percent, true), and IntBooleanPair(0, false) when it ends.
 */
public class Downloader extends AbstractDownloader<String> {
    public final String tag = "Downloader";
    /** When the last accepted video request came. */
    public long lastDownloadTime;
    public final LinkedList<VideoData> pendingVideos = new LinkedList<>();
    public boolean isDownloading;
    /** The running download session (the last one started) and a screenshot upload one, cancelled when the page goes. */
    public Object downloadTask;
    public Object uploadTask;

    /** Downloads the screenshot at urlOrName into Pictures/Screenshots. */
    public void savePicture(Object urlOrName, String gameCode, boolean isMobile) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        String path = new File(dir, gameCode + "_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Logger2.info(tag, "savePicture " + urlOrName + " to " + path);
        FileDownloader downloader = (FileDownloader) GamingUtils.createMediaSession();
        downloadTask = downloader;
        downloader.callback = new ScreenshotDownloadCallback(this, path, !isMobile);
        downloader.start(new DownloadTask(String.valueOf(urlOrName), path));
    }

    /** Downloads the video now; the caller makes sure no other one is running. */
    public void downloadVideo(VideoData video) {
        isDownloading = true;
        File dir = video.saveGallery ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                : new File(AppHolder.getContext().getCacheDir(), "enhance");
        String name = Uri.parse(video.url).getLastPathSegment();
        String path = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "video.mp4" : name)).getAbsolutePath();
        Logger2.info(tag, "downloadVideo " + video + " to " + path);
        DownloadTask task = new DownloadTask(video.url, path);
        video.task = task;
        FileDownloader downloader = (FileDownloader) GamingUtils.createMediaSession();
        downloadTask = downloader;
        downloader.callback = new VideoCallback(video, path);
        if (video.listener != null) {
            video.listener.onStart();
        }
        if (video.saveGallery) {
            ThreadPolicies.GLOBAL_POLICY.post(new IntBooleanPair(0, true));
        }
        downloader.start(task);
    }

    /** Starts the next queued video, if any. */
    public final void downloadNext() {
        isDownloading = false;
        VideoData next = pendingVideos.poll();
        if (next != null) {
            downloadVideo(next);
        }
    }

    public final class VideoCallback implements DownloadListener {
        public final VideoData video;
        public final String destPath;

        public VideoCallback(VideoData video, String destPath) {
            this.video = video;
            this.destPath = destPath;
        }

        @Override
        public void onStart(long totalLength) {
        }

        @Override
        public void onProgress(long downloaded, long total) {
            long size = total > 0 ? total : video.size;
            if (video.saveGallery && size > 0) {
                ThreadPolicies.GLOBAL_POLICY.post(new IntBooleanPair((int) Math.min(100, downloaded * 100 / size), true));
            }
        }

        @Override
        public void onDownloadComplete(File file) {
            Logger2.info(tag, "video saved: " + file.getAbsolutePath());
            if (video.saveGallery) {
                // makes the video visible to gallery apps
                AppHolder.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ThreadPolicies.GLOBAL_POLICY.post(new IntBooleanPair(0, false));
            }
            if (video.listener != null) {
                video.listener.onFileReady(file);
            }
            downloadNext();
        }

        @Override
        public boolean shouldSkip(String fileName, long version) {
            return FeatureFlags.isEnabled(this, fileName, version);
        }

        @Override
        public boolean verifyFile(File file) {
            return file != null && destPath.equals(file.getAbsolutePath());
        }

        @Override
        public void onStatusChanged(int downloadStatus, long totalLength) {
            Logger2.error(tag, "video download failed, " + downloadStatus);
            new File(destPath).delete();
            if (video.saveGallery) {
                ThreadPolicies.GLOBAL_POLICY.post(new IntBooleanPair(0, false));
            }
            if (video.listener != null) {
                video.listener.onError(downloadStatus, totalLength);
            }
            downloadNext();
        }
    }
}
