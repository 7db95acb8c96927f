package com.netease.android.cloudgame.gaming;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.web.NWebView;
import com.netease.ncg.hex.BaseActivity;
import com.netease.ncg.hex.RtcClient;

/**
 * A game played in a web page: the page ("Url" extra) fills the screen in an NWebView, upright for
 * type "port" and sideways otherwise. rtcClient is the page's game connection while it has one;
 * onExitGame closes it.
 */
public class GameActivity extends BaseActivity {

    @Nullable
    public RtcClient rtcClient;
    @Nullable
    public NWebView webView;

    public static void start(Activity activity, String url, String type) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        setRequestedOrientation("port".equals(type) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        webView = new NWebView(this, null);
        setContentView(webView);
        String url = getIntent().getStringExtra("Url");
        if (url != null) {
            webView.get().loadUrl(url);
        }
    }

    /** The page left the game: its connection is closed. */
    public void onExitGame() {
        RtcClient client = rtcClient;
        rtcClient = null;
        if (client != null) {
            client.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        onExitGame();
        if (webView != null) {
            webView.host.destroy();
        }
        super.onDestroy();
    }
}
