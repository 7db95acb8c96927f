package com.netease.android.cloudgame.gaming.view.notify;

import com.netease.android.cloudgame.gaming.net.MobileHangUpTimeResp;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * GET of the hang-up time of one game; the url already carries the game code.
 */
public final class HangUpTimeRequest extends SimpleHttp.GetRequest<MobileHangUpTimeResp> {
    public final String gameCode;

    public HangUpTimeRequest(String gameCode, String url) {
        super(url);
        this.gameCode = gameCode;
    }
}
