/*
 * Links a share action back to a web page controller. Results go to the NWebView.Controller
 * together with the stored activity, and a URL share is handed to ShareUtil.share along with this
 * object.
 */
package com.netease.ncg.hex;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.enhance.share.ShareStruct;
import com.netease.android.cloudgame.web.NWebView;

public final class ShareCallbackImpl implements ShareStruct.ShareCallback {

    public final NWebView.Controller callback;

    public final Activity activity;

    public ShareCallbackImpl(NWebView.Controller callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onShareResult(ShareStruct.ShareResult shareResult) {
        callback.sendShareResult(activity, shareResult);
    }

    @Override
    public void onShareUrl(@NonNull String url) {
        ShareUtil.share(this, url);
    }

}
