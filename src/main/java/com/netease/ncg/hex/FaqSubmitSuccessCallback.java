package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.gaming.data.FeedbacksResponse;
import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * A stored feedback keeps its uploaded images (the form no longer deletes them when it closes),
 * shows a toast and leaves the form through its back action.
 */
public final class FaqSubmitSuccessCallback implements SimpleHttp.ResultCallback<FeedbacksResponse.Item> {
    public final CreateFaqFragment fragment;

    public FaqSubmitSuccessCallback(CreateFaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(FeedbacksResponse.Item result) {
        Logger2.info("CreateFaqFragment", "feedback submitted, id " + (result == null ? null : result.feedbackId));
        fragment.setSubmitted(true);
        GamingUtils.showToast("\u63d0\u4ea4\u6210\u529f");
        View.OnClickListener back = fragment.backClickListener;
        if (back != null && fragment.isAdded()) {
            back.onClick(fragment.getView());
        }
    }
}
