/*
 * Completes a share request once its image file is ready. On success it dismisses the handler's
 * dialog, adds the file's absolute path under "image" to the JSON parameters and sends them
 * through sendCompatMessage. On failure it dismisses the dialog and logs the code and message.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.enhance.share.ShareStruct;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareImageCallback implements
        ShareStruct.ResultCallback {

    public final JSONObject params;
    public final ShareDownloadHandler handler;

    public ShareImageCallback(ShareDownloadHandler shareDownloadHandler, JSONObject jSONObject) {
        this.handler = shareDownloadHandler;
        this.params = jSONObject;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // The result is cast to File, so any other type ends in a ClassCastException before
            // the dialog is dismissed.
            File file2 = (File) result;
            ShareDownloadHandler.dismissDialog(this.handler);
            this.params.put("image", file2.getAbsolutePath());
            this.handler.sendCompatMessage(this.params);
        } catch (JSONException e) {
            // sneakyThrow rethrows the JSONException itself, unwrapped; the throw statement only
            // ends the branch, because sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onFailure(int i, String str) {
        ShareDownloadHandler.dismissDialog(this.handler);
        Logger2.error("HandleNGShareCompat", "fail, code:" + i + ", msg:" + str);
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the checked exception leaves
        // without being declared.
        throw (T) thrown;
    }
}
