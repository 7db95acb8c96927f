/*
 * DELETE request sent to the given URL, which already carries the game code when
 * GamingPlugin.request builds it.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class GamesPlayingRequest extends SimpleHttp.DeleteRequest<SimpleHttp.Response> {
    public GamesPlayingRequest(String gameCode, String url) {
        super(url);
    }
}
