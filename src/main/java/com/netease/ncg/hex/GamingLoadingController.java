/*
 * Shows or hides a loading overlay on a game FrameLayout. The first showLoading call inflates the
 * layout into root and caches the loading view, the reconnect text and the activity's background
 * image, which is given a local drawable and possibly a remote one. Later calls only toggle
 * visibility and text. reconnecting starts false and becomes true the first time the overlay is
 * hidden, so every later show displays the input-lost text without a background instead of the
 * loading tip.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.DevicesUtils;

public class GamingLoadingController {
    public static final class ShowState {
        public final boolean visible;

        public ShowState(boolean visible) {
            this.visible = visible;
        }
    }

    public static final class RunnableHolder {
        @NonNull
        public Runnable action;
    }

    @Nullable
    public View loadingView;
    @Nullable
    public ImageView loadingBg;
    public boolean reconnecting = false;
    public TextView reconnectText;

    public void showLoading(@NonNull FrameLayout root, @NonNull ShowState state) {
        // Inflation runs once per controller; if a different root is passed later, the cached
        // views still belong to the first root.
        if (loadingView == null) {
            LayoutInflater.from(root.getContext()).inflate(R.layout.gaming_view_loading, root);
            loadingView = root.findViewById(R.id.gaming_view_loading);
            reconnectText = root.findViewById(R.id.gaming_reconnect_text);
            if (loadingView != null) {
                loadingView.setBackground(null);
            }
            Activity act = ActivityUtils.findActivityFromView(root);
            // The background image is looked up in the whole activity, not in root. It stays null
            // when no activity can be found for root.
            loadingBg = act != null ? act.findViewById(R.id.gaming_loading_bg) : null;
            if (loadingBg != null) {
                CGApp cgApp = CGApp.INSTANCE;
                // getIdentifier returns 0 when no mini_pad_bg drawable exists. That case, or any
                // screen that is not large, falls back to mini_bg. For example, id 0 on a pad
                // gives mini_bg, and any positive id on a phone also gives mini_bg.
                int id = CGApp.getResources().getIdentifier("mini_pad_bg", "drawable", act.getPackageName());
                boolean isPad = DevicesUtils.isLargeScreen();
                boolean useDefault = id <= 0 || !isPad;
                loadingBg.setImageResource(useDefault ? R.drawable.mini_bg : id);
                String key = isPad ? "pad_background" : "background";
                // The remote config key depends on screen size. An empty value keeps the local
                // drawable; otherwise the url is loaded with that same local drawable id passed
                // along.
                String url = RemoteConfig.INSTANCE.getRawString("mini", key);
                if (!TextUtils.isEmpty(url)) {
                    // imageLoader must be an ImageLoaderImpl, or the cast throws.
                    ImageLoader loader = ServiceHolder.imageLoader;
                    ((ImageLoaderImpl) loader).loadImage(loadingBg.getContext(), loadingBg, url, useDefault ? R.drawable.mini_bg : id);
                }
            }
        }

        boolean visible = state.visible;
        if (visible) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            // Within this class only the hide branch sets reconnecting, so the first show always
            // displays the loading tip with its background.
            if (reconnecting) {
                if (loadingBg != null) {
                    loadingBg.setVisibility(View.GONE);
                }
                if (reconnectText == null) {
                    return;
                }
                reconnectText.setText(R.string.gaming_input_lost);
            } else {
                if (loadingBg != null) {
                    loadingBg.setVisibility(View.VISIBLE);
                }
                if (reconnectText == null) {
                    return;
                }
                reconnectText.setText(R.string.gaming_game_loading_tip);
            }
        } else {
            // Any hide, even one that comes before the first show, turns every later show into the
            // reconnect view.
            reconnecting = true;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (loadingBg != null) {
                loadingBg.setVisibility(View.GONE);
            }
        }

    }
}
