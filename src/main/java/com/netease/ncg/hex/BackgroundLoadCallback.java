/*
 * Result callback for a MiniQuickLaunchView request. It casts the result to GiftLoginResponse and
 * loads the pad or phone background into the view's bg image. It may then release the game
 * service, start a pay flow when no account is logged in, and always ends by updating the view's
 * disclaimer.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.netease.android.cloudgame.mini.R;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class BackgroundLoadCallback<T> implements SimpleHttp.ResultCallback {
    public final MiniQuickLaunchView owner;

    public BackgroundLoadCallback(MiniQuickLaunchView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object o) {
        GiftLoginResponse resp = (GiftLoginResponse) o;
        Boolean isPad = DevicesUtils.isLargeScreen();
        // The URL side follows DevicesUtils.isLargeScreen(): on a large screen only padBg is
        // considered, and loading is skipped when the response has no pad background.
        if (isPad.booleanValue() ? resp.hasPadBackground() : resp.hasPhoneBackground()) {
            Boolean pad = DevicesUtils.isLargeScreen();
            String url = pad.booleanValue() ? resp.padBg : resp.phoneBg;
            if (url == null) {
                throw new NullPointerException();
            }
            // views can be null, in which case no image is loaded but the steps below still run.
            MiniQuickLaunchBinding miniBaseHolder2 = owner.views;
            ImageView imageView = miniBaseHolder2 == null ? null : miniBaseHolder2.bg;
            if (imageView != null) {
                // The last display argument is owner.padBgResId when the view's own isPad flag is
                // set, otherwise R.drawable.mini_bg; that flag is separate from the isLargeScreen
                // check used for the URL.
                ImageLoaderBase imageLoader = ServiceHolder.impl;
                Context context = imageView.getContext();
                ((ImageLoader) imageLoader).display(context, imageView, url, owner.isPad ? owner.padBgResId : R.drawable.mini_bg);
            }
        }
        if (resp.releaseGame) {
            PermissionManager.get(GameServiceApi.class).release();
        }
        // The pay flow starts only when no user is logged in and the view is attached to an
        // activity.
        if (!AccountPrefUtil.getInstance().isLoggedIn()) {
            Activity viewActivity = ExtFunctionsKt.getViewActivity(owner);
            if (viewActivity != null) {
                PermissionManager.get(GameServiceApi.class).startPay(viewActivity, "dwrg_mini_mpay", "mobile");
            }
        }
        // Runs after every branch above, whatever the response held.
        MiniQuickLaunchView.updateDisclaimer(owner, resp);
    }
}
