/*
 * Receives a token response and then uploads the file through the "cg-image" file picker,
 * reporting to a FileDownloadListener for the same owner.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.io.File;

public final class FileDownloadCallback<T> implements SimpleHttp.ResultCallback {

    public final ImageUploader owner;
    public final File file;

    public FileDownloadCallback(ImageUploader owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onResult(Object o) {
        TokenBody it = (TokenBody) o;
        String filePath = this.file.getAbsolutePath();
        // A null token is sent as an empty string.
        String token = it.token == null ? "" : it.token;

        // The cancel flag is checked only after the token arrives, so cancelling during the token
        // request stops the upload.
        if (!this.owner.canceled) {
            FilePickerRegistry.INSTANCE
                    .getFilePicker("cg-image", false)
                    .upload(filePath, token, new FileDownloadListener(this.owner));
        }
    }
}
