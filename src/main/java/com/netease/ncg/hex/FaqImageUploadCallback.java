/*
 * When a token request succeeds, uploads the chosen FAQ image through the "cg-image" file picker.
 * It passes the image path captured at construction, the returned token and a
 * FaqPhotoUploadListener bound to this callback.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class FaqImageUploadCallback implements
        SimpleHttp.SuccessCallback<TokenBody> {

    @SuppressWarnings("PropertyName")
    public final String $imagePath;
    public final CreateFaqFragment fragment;

    public FaqImageUploadCallback(CreateFaqFragment createFaqFragment, String str) {
        this.fragment = createFaqFragment;
        this.$imagePath = str;
    }

    @Override
    public void onSuccess(TokenBody result) {
        TokenBody tokenBody2 = (TokenBody) result;
        if (tokenBody2 == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        String str = tokenBody2.token;
        // A null token skips the upload, and nothing else is signalled.
        if (str != null) {
            FilePickerRegistry.INSTANCE.getFilePicker("cg-image", false).upload(this.$imagePath, str, new FaqPhotoUploadListener(this));
        }
    }
}
