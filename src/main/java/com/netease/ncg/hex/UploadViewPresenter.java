/*
 * Player overlay callback that records camera and microphone flags, starts a LocationHelper for an
 * attached layout, and reports finished uploads. Results go to the GamingRuntime found from the
 * layout's context, as messages 13 and 18. Both paths first check that the layout is attached to a
 * window.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.view.notify.UploadHandler;

public final class UploadViewPresenter implements PlayerOverlayCallback {
    public final FileChooser owner;
    public final Downloader layoutHelper;
    @Nullable
    public ShareDownloadHandler shareHandler;
    public final MobileDeviceHandler options = new MobileDeviceHandler();
    public LocationHelper lazyLoader = null;
    public HandleBusiness viewHelper = null;
    public SoftKeyboardView.SoftKeyboardHolder statusCallback = null;
    public UploadHandler uploadHandler;

    @Override
    public void setFullscreen(boolean z, boolean z2) {
        MobileDeviceHandler mobileDeviceHandler = this.options;
        // z sets cameraOn and z2 sets micOn; nothing else reacts to them here.
        mobileDeviceHandler.cameraOn = z;
        mobileDeviceHandler.micOn = z2;
    }

    @Override
    public final void attachView(FrameLayout frameLayout, String str) {
        if (ViewCompat.isAttachedToWindow(frameLayout)) {
            // Created on the first attach and reused after that.
            if (this.lazyLoader == null) {
                this.lazyLoader = new LocationHelper();
            }
            this.lazyLoader.start(frameLayout.getContext(), str, text -> {
                // Checked again because the result can arrive after the layout has been detached.
                if (ViewCompat.isAttachedToWindow(frameLayout)) {
                    GamingUtils.requireRuntime(frameLayout.getContext()).sendMessage(13, text);
                }
            });
        }
    }

    public void handleUploadStatus(FrameLayout frameLayout, UploadHandler.UploadEvent transferState) {
        UploadHandler uploadHandler = this.uploadHandler;
        if (uploadHandler != null) {
            // Skipped while uploadHandler is null; the status then only drives the message below.
            uploadHandler.updateStatus(transferState);
        }
        // Only a successful upload with a non-empty url is sent; for example, a SUCCESS event with
        // an empty url sends nothing.
        if (ViewCompat.isAttachedToWindow(frameLayout) && transferState.status == UploadHandler.UploadStatus.SUCCESS && !TextUtils.isEmpty(transferState.url)) {
            GamingUtils.requireRuntime(frameLayout.getContext()).sendMessage(18, transferState.url);
        }
    }

    public UploadViewPresenter(View view, GamingRuntime fragment) {
        // The casts require the runtime's room info to be a FileChooser and its error stream a
        // Downloader, or construction throws ClassCastException.
        this.owner = (FileChooser) fragment.getRoomInfo();
        this.layoutHelper = (Downloader) fragment.getErrorStream();
        this.viewHelper = new HandleBusiness(view, fragment);
    }
}
