/*
 * Adapts QQ share callbacks to the share module's callback. Each outcome becomes a ShareResult
 * with the status cancel, OK or error plus the platform name. After reporting, the owner's
 * listener reference is cleared, so the owner drops this listener once a result arrives.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.enhance.R;
import com.netease.android.cloudgame.enhance.share.ShareImpl;
import com.netease.android.cloudgame.enhance.share.ShareStruct;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqShareListener implements IUiListener
{
    public final ShareImpl.QqShare owner;
    public final ShareStruct.ShareCallback callback;
    public final String platform;
    
    /**
     * The callback may be null; the owner's listener is cleared either way.
     */
    public final void notifyResult(final String status, final String message) {
        final ShareStruct.ShareCallback callback = this.callback;
        if (callback != null) {
            callback.onShareResult(new ShareStruct.ShareResult(status, this.platform, message));
        }
        this.owner.listener = null;
    }
    
    public QqShareListener(final ShareImpl.QqShare owner, final ShareStruct.ShareCallback callback, final String platform) {
        this.owner = owner;
        this.callback = callback;
        this.platform = platform;
    }
    
    @Override
    public void onCancel() {
        this.notifyResult("cancel", "");
    }
    
    @Override
    public void onComplete(final Object o) {
        this.notifyResult("OK", "");
        // Only success shows a toast; cancel and error are reported without one.
        GamingUtils.showToastRes(R.string.enhance_share_success);
    }
    
    @Override
    public void onError(final UiError uiError) {
        String errorMessage;
        // A null error still reports error, with an empty message.
        if (uiError != null) {
            errorMessage = uiError.errorMessage;
        }
        else {
            errorMessage = "";
        }
        this.notifyResult("error", errorMessage);
    }
    
    @Override
    public void onWarning(final int n) {
        // Warnings are only logged with their code; they neither end the share nor clear the
        // owner's listener.
        NcgLogger.warnWithCode("ShareImpl", "qq-share", n);
    }
}
