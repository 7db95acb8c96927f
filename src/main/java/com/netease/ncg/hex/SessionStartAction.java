/*
 * Callback2 whose call starts the download panel's download with true.
 */
package com.netease.ncg.hex;

public final class SessionStartAction implements Callback2
{
    public final MobileMenuHandler.DownloadPanel callback;
    
    public SessionStartAction(final MobileMenuHandler.DownloadPanel callback) {
        this.callback = callback;
    }
    
    
    @Override
    public final void call() {
        callback.startDownload(true);
    }
}
