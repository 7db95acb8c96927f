package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.net.URLDecoder;

/**
 * Links the game asks the client to open (server commands 8 and 12). The link comes URL-encoded
 * and is opened with the app that handles it: from the game's activity for a view, from the given
 * context otherwise. A link nothing can open is only logged.
 */
public final class ServerActions {
    private ServerActions() {
    }

    public static void handleWithView(View view, String encodedUrl) {
        Activity activity = GamingUtils.findActivityFromView(view);
        open(activity != null ? activity : view.getContext(), encodedUrl);
    }

    public static void handleWithContext(Context context, String encodedUrl) {
        open(context, encodedUrl);
    }

    public static void open(Context context, String encodedUrl) {
        if (context == null || TextUtils.isEmpty(encodedUrl)) {
            return;
        }
        String url;
        try {
            url = URLDecoder.decode(encodedUrl, "UTF-8");
        } catch (Exception e) {
            url = encodedUrl;
        }
        try {
            IoUtils.openBrowser(context, url);
        } catch (Exception e) {
            Logger2.error("ServerActions", "open " + url, e);
        }
    }
}
