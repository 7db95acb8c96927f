package com.netease.android.cloudgame.enhance.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.web.WebViewFullScreenActivity;

/**
 * Another name of WebViewFullScreenActivity: a page showing url, titled title (an empty title
 * hides the bar).
 */
public class WebViewActivity extends WebViewFullScreenActivity {

    public static void start(Context context, @Nullable String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
