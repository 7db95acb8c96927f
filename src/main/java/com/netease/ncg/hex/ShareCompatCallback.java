/*
 * Share callback that logs each share result and forwards incoming messages to ShareUtil.share
 * with itself as the callback, so the results of those shares are logged too.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.enhance.share.ShareStruct;

public final class ShareCompatCallback implements ShareStruct.ShareCallback {
    public static final ShareCompatCallback INSTANCE = new ShareCompatCallback();

    @Override
    public final void onResult(ShareStruct.ShareResult result) {
        NcgLogger.info("HandleNGShareCompat", result.toString());
    }

    @Override
    public void onMessage(@NonNull String str) {
        ShareUtil.share(this, str);
    }
}
