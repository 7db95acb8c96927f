package com.netease.ncg.hex;

import android.text.TextUtils;

import com.netease.android.cloud.push.data.ResponseUploadLog;

import java.io.File;
import java.util.List;

/**
 * Sends the app's log files to the file server when the server asks for them with "upload_log".
 */
public final class LogUploader {
    public static final String TAG = "LogUploader";
    /**
     * File server project the logs go to.
     */
    public static final String PROJECT = "cg-log";

    private LogUploader() {
    }

    /**
     * Cuts the lines written between the request's start and end time (epoch seconds) out of the
     * log files and uploads each cut with the request's token. Runs on a worker thread; each cut
     * file is deleted once its upload has finished or failed.
     */
    public static final class UploadTask implements Runnable {
        public final ResponseUploadLog request;

        public UploadTask(ResponseUploadLog request) {
            this.request = request;
        }

        @Override
        public void run() {
            File logDir = AppCacheDirs.INSTANCE.getLogDir(false);
            Logger2.info(TAG, "upload log " + request.getStartTime() + "-" + request.getEndTime() + " from " + logDir);
            List<String> files;
            try {
                files = NcgLogger.INSTANCE.extractLogsByTime(logDir.getAbsolutePath(), request.getStartTime(), request.getEndTime());
            } catch (Exception e) {
                Logger2.printErrorStack(TAG, e);
                return;
            }
            String token = request.getToken() == null ? "" : request.getToken();
            FileUploader uploader = FilePickerRegistry.INSTANCE.getFilePicker(PROJECT, false);
            for (String path : files) {
                // An empty entry stands for a log file with nothing in the time range.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                uploader.upload(path, token, new FileUploader.UploadListener() {
                    @Override
                    public void onProgress(String path, int progress) {
                    }

                    @Override
                    public void onUploaded(String path, String fileUrl) {
                        Logger2.info(TAG, "uploaded " + path + " to " + fileUrl);
                        new File(path).delete();
                    }

                    @Override
                    public void onFailure(String path, int code, String message) {
                        Logger2.warn(TAG, "upload " + path + " failed, code " + code + ", " + message);
                        new File(path).delete();
                    }
                });
            }
        }
    }
}
