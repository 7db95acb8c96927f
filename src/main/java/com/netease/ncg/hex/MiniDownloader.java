package com.netease.ncg.hex;

import android.content.Context;

/**
 * The mini game download under the names the full-speed dialog uses; each maps onto
 * MiniDownloadManager's types.
 */
public final class MiniDownloader {

    private MiniDownloader() {
    }

    /** A MiniDownloadManager.DownloadListener told in download words. */
    public interface DownloadListener extends MiniDownloadManager.DownloadListener {
        void onDownloadStart(MiniDownloadData data);

        void onDownloadPause(long downloadedByteLen, long totalByteLen);

        void onDownloadProgress(long downloadedByteLen, long totalByteLen);

        void onDownloadError(int code, String message);

        void onDownloadComplete();

        void onDownloadResume();

        /** The game is not installed: the download waits to be started. */
        void onDownloadWaiting();

        void onInstall();

        @Override
        default void onReady(MiniDownloadData entity) {
            onDownloadStart(entity);
        }

        @Override
        default void onPaused(long progress, long total) {
            onDownloadPause(progress, total);
        }

        @Override
        default void onProgress(long progress, long total) {
            onDownloadProgress(progress, total);
        }

        @Override
        default void onError(int index, String msg) {
            onDownloadError(index, msg);
        }

        @Override
        default void onComplete() {
            onDownloadComplete();
        }

        @Override
        default void onResume() {
            onDownloadResume();
        }

        @Override
        default void onNeedDownload() {
            onDownloadWaiting();
        }

        @Override
        default void onInstalled() {
            onInstall();
        }
    }

    /** A MiniDownloadManager.DownloadController driven in download words. */
    public interface DownloadController extends MiniDownloadManager.DownloadController {
        /** isFullDownload downloads again from the start; userClick asks for full speed. */
        default void startDownload(Context context, MiniDownloadData data, boolean isFullDownload, boolean userClick) {
            download(context, data, isFullDownload, userClick);
        }

        default void resumeDownload() {
            resume();
        }

        default long getDownloadedLength() {
            return getProgress();
        }
    }

    /** The controller whose speed can be switched. */
    public interface MiniDownloadHandler extends DownloadController {
        void setFullSpeedMode(boolean fullSpeed);
    }
}
