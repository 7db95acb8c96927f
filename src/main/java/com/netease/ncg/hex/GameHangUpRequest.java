package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.MobileHangUpResp;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * POST /api/v2/game-hang-up; the caller puts operate_type and hang_up_time in params.
 */
public final class GameHangUpRequest extends SimpleHttp.PostRequest<MobileHangUpResp> {
    public GameHangUpRequest(String url) {
        super(url);
    }
}
