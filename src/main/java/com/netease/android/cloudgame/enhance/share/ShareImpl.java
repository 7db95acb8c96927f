/*
 * Builds the list of share channels for a ShareRequest and sends a chosen channel to WeChat, QQ,
 * Douyin, the clipboard, the poster screen, poster saving or the weibo helper. setRequest must run
 * first: it stores the request, which every inner helper reads through the outer instance, fills
 * shareItems, and sets up each platform SDK once. shareToChannel then routes by channel key. The
 * WeChat and QQ helpers keep the caller's ShareCallback and report a ShareResult later, when the
 * platform answers, while the copy and poster paths report at once. Images are fetched through
 * Glide or a URLConnection and cached as JPEG files under the app's cache directory; thumbnails
 * are compressed under a byte ceiling on a thread-pool AsyncTask.
 */
package com.netease.android.cloudgame.enhance.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.R;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.ncg.hex.ActionDispatcher;
import com.netease.ncg.hex.ActivityHook;
import com.netease.ncg.hex.ActivityUtils;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.ButtonClickListener;
import com.netease.ncg.hex.ConfigMarker2;
import com.netease.ncg.hex.DialogFactory;
import com.netease.ncg.hex.DouYinShareImpl;
import com.netease.ncg.hex.DouYinShareHelper;
import com.netease.ncg.hex.DownloadListener;
import com.netease.ncg.hex.FeatureFlags;
import com.netease.ncg.hex.DownloadTask;
import com.netease.ncg.hex.FileDownloader;
import com.netease.ncg.hex.GameLaunchTask;
import com.netease.ncg.hex.LogUtils;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.PackageNameUtils;
import com.netease.ncg.hex.PermissionRequester;
import com.netease.ncg.hex.PermissionService;
import com.netease.ncg.hex.PluginServices;
import com.netease.ncg.hex.QqShareListener;
import com.netease.ncg.hex.RemoteConfig;
import com.netease.ncg.hex.SavePosterTarget;
import com.netease.ncg.hex.ShareImageTarget;
import com.netease.ncg.hex.ShareThumbnailTask;
import com.netease.ncg.hex.ToggleClickListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the current request and channel list, plus one helper per platform; the helpers are inner
 * classes so they read request from this instance instead of receiving it.
 */
public final class ShareImpl extends ShareStruct {

    /**
     * Turns an image URL into JPEG bytes no larger than maxBytes. When the argument is missing or
     * empty, or when download or decoding throws, it falls back to the launcher icon. The result
     * reaches the callback on the main thread through onPostExecute, unless the task was cancelled
     * first.
     */
    public static class ThumbnailTask extends AsyncTask<Object, Boolean, byte[]> {

        public final ShareStruct.ThumbCallback callback;
        /**
         * Byte ceiling for the network image; fetchThumb passes 32 * 1024. The icon fallback
         * ignores it.
         */
        public final int maxBytes;

        public ThumbnailTask(ShareStruct.ThumbCallback callback, int maxBytes) {
            this.callback = callback;
            this.maxBytes = maxBytes;
        }

        @Override
        public byte[] doInBackground(Object... objects) {
            // Only a non-empty String first argument is fetched from the network; anything else
            // goes straight to the launcher-icon fallback below.
            if (objects != null && objects.length >= 1 && objects[0] instanceof String && !TextUtils.isEmpty((String) objects[0])) {
                String imageUrl = (String) objects[0];
                InputStream inputStream = null;
                BufferedInputStream inputBuffer = null;
                Bitmap bmp = null;
                byte[] ret = null;
                try {
                    URL myFileUrl = new URL(imageUrl);
                    URLConnection conn = myFileUrl.openConnection();
                    conn.connect();
                    inputStream = conn.getInputStream();
                    inputBuffer = new BufferedInputStream(inputStream, 8192);
                    // decodeStream yields null for data it cannot decode; compressBitmap then
                    // throws on the null bitmap, the catch swallows it, and control falls through
                    // to the icon fallback.
                    bmp = BitmapFactory.decodeStream(inputBuffer);
                    ret = compressToLimit(bmp);
                    // Returning inside try still runs finally, which closes the streams and
                    // recycles the decoded bitmap after its bytes exist. A null from
                    // compressToLimit (too large even at quality 1) is returned as is, with no
                    // icon fallback.
                    return ret;
                } catch (Exception ignored) {
                    // fall back to the launcher icon below
                } finally {
                    if (inputBuffer != null) {
                        try {
                            inputBuffer.close();
                        } catch (IOException e) {
                        }
                    }

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }

                    if (bmp != null) {
                        try {
                            bmp.recycle();
                        } catch (Exception e) {
                        }
                    }
                }
            }

            Bitmap bmp = null;
            ByteArrayOutputStream bos = null;
            byte[] ret = null;
            try {
                // Fallback: the launcher icon is encoded at quality 100 with no size limit. Any
                // Exception or OutOfMemoryError leaves ret null, and that null is what the
                // callback receives.
                bmp = BitmapFactory.decodeResource(AppServices.getContext().getResources(), R.drawable.mini_ic_launcher);
                bos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                ret = bos.toByteArray();
            } catch (OutOfMemoryError | Exception ignored) {
            } finally {
                if (bmp != null) {
                    try {
                        bmp.recycle();
                    } catch (Exception e) {
                    }
                }

                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                    }
                }
            }
            return ret;
        }

        @Override
        public void onPostExecute(byte[] bitmap) {
            super.onPostExecute(bitmap);
            // fetchThumb and resizeThumb cancel the previous task when they start a new one, so
            // this check keeps a stale thumbnail from reaching the callback of a share that has
            // been replaced.
            if (!isCancelled()) {
                callback.onResult(bitmap);
            }
        }

        @Nullable
        public final byte[] compressToLimit(Bitmap bitmap) {
            int quality = 100;
            byte[] bmp = compressBitmap(bitmap, quality);
            Logger2.infoSize("ShareImpl", "bmpToByteArray", bmp.length);
            while (bmp.length > maxBytes) {
                if (quality > 10) {
                    quality -= 10;
                } else {
                    quality -= 1;
                }
                if (quality <= 0) {
                    return null;
                }
                bmp = compressBitmap(bitmap, quality);
                Logger2.infoSize("ShareImpl", "bmpToByteArray", bmp.length);
            }
            return bmp;
        }

        /**
         * Crops the source to the top-left square whose side is its shorter edge, draws that into
         * an RGB_565 bitmap (no alpha channel) and encodes it as JPEG. Example: an 800x600 source
         * yields a 600x600 image of its left part. The temporary bitmap is recycled whether or not
         * encoding succeeds.
         */
        public byte[] compressBitmap(Bitmap bitmap, int quality) {
            int size = Math.min(bitmap.getHeight(), bitmap.getWidth());
            Bitmap tmpBitmap = null;
            ByteArrayOutputStream output = null;
            byte[] bytes = null;
            try {
                tmpBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
                output = new ByteArrayOutputStream();
                Canvas canvas = new Canvas(tmpBitmap);
                // Source and destination rects are identical, so this only crops and never scales.
                canvas.drawBitmap(bitmap, new Rect(0, 0, size, size), new Rect(0, 0, size, size), null);
                tmpBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                bytes = output.toByteArray();
            } finally {
                if (tmpBitmap != null) {
                    tmpBitmap.recycle();
                }
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                }
            }
            return bytes;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG under the external cache directory, or the internal
     * cache when external storage is unavailable. The relative path is built from "enhance", the
     * separator, "share", the URL's hashCode and ".jpg", so the same URL always maps to the same
     * file. The file is made readable and executable for all, so another app can open it by path.
     * Returns null after logging if writing throws.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String url) {
        String rootPath = CGApp.getApplicationContext().getExternalCacheDir() != null ? CGApp.getApplicationContext().getExternalCacheDir().getAbsolutePath() : CGApp.getApplicationContext().getCacheDir().getAbsolutePath();
        String shareImgFile = LogUtils.newBuilder("enhance")
                .append(File.separator)
                .append("share")
                .append(url.hashCode())
                .append(".jpg")
                .toString();

        File file = new File(rootPath, shareImgFile);
        // Creates the enhance folder on first use; without it the FileOutputStream would fail.
        file.getParentFile().mkdirs();

        // The stream below is opened in append mode, so an old file for the same URL hash must be
        // deleted first or the new JPEG would be written after the old bytes.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Closed here so the data is flushed before the permission changes and the return; the
            // finally block covers the path where compress or close throws.
            fos.close();

            file.setExecutable(true, false);
            file.setReadable(true, false);
            return file;
        } catch (Exception e) {
            Logger2.printErrorStack("ShareImpl", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Downloads through Glide into a ShareImageTarget that gets the enhance cache directory, the
     * URL and the callback. The method returns at once, and the file or failure arrives later
     * through the callback.
     */
    public static void downloadImage(String url, final ShareStruct.ResultCallback<File> callback) {
        String rootPath = CGApp.getApplicationContext().getExternalCacheDir() != null ? CGApp.getApplicationContext().getExternalCacheDir().getAbsolutePath() : CGApp.getApplicationContext().getCacheDir().getAbsolutePath();
        final String shareFilePath = new File(rootPath, "enhance").getAbsolutePath();
        Glide.with(AppServices.getContext())
                .download(url)
                .into(new ShareImageTarget(shareFilePath, url, callback));
    }

    /** Fetches the image at url into the share cache (as downloadImage). */
    public static void fetchImage(String url, final ShareStruct.ResultCallback<File> callback) {
        downloadImage(url, callback);
    }

    /**
     * Downloads a video into cacheDir as share_video_ plus the current millis plus ".mp4". The
     * object from createMediaSession is used as a FileDownloader. The listener forwards success or
     * a status change to the callback, then cancels and releases that same downloader.
     */
    public static void downloadVideo(String url, String cacheDir, final ShareStruct.ResultCallback<File> callback) {
        String videoFileName = LogUtils.newBuilder("share_video_")
                .append(System.currentTimeMillis())
                .append(".mp4")
                .toString();

        final File shareFile = new File(cacheDir, videoFileName);

        ConfigMarker2 task = ActivityUtils.createMediaSession();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadComplete(File file) {
                Logger2.info("ShareImpl", LogUtils.newBuilder("download success, share file:")
                        .append(file.getAbsolutePath())
                        .toString());
                callback.onSuccess(file);
                ((FileDownloader) task).cancel();
                ((FileDownloader) task).release();
            }

            @Override
            public void onStatusChanged(int status, long totalSize) {
                // A status change is reported as a failure, with the status value passed on as the
                // error code.
                Logger2.info("ShareImpl", "download failed, code:" + status);
                callback.onFailure(status, "download failed.");
                ((FileDownloader) task).cancel();
                ((FileDownloader) task).release();
            }

            @Override
            public void onStart(long size) {
            }

            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public boolean shouldSkip(String downloadUrl, long size) {
                // The skip decision goes to FeatureFlags.isEnabled with the listener, URL and
                // size.
                return FeatureFlags.isEnabled(this, downloadUrl, size);
            }

            @Override
            public boolean verifyFile(File file) {
                // Every downloaded file is accepted without checking its content.
                return true;
            }
        };
        FileDownloader downloader = (FileDownloader) task;
        // The listener is attached before start so it is in place for the downloader's first
        // event.
        downloader.callback = listener;
        downloader.start(new DownloadTask(url, shareFile.getAbsolutePath()));
    }

    public class PosterSaver {

        /**
         * Here request is the outcome of the permission flow. When isVisible is false, the share
         * is reported as an "error" for CGSaveImage with "no permission" and a toast is shown.
         * Otherwise the outer request's poster is loaded as a bitmap, and SavePosterTarget handles
         * the saving and the callback.
         */
        public void saveImage(final ShareStruct.ShareCallback callback, final Activity activity, final ActivityHook request) {
            if (!request.isVisible()) {
                if (callback != null) {
                    callback.onResult(new ShareResult("error", "CGSaveImage", "no permission"));
                }
                ActivityUtils.showToastRes(R.string.enhance_share_no_permission);
                return;
            }

            // Qualified with ShareImpl.this because the parameter named request shadows the outer
            // ShareRequest field.
            String url = ShareImpl.this.request.getPosterUrl();
            Glide.with(AppServices.getContext())
                    .asBitmap()
                    .load(url)
                    .into(new SavePosterTarget(this, url, activity, callback));
        }

        /**
         * Shows the cancelable storage-permission explanation dialog. Both buttons are wired to
         * the same ActionDispatcher, so the permission service decides how to continue from the
         * user's choice.
         */
        public static void requestPermission(Activity activity, ActionDispatcher task) {
            DialogFactory dialogFactory = DialogFactory.instance;
            dialogFactory.createCancelableDialog(activity,
                    R.string.common_permission_storage_title,
                    R.string.common_permission_storage_request_tip,
                    new ToggleClickListener(task),
                    new ButtonClickListener(task)).show();
        }
    }

    /**
     * WeChat helper. It holds the API handle, the callback and channel name of the share in
     * flight, and the current thumbnail task.
     */
    public class WX {
        @Nullable
        public IWXAPI api;
        /**
         * At most one thumbnail task is tracked; starting another cancels this one.
         */
        public AsyncTask<Object, Boolean, byte[]> thumbTask;
        /**
         * Name reported in the ShareResult. Text and HTML use the bare name; image and video
         * prefix it with "CGPoster", e.g. "CGPosterWXTimeline".
         */
        public String channel;
        /**
         * Cleared after its first result, so a later response or error for the same share does not
         * report twice.
         */
        public ShareStruct.ShareCallback callback;
        /**
         * Set before the API is created, so a failed creation is not retried: api stays null and
         * the share methods return false.
         */
        public boolean registered = false;

        /**
         * Reports once through the pending callback and then clears it; a null callback means the
         * result is dropped.
         */
        public static void notifyResult(WX wx, String code, String errMsg) {
            if (wx.callback != null) {
                wx.callback.onResult(new ShareResult(code, wx.channel, errMsg));
                wx.callback = null;
            }
        }

        /**
         * On Android 7+, when the WeChat version passes isTimelineSupported, the method returns a
         * FileProvider content URI and grants the "com.tencent.mm" package read access to it. If
         * that check fails or throws, it returns null on Android 11+ and the absolute file path on
         * older versions. The caller embeds the bitmap itself when it gets null.
         */
        public static String getFileUri(WX wx, File f) {
            if (wx.isTimelineSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Uri uri = FileProvider.getUriForFile(AppServices.getContext(), PackageNameUtils.getPackageName2(), f);
                    AppServices.getContext().grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    return uri.toString();
                } catch (Exception e) {
                    Logger2.printErrorStack("ShareImpl", e);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return null;
            }
            return f.getAbsolutePath();
        }

        /**
         * Cancels any running thumbnail task and runs a ShareThumbnailTask on the shared thread
         * pool for the given bitmap; its result goes to callback.
         */
        public static void resizeThumb(WX wx, Bitmap bitmap, ShareStruct.ThumbCallback callback) {
            if (wx.thumbTask != null) {
                wx.thumbTask.cancel(true);
            }
            wx.thumbTask = new ShareThumbnailTask(wx, callback);
            wx.thumbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
        }

        /**
         * Passes an Intent coming back from WeChat to the API. The response handler logs every
         * bundle entry of the response, then turns its errCode into a ShareResult and a toast.
         */
        public void handleIntent(Intent intent) {
            if (api != null) {
                api.handleIntent(intent, new IWXAPIEventHandler() {
                    @Keep
                    @Override
                    public void onReq(BaseReq baseReq) {

                    }

                    @Keep
                    @Override
                    public void onResp(BaseResp baseResp) {
                        Bundle bundle = new Bundle();
                        baseResp.toBundle(bundle);
                        Iterator<String> iterator = bundle.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Logger2.infoFormat("ShareImpl", "wx share bundle key: %s, value: %s", key, bundle.get(key));
                        }

                        // with the remote switch on, error code -6 is reported as a successful share
                        if (WX.this.callback != null) {
                            // "OK" is reported when errCode is ERR_OK, or when it is -6 and the
                            // remote int "share_failure_convert_switch" under "mini" equals 1;
                            // every other code is reported as "cancel" with an empty message.
                            // Example: -2 gives cancel; -6 with the switch at 0 gives cancel; -6
                            // with the switch at 1 gives OK.
                            if (baseResp.errCode != BaseResp.ErrCode.ERR_OK
                                    && (RemoteConfig.INSTANCE.getInt("mini", "share_failure_convert_switch", 0) != 1 || baseResp.errCode != -6)) {
                                WX.this.callback.onResult(new ShareResult("cancel", WX.this.channel, ""));
                            } else {
                                WX.this.callback.onResult(new ShareResult("OK", WX.this.channel, ""));
                            }
                            WX.this.callback = null;
                        }
                        // The success toast uses the same test as the OK branch above, but is
                        // shown even when no callback was pending.
                        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK
                                || (RemoteConfig.INSTANCE.getInt("mini", "share_failure_convert_switch", 0) == 1
                                && baseResp.errCode == -6)) {
                            ActivityUtils.showToastRes(R.string.enhance_share_success);
                        }
                    }
                });
            }
        }

        public void register() {
            if (registered) {
                return;
            }

            registered = true;
            try {
                // The API handle stays null if creation or registration throws; every share path
                // checks for that.
                api = WXAPIFactory.createWXAPI(AppServices.getContext(), "", true);
                api.registerApp("");
            } catch (Exception e) {
                api = null;
            }
        }

        /**
         * Returns false without sending when the API is missing, or when WeChat is not installed
         * (a toast is shown in that case). The callback is stored after sendToWeChat starts the
         * send; the outcome comes back later through handleIntent or notifyResult.
         */
        public boolean shareToSession(ShareStruct.ShareCallback shareCallback) {
            Logger2.debug("share shareWXSession");
            if (api == null) {
                return false;
            }

            if (!api.isWXAppInstalled()) {
                ActivityUtils.showToastRes(R.string.enhance_share_wx_not_support);
                return false;
            }
            sendToWeChat(SendMessageToWX.Req.WXSceneSession, "WXSession");
            callback = shareCallback;
            return true;
        }

        /**
         * Same checks as shareToSession; only the scene and the channel name differ.
         */
        public boolean shareToTimeline(ShareStruct.ShareCallback shareCallback) {
            Logger2.debug("share shareWXTimeline");
            if (api == null) {
                return false;
            }

            if (!api.isWXAppInstalled()) {
                ActivityUtils.showToastRes(R.string.enhance_share_wx_not_support);
                return false;
            }
            sendToWeChat(SendMessageToWX.Req.WXSceneTimeline, "WXTimeline");
            callback = shareCallback;
            return true;
        }

        @SuppressLint("StaticFieldLeak")
        public final void fetchThumb(final String url, final ShareStruct.ThumbCallback callback) {
            if (thumbTask != null) {
                thumbTask.cancel(true);
            }

            final int maxBytes = 32 * 1024;
            thumbTask = new ShareImpl.ThumbnailTask(callback, maxBytes);

            String targetUrl = TextUtils.isEmpty(url) ? RemoteConfig.INSTANCE.getGameIcon() : url;
            thumbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, targetUrl);
        }

        /**
         * True only when the API exists and WeChat reports a supported API level at or above a
         * fixed threshold; getFileUri uses this to decide whether to hand WeChat a FileProvider
         * URI.
         */
        public final boolean isTimelineSupported() {
            return api != null && api.getWXAppSupportAPI() >= 654314752;
        }

        /**
         * Builds a WeChat request by content type. Each type check is a separate if, so every type
         * the request matches builds and sends its own request. Text is sent at once; HTML and
         * video wait for a thumbnail; image first loads, saves and thumbnails the poster.
         */
        public void sendToWeChat(int scene, final String channelName) {
            // Plain text is sent immediately, with a transaction id of "text" plus the current
            // millis.
            if (request.isText()) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = request.text;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = request.description;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = LogUtils.newBuilder("text")
                        .append(System.currentTimeMillis())
                        .toString();
                req.message = msg;
                req.scene = scene;

                if (api != null) {
                    api.sendReq(req);
                }
                channel = channelName;
            }

            if (request.isHtml()) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = (request.url != null && !TextUtils.isEmpty(request.url)) ? request.url.replace("http://", "") : "cg.163.com";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = request.title;
                msg.description = request.description;

                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = scene;
                Logger2.debug("ShareImpl",
                        "share",
                        request.title,
                        request.channel,
                        req.scene,
                        request.icon,
                        request.url);
                // The channel is set before the asynchronous thumbnail step; the request itself is
                // sent only from the thumbnail callback.
                channel = channelName;
                fetchThumb(request.icon, new ShareStruct.ThumbCallback() {
                    @Override
                    public void onResult(byte[] thumbBytes) {
                        Logger2.debug("share async");
                        // The thumbnail is attached only when it is under 32 KB; a null or larger
                        // result still lets the page share go out, just without a thumbnail.
                        if (thumbBytes != null && thumbBytes.length < 32 * 1024) {
                            msg.thumbData = thumbBytes;
                        }

                        Logger2.debug("share send");
                        if (api != null) {
                            api.sendReq(req);
                        }
                    }
                });
            }

            if (request.isImage()) {
                // Glide delivers the poster bitmap on the main thread. It is then saved to a file
                // on the SimpleHttp pool, and the message is built back on the main handler,
                // because the file write is kept off the main thread.
                Glide.with(AppServices.getContext()).asBitmap().load(request.getPosterUrl()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        SimpleHttp.instance.executeOnPool(new Runnable() {
                            public void sendPoster(Bitmap bmp, final int scene, final String channelName) {
                                final File shareImage = saveBitmapToFile(bmp, request.getPosterUrl());
                                SimpleHttp.instance.mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A missing file ends the share with an "error" result
                                        // through notifyResult, and no request is sent.
                                        if (shareImage == null || !shareImage.exists()) {
                                            notifyResult(WX.this, "error", "bitmap save fail.");
                                            return;
                                        }
                                        final WXMediaMessage msg = new WXMediaMessage();
                                        String path = getFileUri(WX.this, shareImage);
                                        Logger2.info("ShareImpl", "wx share path:" + path);
                                        // Without a usable path (Android 11+ when no FileProvider
                                        // URI was made), the image data is taken from the bitmap
                                        // itself rather than from a file path.
                                        WXImageObject obj = TextUtils.isEmpty(path) ? new WXImageObject(bitmap) : new WXImageObject();
                                        if (!TextUtils.isEmpty(path)) {
                                            obj.setImagePath(path);
                                        }
                                        msg.mediaObject = obj;

                                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = LogUtils.newBuilder("img")
                                                .append(System.currentTimeMillis())
                                                .toString();
                                        req.message = msg;
                                        req.scene = scene;
                                        // The thumbnail comes from the same bitmap, and the
                                        // request is sent only when resizing finishes. Unlike the
                                        // HTML and video paths, any non-null data is attached with
                                        // no size check here.
                                        resizeThumb(WX.this, bitmap, new ShareStruct.ThumbCallback() {
                                            @Override
                                            public void onResult(byte[] data) {
                                                Logger2.debug("share async");
                                                if (data != null) {
                                                    msg.thumbData = data;
                                                }
                                                Logger2.debug("share send");
                                                if (api != null) {
                                                    api.sendReq(req);
                                                }
                                            }
                                        });

                                        // This runnable runs on the main thread, and the resize
                                        // task posts its result there too, so the channel is set
                                        // before the request is sent.
                                        channel = LogUtils.concat("CGPoster", channelName);
                                    }
                                });
                            }

                            @Override
                            public void run() {
                                sendPoster(bitmap, scene, channelName);
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }

            // A video is shared by URL rather than as a file; its thumbnail comes from
            // request.icon through fetchThumb, with the same 32 KB rule as HTML.
            if (request.isVideo()) {
                final WXMediaMessage msg = new WXMediaMessage();
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = request.video;
                msg.mediaObject = video;

                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = LogUtils.newBuilder("video")
                        .append(System.currentTimeMillis())
                        .toString();
                msg.title = request.title;
                msg.description = request.description;
                req.message = msg;
                req.scene = scene;
                fetchThumb(request.icon, new ShareStruct.ThumbCallback() {
                    @Override
                    public void onResult(byte[] thumbBytes) {
                        if (thumbBytes != null && thumbBytes.length < 32 * 1024) {
                            msg.thumbData = thumbBytes;
                        }
                        if (api != null) {
                            api.sendReq(req);
                        }
                    }
                });

                // For example, scene name "WXSession" is reported as "CGPosterWXSession".
                channel = "CGPoster" + channelName;
            }
        }
    }

    /**
     * QQ helper: creates the Tencent instance once and shares either a web page or a downloaded
     * poster.
     */
    public class QqShare {
        @Nullable
        public Tencent tencent;

        /**
         * Set before creation is tried, so a failure is not retried: tencent stays null and
         * shareToQq returns false.
         */
        public boolean initialized = false;
        /**
         * Holds the last QqShareListener handed to shareToQQ.
         */
        public IUiListener listener = null;

        public void init() {
            if (initialized) {
                return;
            }
            initialized = true;
            try {
                tencent = Tencent.createInstance("", AppServices.getContext(), PackageNameUtils.getPackageName2());
            } catch (Exception e) {
            }
        }

        /**
         * The flag is sent as "cflag"; shareToChannel passes 1 for QQZone and 2 for QQSession. QQ
         * must be installed and must support pushing to QZone, otherwise a toast is shown and
         * false is returned. HTML requests are sent right away. Image requests return true before
         * the poster download finishes and share from its callback. Other content types return
         * false.
         */
        public final boolean shareToQq(final Activity activity, final int flag, final String captureChannelName, @Nullable final ShareStruct.ShareCallback shareCallback) {
            if (tencent == null) {
                return false;
            }

            if (tencent.isQQInstalled(AppServices.getContext()) && Tencent.isSupportPushToQZone(AppServices.getContext())) {
                final Bundle params = new Bundle();
                params.putString("appName", AppServices.getContext().getString(R.string.app_name));
                params.putInt("cflag", flag);
                if (request.isHtml()) {
                    params.putInt("req_type", 1);
                    // An empty title is replaced by the app name. The image URL is the request
                    // icon, else the remote game icon, and is left out when both are empty.
                    params.putString("title", TextUtils.isEmpty(request.title) ? AppServices.getContext().getString(R.string.app_name) : request.title);
                    params.putString("summary", request.description);
                    params.putString("targetUrl", request.url);
                    String thumbUrl;
                    if (!TextUtils.isEmpty(request.icon)) {
                        thumbUrl = request.icon;
                        params.putString("imageUrl", thumbUrl);
                    } else {
                        String defThumbUrl = RemoteConfig.INSTANCE.getGameIcon();
                        if (!TextUtils.isEmpty(defThumbUrl)) {
                            params.putString("imageUrl", defThumbUrl);
                        }
                    }

                    try {
                        // A new listener is created per share so it carries this share's callback
                        // and channel name.
                        listener = new QqShareListener(this, shareCallback, captureChannelName);
                        tencent.shareToQQ(activity, params, listener);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (request.isImage()) {
                    downloadImage(request.getPosterUrl(), new ShareStruct.ResultCallback<File>() {
                        @Override
                        public void onSuccess(File shareFile) {
                            // Image shares use the downloaded local file path rather than the
                            // remote URL.
                            params.putInt("req_type", 5);
                            params.putString("imageLocalUrl", shareFile.getAbsolutePath());
                            Logger2.debug("ShareImpl", "share SHARE_TO_QQ_IMAGE_LOCAL_URL", shareFile.getAbsolutePath());
                            try {
                                // The reported channel gets the "CGPoster" prefix, e.g.
                                // "CGPosterQQZone".
                                listener = new QqShareListener(QqShare.this, shareCallback, "CGPoster" + captureChannelName);
                                tencent.shareToQQ(activity, params, listener);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(int code, String errMsg) {
                            // A download failure is reported with the unprefixed channel name and
                            // the download's error message.
                            if (shareCallback != null) {
                                shareCallback.onResult(new ShareResult("error", captureChannelName, errMsg));
                            }
                        }
                    });
                } else {
                    return false;
                }
            } else {
                ActivityUtils.showToastRes(R.string.enhance_share_qq_not_support);
                return false;
            }
            return true;
        }
    }

    /**
     * Shared by every helper; it is null until setRequest runs.
     */
    public ShareRequest request;
    /**
     * Rebuilt by each setRequest call; items appear in the order addChannel is called.
     */
    public List<ShareChannel> shareItems;
    public final WX wx = new WX();
    public final QqShare qq = new QqShare();
    public final PosterSaver saveImageHelper = new PosterSaver();
    public final WB weibo = new WB();
    /**
     * Douyin state: the request to share, a one-time init flag and the pending callback, all set
     * from this file.
     */
    public final DouYinShareHelper douyin = new DouYinShareHelper();

    /**
     * Maps each requested channel key to a share item and sets up the SDK it needs; unknown keys
     * are ignored and duplicate keys add duplicate items. CGCopy is added only for HTML requests,
     * and CGPoster only for HTML requests with a non-empty poster. Image requests also get a
     * trailing CGSaveImage item. Example: an image request with ["WXSession","CGCopy","Foo"]
     * yields WXSession then CGSaveImage.
     */
    public void setRequest(@NonNull ShareRequest request) {
        this.request = request;
        // The list is created even when there are no channels, so shareItems is never left from an
        // older request.
        shareItems = new ArrayList<>(request.channel != null ? request.channel.length : 0);
        if (request.channel == null || request.channel.length == 0) {
            // The early return also skips the CGSaveImage item, so an image request with no
            // channels gets an empty list.
            return;
        }

        for (final String channelKey : request.channel) {
            switch (channelKey) {
                case "QQSession":
                    addChannel(channelKey, R.string.enhance_share_qq_session, R.drawable.enhance_share_qq);
                    // qq.init and wx.register guard themselves, so listing both QQ or both WeChat
                    // channels sets up the SDK only once.
                    qq.init();
                    break;
                case "QQZone":
                    addChannel(channelKey, R.string.enhance_share_qq_zone, R.drawable.enhance_share_qqzone);
                    qq.init();
                    break;
                case "WXSession":
                    addChannel(channelKey, R.string.enhance_share_wx_session, R.drawable.enhance_share_wechat);
                    wx.register();
                    break;
                case "WXTimeline":
                    addChannel(channelKey, R.string.enhance_share_wx_timeline, R.drawable.enhance_share_wechat_momemt);
                    wx.register();
                    break;
                case "CGCopy":
                    if (request.isHtml()) {
                        addChannel(channelKey, R.string.enhance_share_cg_copy, R.drawable.enhance_share_copy);
                    }
                    break;
                case "CGPoster":
                    if (!TextUtils.isEmpty(request.poster) && request.isHtml()) {
                        addChannel(channelKey, R.string.enhance_share_cg_poster, R.drawable.enhance_share_poster);
                    }
                    break;
                case "CGGroup":
                    addChannel(channelKey, R.string.enhance_share_cg_group, R.drawable.enhance_share_group);
                    break;
                case "WBTimeline":
                    addChannel(channelKey, R.string.enhance_share_wb_timeline, R.drawable.enhance_share_group);
                    weibo.prepare(request);
                    break;
                case "DouYin":
                    addChannel(channelKey, R.string.enhance_share_douyin, R.drawable.enhance_share_group);
                    // The request is updated on every call, but the SDK init and receiver
                    // registration below run only for the first DouYin key handled by this
                    // instance.
                    douyin.shareRequest = request;
                    if (douyin.initialized) {
                        break;
                    }
                    douyin.initialized = true;
                    try {
                        DouYinOpenApiFactory.init(new DouYinOpenConfig(""));
                    } catch (Exception e) {
                        Logger2.printErrorStack("ShareImpl-DY", e);
                    }
                    try {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.aweme.opensdk.action.stay.in.dy");
                        // Listens on the application context for the Douyin "stay in dy" action,
                        // using a receiver bound to the douyin helper; a registration failure is
                        // only logged.
                        AppServices.getContext().registerReceiver(douyin.new DouYinReturnReceiver(), filter);
                        Logger2.info("ShareImpl-DY", "register stay in dy");
                    } catch (Exception e) {
                        Logger2.printErrorStack("ShareImpl-DY", e);
                    }
                    break;
                default:
                    break;
            }
        }

        if (request.isImage()) {
            addChannel("CGSaveImage", R.string.enhance_share_cg_poster_save, R.drawable.enhance_share_save_image);
        }
    }

    /**
     * Routes a channel key to its helper. The result of the WeChat, QQ, weibo and Douyin helpers
     * is passed through. Copy, poster and save-image report through the callback themselves but
     * return false. Unknown keys return false.
     */
    public boolean shareToChannel(Activity activity, String channel, ShareCallback callback) {
        switch (channel) {
            case "WXSession":
                return wx.shareToSession(callback);
            case "WXTimeline":
                return wx.shareToTimeline(callback);
            case "QQZone":
                return qq.shareToQq(activity, 1, channel, callback);
            case "QQSession":
                return qq.shareToQq(activity, 2, channel, callback);
            // Copies a placeholder line, then the title, description and URL, each on its own line
            // when non-empty. The toast shows request.copyToast or a default text. If the
            // clipboard service is not a ClipboardManager, nothing is copied and nothing is
            // reported.
            case "CGCopy": {
                Logger2.debug("share shareCopy");
                Object systemService = AppServices.getContext().getSystemService("clipboard");
                if (systemService instanceof ClipboardManager) {
                    StringBuilder builder = new StringBuilder(AppServices.getContext()
                            .getString(R.string.enhance_share_cg_copy_placeholder));
                    builder.append("\n");
                    if (!TextUtils.isEmpty(request.title)) {
                        builder.append(request.title);
                        builder.append("\n");
                    }
                    if (!TextUtils.isEmpty(request.description)) {
                        builder.append(request.description);
                        builder.append("\n");
                    }
                    if (!TextUtils.isEmpty(request.url)) {
                        builder.append(request.url);
                    }
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("", builder.toString()));
                    ActivityUtils.showToast(TextUtils.isEmpty(request.copyToast)
                            ? AppServices.getContext().getString(R.string.enhance_share_cg_copied) : request.copyToast);
                    if (callback != null) {
                        callback.onResult(new ShareResult("OK", "CGCopy", ""));
                    }
                }
                return false;
            }
            case "CGPoster":
                // Opens the poster screen with a copy of the request passed through setImage, so
                // the stored request is left as it is; OK is reported at once.
                AppServices.posterRouter.openPoster(activity, request.copy().setImage());
                if (callback != null) {
                    callback.onResult(new ShareResult("OK", "CGPoster", ""));
                }
                return false;
            case "CGSaveImage":
                // The storage permission service gets a rationale callback that shows the dialog
                // and a result callback that calls saveImage, which itself checks whether access
                // was granted.
                PluginServices.get(PermissionService.class).requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                        task -> PosterSaver.requestPermission(activity, task),
                        result -> saveImageHelper.saveImage(callback, activity, result),
                        activity);
                return false;
            case "WBTimeline":
                return weibo.shareTimeline(activity, callback);
            case "DouYin": {
                Logger2.verbose("ShareImpl-DY", "shareDouYin");
                // A new Douyin API is created for each share and expects setRequest to have
                // handled a DouYin key so that douyin.shareRequest is set. Text and HTML are
                // refused with "not support". An image downloads the poster first. Mini programs
                // use the poster if there is one, otherwise the video path. The callback is stored
                // after dispatch and true is returned.
                DouYinOpenApi api = DouYinOpenApiFactory.create(activity);
                if (api == null) {
                    Logger2.error("ShareImpl-DY", "douYinOpenApi create fail");
                } else {
                    if (api.isAppInstalled()) {
                        if (douyin.shareRequest.isText() || douyin.shareRequest.isHtml()) {
                            douyin.finish("error", "not support");
                        }
                        if (douyin.shareRequest.isImage()) {
                            downloadImage(douyin.shareRequest.getPosterUrl(), new DouYinShareImpl(douyin, api));
                        }
                        if (douyin.shareRequest.isVideo()) {
                            douyin.shareVideo(api);
                        }
                        if (douyin.shareRequest.isMiniProgram()) {
                            if (!TextUtils.isEmpty(douyin.shareRequest.getPosterUrl())) {
                                downloadImage(douyin.shareRequest.getPosterUrl(), new DouYinShareImpl(douyin, api));
                            } else {
                                douyin.shareVideo(api);
                            }
                        }
                        douyin.callback = callback;
                        return true;
                    }
                    // Douyin not installed: a toast is shown and false is returned; a null API is
                    // only logged.
                    ActivityUtils.showToastRes(R.string.enhance_share_douyin_not_support);
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Resolves the label string at once from the app context and appends the item; shareItems must
     * already exist, which setRequest ensures.
     */
    public final void addChannel(String channelKey, int desRes, int iconRes) {
        shareItems.add(new ShareItem(channelKey, AppServices.getContext().getString(desRes), iconRes));
    }

}
