package com.netease.ncg.hex;

/**
 * What the mini game download binds to the patch plugin's session (SessionControl.bindSession), so
 * the session's outcome reaches that download's handler.
 */
public final class DownloadSessionFactoryImpl implements EmptyCallback {
    public final MiniDownloadManager.MiniDownloadHandler handler;

    public DownloadSessionFactoryImpl(MiniDownloadManager.MiniDownloadHandler handler) {
        this.handler = handler;
    }
}
