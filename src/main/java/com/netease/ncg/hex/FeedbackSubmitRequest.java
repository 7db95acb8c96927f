package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.data.FeedbacksResponse;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * POST that creates one feedback; the response is the stored entry.
 */
public final class FeedbackSubmitRequest extends SimpleHttp.PostRequest<FeedbacksResponse.Item> {
    public FeedbackSubmitRequest(String url) {
        super(url);
    }
}
