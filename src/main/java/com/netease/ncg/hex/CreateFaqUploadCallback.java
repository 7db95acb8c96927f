/*
 * Failure handler for requesting an upload token for one FAQ photo. It logs the error code and
 * message, then finds the photo by its path among the items still uploading in the fragment's
 * photo adapter and updates that item. It keeps the fragment and path so that the failure is
 * applied to the right photo.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class CreateFaqUploadCallback implements SimpleHttp.FailureCallback {
    public final CreateFaqFragment fragment;
    public final String imagePath;

    public CreateFaqUploadCallback(CreateFaqFragment createFaqFragment, String imagePath) {
        this.fragment = createFaqFragment;
        this.imagePath = imagePath;
    }

    @Override // com.netease.android.cloudgame.network.SimpleHttp.FailureCallback
    public final void onFailure(int i, String str) {
        // The last part, "CreateFaqFragment", is passed after the message pieces.
        LogUtils.logParts("get upload token fail, code ", i, ", errMsg ", str, "CreateFaqFragment");
        CreateFaqFragment createFaqFragment = this.fragment;
        PhotoAdapter photoAdapter = createFaqFragment.photoAdapter;
        if (photoAdapter == null) {
            NullChecks.throwNpe();
            throw null;
        }
        // Marks the photo of imagePath that waits for its token as failed (0, 3). A null
        // photoAdapter throws instead.
        photoAdapter.updateItem(photoAdapter.indexOfUploading(imagePath), 0, 3);
    }
}
