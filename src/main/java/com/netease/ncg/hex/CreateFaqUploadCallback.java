package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Failure handler for the upload-token request made by CreateFaqFragment.
 */
public final class CreateFaqUploadCallback implements SimpleHttp.FailureCallback {
    public final CreateFaqFragment fragment;

    public CreateFaqUploadCallback(CreateFaqFragment createFaqFragment) {
        this.fragment = createFaqFragment;
    }

    @Override // com.netease.android.cloudgame.network.SimpleHttp.FailureCallback
    public final void onFailure(int i, String str) {
        LogUtils.logParts("get upload token fail, code ", i, ", errMsg ", str, "CreateFaqFragment");
        CreateFaqFragment createFaqFragment = this.fragment;
        PhotoAdapter photoAdapter = createFaqFragment.photoAdapter;
        if (photoAdapter == null) {
            NullChecks.throwNpe();
            throw null;
        }
        // Updates the last photo, at index photoCount - 1, with the arguments 0 and 3. For
        // example, photoCount 4 updates item 3. A null photoAdapter throws instead.
        photoAdapter.updateItem(createFaqFragment.photoCount - 1, 0, 3);
    }
}
