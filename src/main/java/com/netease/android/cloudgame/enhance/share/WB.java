/*
 * Sends a share request to the Weibo app through the Weibo SDK and reports the outcome to one
 * pending callback. prepare stores the request and, on its first call only, registers the SDK
 * handle. shareTimeline then checks the handle and that the app is installed, stores the callback
 * and calls shareContent. shareContent builds a WeiboMultiMessage for each content kind: text is
 * sent at once, a web page after its thumbnail loads on a background task, an image after Glide
 * downloads it, and a video after ShareImpl downloads it. The SDK's reply intent goes to
 * handleShareResult, and every reporting path clears shareCallback after use, so later reports are
 * dropped.
 */
package com.netease.android.cloudgame.enhance.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.R;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.ActivityUtils;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.PackageNameUtils;
import com.netease.ncg.hex.RemoteConfig;
import com.netease.ncg.hex.ShareImageTarget;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class WB {

    private static final String TAG = "ShareImpl-WB";

    /**
     * Set on the first prepare call, before registration is tried, so registration runs once per
     * instance even when it throws; wbApi then stays null and shareTimeline keeps returning false.
     */
    public boolean initialized = false;
    /**
     * SDK handle: null until prepare succeeds, and null for good if registration threw.
     */
    @Nullable
    public IWBAPI wbApi;

    /**
     * Replaced on every prepare call and read by shareContent, so prepare must run before
     * shareTimeline.
     */
    @NonNull
    public ShareStruct.ShareRequest shareRequest;

    /**
     * Receiver of the single result for the current share. It is set by shareTimeline and nulled
     * after a result is sent.
     */
    @Nullable
    public ShareStruct.ShareCallback shareCallback;
    /**
     * Label sent with each result: "WBTimeline" for web pages and videos, "CGPosterWBTimeline" for
     * images. Text shares leave the previous value in place.
     */
    public String shareType;

    /**
     * Kept so that a new web-page share can cancel a thumbnail task still running from an earlier
     * one.
     */
    @Nullable
    public AsyncTask<Object, Boolean, byte[]> thumbTask;

    public static Uri getFileUri(WB wb, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(
                        AppServices.getContext(),
                        PackageNameUtils.getPackageName2(),
                        file);
            } catch (Exception e) {
                Logger2.printErrorStack(TAG, e);
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Sends an error result, then drops the callback so nothing else reaches it. With no callback
     * set, the message is lost.
     */
    public final void notifyError(String msg) {
        if (shareCallback != null) {
            shareCallback.onResult(new ShareStruct.ShareResult("error", shareType, msg));
        }
        shareCallback = null;
    }

    /**
     * The image, video and web-page branches finish in callbacks after loading, so this method
     * returns before their message is sent and their result arrives later.
     */
    public void shareContent(Activity activity) {
        if (shareRequest.isText()) {
            String text = shareRequest.text;
            // Null or empty text is reported as an error at once, and the method returns without
            // checking the other kinds.
            if (TextUtils.isEmpty(text)) {
                notifyError("share param error");
                return;
            }
            TextObject textObject = new TextObject();
            textObject.text = text;
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            weiboMultiMessage.textObject = textObject;
            if (wbApi != null) {
                wbApi.shareMessage(activity, weiboMultiMessage, true);
            }
        }
        if (shareRequest.isHtml()) {
            final WebpageObject webpageObject = new WebpageObject();
            // A fresh random identify is used for every share, so no two web-page objects carry
            // the same id.
            webpageObject.identify = UUID.randomUUID().toString();
            webpageObject.title = shareRequest.title;
            webpageObject.description = shareRequest.description;
            // A missing or empty url is replaced by a fixed fallback address, so the page always
            // has an action URL.
            webpageObject.actionUrl =
                    TextUtils.isEmpty(shareRequest.url) ? "https://cloudgame.example" : shareRequest.url;
            webpageObject.defaultText = null;
            Logger2.infoObjects(TAG, "share", shareRequest.title, shareRequest.channel, shareRequest.icon, shareRequest.url);

            final Activity activity2 = activity;
            String shareUrl = shareRequest.icon;
            // Runs when the thumbnail task finishes and sends the web-page message even without a
            // thumbnail. Data of 32 * 1024 = 32768 bytes or more is dropped: a 40000-byte image is
            // sent without thumbData, while a 20000-byte one is attached.
            ShareStruct.ThumbCallback callback0 = new ShareStruct.ThumbCallback() {
                @Override
                public void onThumbLoaded(final byte[] thumbData) {
                    Logger2.debugObjects("share async");
                    if (thumbData != null && thumbData.length < (32 * 1024)) {
                        webpageObject.thumbData = thumbData;
                    }
                    Logger2.debugObjects("share send");
                    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                    weiboMultiMessage.mediaObject = webpageObject;
                    if (wbApi != null) {
                        wbApi.shareMessage(activity2, weiboMultiMessage, true);
                    }
                }
            };

            // background thread
            if (thumbTask != null) {
                // A cancelled AsyncTask does not deliver its result, so an earlier share's
                // callback cannot send a stale web-page message.
                thumbTask.cancel(true);
            }
            // The task gets the same 32768-byte limit that the callback checks.
            thumbTask = new ShareImpl.ThumbnailTask(callback0, 32 * 1024);

            // With no icon in the request, the game icon from remote config becomes the thumbnail
            // source.
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = RemoteConfig.INSTANCE.getGameIcon();
            }

            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
            // tasks on AsyncTask's default serial executor.
            thumbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shareUrl);

            // Set before the thumbnail callback sends, so the later result already carries this
            // label.
            shareType = "WBTimeline";
        }

        if (shareRequest.isImage()) {
            final String url = shareRequest.getPosterUrl();
            // share local image file
            File saveDir = CGApp.getApplication().getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so the app's
            // internal files directory is used instead.
            if (saveDir == null) {
                saveDir = CGApp.getApplication().getFilesDir();
            }
            final String savePath = saveDir.getAbsolutePath();
            ShareStruct.ResultCallback<File> callback = new ShareStruct.ResultCallback<File>() {
                @Override
                public void onError(int code, String message) {
                    notifyError(message);
                }

                @Override
                public void onSuccess(File t) {
                    try {
                        Logger2.infoObjects(TAG, "share SHARE_TO_WB_IMAGE_LOCAL_URL", t.getAbsolutePath());
                        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                        // 支持分享多张图片
                        if (wbApi != null && wbApi.isWBAppSupportMultipleImage()) {
                            MultiImageObject multiImageObject = new MultiImageObject();
                            // 路径参数也可以是Content Uri
                            ArrayList<Uri> list = new ArrayList<>();
                            list.add(WB.getFileUri(WB.this, t));
                            multiImageObject.imageList = list;
                            weiboMultiMessage.multiImageObject = multiImageObject;
                        } else {
                            ImageObject imageObject = new ImageObject();
                            imageObject.setImagePath(t.getAbsolutePath());
                            weiboMultiMessage.imageObject = imageObject;
                        }
                        if (wbApi != null) {
                            wbApi.shareMessage(activity, weiboMultiMessage, true);
                        }
                        // Set only after the message is handed to the SDK. Any exception while
                        // building it becomes an error result instead.
                        shareType = "CGPosterWBTimeline";
                    } catch (Exception e) {
                        notifyError(e.getMessage());
                        Logger2.printErrorStack(TAG, e);
                    }
                }
            };
            // Glide downloads the poster into a ShareImageTarget, which holds the save directory,
            // the url and the callback above.
            Glide.with(AppServices.getContext())
                    .download(url)
                    .into(new ShareImageTarget(savePath, url, callback));
        }
        if (shareRequest.isVideo()) {
            final String videoUrl = shareRequest.video;
            // As with text, a missing video url fails at once with the same message.
            if (TextUtils.isEmpty(videoUrl)) {
                notifyError("share param error");
                return;
            }
            File saveDir = CGApp.getApplication().getExternalFilesDir(null);
            if (saveDir == null) {
                saveDir = CGApp.getApplication().getFilesDir();
            }
            final String savePath = saveDir.getAbsolutePath();
            // The downloaded file is shared through a Uri from getFileUri. Download errors go to
            // notifyError.
            ShareImpl.downloadVideo(videoUrl, savePath, new ShareStruct.ResultCallback<File>() {
                @Override
                public void onError(int code, String message) {
                    notifyError(message);
                }

                @Override
                public void onSuccess(File t) {
                    VideoSourceObject videoSourceObject = new VideoSourceObject();
                    videoSourceObject.videoPath = WB.getFileUri(WB.this, t);
                    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                    weiboMultiMessage.videoSourceObject = videoSourceObject;

                    if (wbApi != null) {
                        wbApi.shareMessage(activity, weiboMultiMessage, true);
                    }
                    shareType = "WBTimeline";
                }
            });
        }
    }

    public void handleShareResult(Intent intent) {
        if (wbApi != null) {
            wbApi.doResultIntent(intent, new WbShareCallback() {
                @Override
                @Keep
                public void onComplete() {
                    if (shareCallback != null) {
                        shareCallback.onResult(new ShareStruct.ShareResult("OK", shareType, ""));
                    }
                    shareCallback = null;
                    ActivityUtils.showSuccessToastRes(R.string.enhance_share_success);
                }

                @Override
                @Keep
                public void onError(UiError uiError) {
                    // A null uiError is tolerated: nothing is logged and the error result carries
                    // an empty message.
                    if (uiError != null) {
                        Logger2.infoFormat(TAG, "share weibo error, errorCode: %d, errorMsg: %s, errorDetail: %s",
                                uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
                    }
                    notifyError(uiError == null ? "" : uiError.errorMessage);
                }

                @Override
                @Keep
                public void onCancel() {
                    if (shareCallback != null) {
                        shareCallback.onResult(new ShareStruct.ShareResult("cancel", shareType, ""));
                    }
                    shareCallback = null;
                }
            });
        }
    }

    /**
     * The order is create, register, then turn off SDK logging. An exception at any of these steps
     * leaves wbApi null.
     */
    public void prepare(@NonNull ShareStruct.ShareRequest shareRequest) {
        this.shareRequest = shareRequest;

        if (initialized) {
            return;
        }
        initialized = true;
        try {
            String appKey = "";
            AuthInfo authInfo = new AuthInfo(AppServices.getContext(), appKey, null, null);
            wbApi = WBAPIFactory.createWBAPI(AppServices.getContext());
            wbApi.registerApp(AppServices.getContext(), authInfo);
            wbApi.setLoggerEnable(false);
        } catch (Exception e) {
            wbApi = null;
            Logger2.printErrorStack(TAG, e);
        }
    }

    /**
     * Returns false without sending any result when the SDK is not set up or Weibo is not
     * installed, and shows a toast in the second case. True means sharing has started and the
     * outcome comes later through the callback.
     */
    public boolean shareTimeline(Activity activity, ShareStruct.ShareCallback callback) {
        Logger2.infoObjects("share shareWBTimeline");
        if (wbApi == null) {
            return false;
        }
        if (!wbApi.isWBAppInstalled()) {
            ActivityUtils.showToastRes(R.string.enhance_share_weibo_not_support);
            return false;
        }
        // shareCallback is assigned before shareContent, so an error that shareContent reports at
        // once reaches it, as do results that arrive later from the thumbnail, download or result
        // intent.
        shareCallback = callback;
        shareContent(activity);
        return true;
    }
}
