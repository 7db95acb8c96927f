/*
 * Download callback for sharing one video. onStart shows loading. onFileReady and onError both
 * dismiss the dialog and remove the pending VideoData from the handler's listeners. On success,
 * the local file path is stored as videoUrl in the share params. Share channel 302 then opens the
 * session manager's share dialog with a JSON payload that names DouYin as the direct channel. Any
 * other channel sends the updated params through sendCompatMessage.
 */
package com.netease.ncg.hex;

import com.google.gson.Gson;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareVideoCallback implements ShareCallback {
    public final JSONObject shareParams;
    public final ShareDownloadHandler shareManager;
    public final VideoData pendingTask;

        public ShareVideoCallback(VideoData videoData, ShareDownloadHandler shareDownloadHandler, JSONObject jSONObject) {
            this.pendingTask = videoData;
            this.shareManager = shareDownloadHandler;
            this.shareParams = jSONObject;
        }

        @Override
        public void onFileReady(File file) {
            try {
                ShareDownloadHandler.dismissDialog(this.shareManager);
                this.shareParams.put("videoUrl", file.getAbsolutePath());
                this.shareManager.listeners.remove(this.pendingTask);
                // optInt returns 0 when shareChannel is missing, so such params take the compat
                // path.
                if (this.shareParams.optInt("shareChannel") == 302) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("channel", new String[]{"DouYin"});
                    hashMap.put("direct_channel", "DouYin");
                    hashMap.put("video", file.getAbsolutePath());
                    hashMap.put("type", 3);
                    AppHolder.sessionManager.showShareDialog(ExtFunctionsKt.getContextActivity(this.shareManager.context), new Gson().toJson(hashMap), ShareCompatCallback.INSTANCE);
                    return;
                }
                this.shareManager.sendCompatMessage(this.shareParams);
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked. The "throw" keeps the compiler
                // satisfied, but sneakyThrow itself does the throwing.
                throw sneakyThrow(e);
            }
        }

        @Override
        public void onError(int code, long fileSize) {
            ShareDownloadHandler.dismissDialog(this.shareManager);
            // Only the code is logged; fileSize is not used.
            Logger2.error("HandleNGShareCompat", "fail, code:" + code);
            this.shareManager.listeners.remove(this.pendingTask);
        }

        @Override
        public void onStart() {
            this.shareManager.showLoading();
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased at run time, so the original exception propagates unchanged
            // without being wrapped.
            throw (T) thrown;
        }
}
