package com.netease.ncg.hex;

import android.content.Context;

import org.json.JSONObject;

/**
 * The share handler of the mobile input view (LoadingDialogController under the name the share
 * callbacks use): shows the loading dialog while a shared video or image is fetched, keeps the
 * pending videos in listeners, and hands the share JSON on to the business page.
 */
public class ShareDownloadHandler extends LoadingDialogController {

    public ShareDownloadHandler(Context context, HandleBusiness handleBusiness, Downloader downloader) {
        super(context, handleBusiness, downloader);
    }

    public static void dismissDialog(ShareDownloadHandler handler) {
        dismissLoading(handler);
    }

    /** Hands the share JSON (with the local file filled in) on to the business page. */
    public void sendCompatMessage(JSONObject params) {
        sendResult(params);
    }

    /** Hands the share JSON on as it came. */
    public void share(JSONObject params) {
        sendResult(params);
    }
}
