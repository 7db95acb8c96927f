/*
 * Shares a video to DouYin through DouYinOpenApi. shareVideo checks the request's video value,
 * downloads it into the cache when it is remote or missing, and then calls shareFile. shareFile
 * combines the request from buildRequest (hashtag and optional micro-app info) with a file
 * reference from buildFileUri and calls api.share. finish reports a status through the callback
 * and then clears it. DouYinReturnReceiver calls finish with "OK" when its broadcast arrives.
 * shareRequest must be set before shareVideo or buildRequest runs.
 */
package com.netease.ncg.hex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.share.ShareImpl;
import com.netease.android.cloudgame.enhance.share.ShareStruct;

import java.io.File;
import java.util.ArrayList;

public class DouYinShareHelper {
    public ShareStruct.ShareRequest shareRequest;
    public ShareStruct.Callback callback;
    public String channel;
    public boolean sharing = false;
    public boolean initialized = false;

    /**
     * An empty video reports an error and stops. A value starting with "http", or a local path
     * with no existing file, is downloaded first, and shareFile then runs from onSuccess. An
     * existing local file is shared at once.
     */
    public final void shareVideo(final DouYinOpenApi api) {
        final String uriVideo = shareRequest.video;
        if (TextUtils.isEmpty(uriVideo)) {
            finish("error", "share param error");
            return;
        }
        // A non-http path whose file does not exist also goes to downloadVideo, not to the error
        // branch.
        if (uriVideo != null && (uriVideo.startsWith("http") || !new File(uriVideo).exists())) {
            ShareStruct.ResultCallback handler = new ShareStruct.ResultCallback() {
                @Override
                public void onSuccess(@NonNull Object result) {
                    // The downloader's result must be a File, or this cast throws.
                    shareFile((File) result, api);
                }

                @Override
                public void onFailure(int code, @NonNull String message) {
                    finish("error", message);
                }
            };
            CGApp cgApp = CGApp.INSTANCE;
            // The external cache dir is null when external storage is unavailable, so the internal
            // cache is used instead; the download target is <cache>/enhance.
            File externalCache = CGApp.getApplicationContext().getExternalCacheDir();
            if (externalCache == null) {
                CGApp app = CGApp.INSTANCE;
                externalCache = CGApp.getApplicationContext().getCacheDir();
            }
            Intrinsics.checkExpressionValueIsNotNull(externalCache, "(CGApp.getApplicationCon…cationContext().cacheDir)");
            String cacheDir = externalCache.getAbsolutePath();
            Intrinsics.checkExpressionValueIsNotNull(cacheDir, "(CGApp.getApplicationCon…().cacheDir).absolutePath");
            ShareImpl.downloadVideo(uriVideo, new File(cacheDir, "enhance").getAbsolutePath(), handler);
        } else {
            shareFile(new File(uriVideo), api);
        }
    }

    /**
     * A hashtag list is added only when tag is non-empty. Micro-app info is added only when url
     * has both app_id and start_page query parameters. Non-empty app_title and description
     * parameters override shareRequest.title and description. For example, url parameters
     * app_id=a&start_page=p with no app_title take the title from shareRequest.title.
     */
    @NonNull
    public final Share.Request buildRequest() {
        Share.Request request = new Share.Request();
        if (!TextUtils.isEmpty(shareRequest.tag)) {
            ArrayList<String> hashTag = new ArrayList<>();
            hashTag.add(shareRequest.tag);
            request.mHashTagList = hashTag;
        }
        if (!TextUtils.isEmpty(shareRequest.url)) {
            Uri uri = Uri.parse(shareRequest.url);
            String appId = uri.getQueryParameter("app_id");
            String startPage = uri.getQueryParameter("start_page");
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(startPage)) {
                String appTitle = uri.getQueryParameter("app_title");
                String appDesc = uri.getQueryParameter("description");
                MicroAppInfo info = new MicroAppInfo();
                info.setAppTitle(TextUtils.isEmpty(appTitle) ? shareRequest.title : appTitle);
                info.setDescription(TextUtils.isEmpty(appDesc) ? shareRequest.description : appDesc);
                info.setAppId(appId);
                info.setAppUrl(startPage);
                request.mMicroAppInfo = info;
                NcgLogger.info("ShareImpl-DY", "has micro info");
            }
        }
        request.callerLocalEntry = "com.netease.android.cloudgame.douyinapi.DouYinEntryActivity";
        return request;
    }

    /**
     * On API 24+, file paths cannot be shared with another app without a FileUriExposedException.
     * So when the SDK side supports FileProvider, a content URI is returned, with read permission
     * granted to the aweme package. The authority comes from PackageNameUtils and must match a
     * FileProvider declared in the manifest.
     */
    public final String buildFileUri(DouYinOpenApi api, File file) {
        if (api.isShareSupportFileProvider() && Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = FileProvider.getUriForFile(AppServices.getContext(), PackageNameUtils.getPackageName2(), file);
            // 授权给抖音
            AppServices.getContext().grantUriPermission("com.ss.android.ugc.aweme", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return imageUri.toString();
        } else {
            return file.getAbsolutePath();
        }
    }

    /**
     * Delivers at most one result per callback: the callback is nulled after use, so a later
     * finish call is dropped until a new callback is set. The channel reported is whatever
     * shareFile last stored, and it is null before the first shareFile.
     */
    public final void finish(String status, String message) {
        ShareStruct.Callback current = callback;
        if (current != null) {
            current.onResult(new ShareStruct.Result(status, channel, message));
        }
        callback = null;
    }

    /**
     * An inner class, so it can call the outer finish; any broadcast it receives reports OK.
     */
    public class DouYinReturnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NcgLogger.info("ShareImpl-DY", "stay in dy:" + intent);
            finish("OK", "stay in dy");
        }
    }

    /**
     * channel is assigned only after api.share returns, so a finish that runs inside share would
     * report the previous channel.
     */
    public final void shareFile(File f, DouYinOpenApi api) {
        Share.Request request = buildRequest();

        ArrayList<String> videoPaths = new ArrayList<>();
        videoPaths.add(buildFileUri(api, f));

        VideoObject videoObject = new VideoObject();
        videoObject.mVideoPaths = videoPaths;

        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = videoObject;
        request.mMediaContent = mediaContent;
        api.share(request);
        channel = "DouYin";
    }
}
