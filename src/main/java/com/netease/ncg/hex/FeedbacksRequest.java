/*
 * GET request typed to FeedbacksResponse; only the url reaches the base request, and the presenter
 * argument is neither stored nor used.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.data.FeedbacksResponse;
import com.netease.android.cloudgame.gaming.faq.FaqHistoryFragment;
import com.netease.android.cloudgame.network.SimpleHttp;

public final class FeedbacksRequest extends SimpleHttp.GetRequest<FeedbacksResponse> {
        public FeedbacksRequest(FaqHistoryFragment.FaqHistoryPresenter presenter, String url){
            super(url);
        }
    }
