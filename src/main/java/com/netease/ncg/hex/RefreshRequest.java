/*
 * Fetches GameInfo for a FreeTimeBall. On success the stopped flag is copied to the owner. After
 * success or failure, fetchRechargeThen is called with owner::refreshTime.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public class RefreshRequest extends SimpleHttp.GetRequest<GameInfo> {

    public final FreeTimeBall owner;

    public RefreshRequest(FreeTimeBall owner, String url) {
        super(url);
        this.owner = owner;
        successCallback = this::handleResponse;
        failureCallback = (code, msg) -> FreeTimeBall.fetchRechargeThen(owner, owner::refreshTime);
    }

    public void handleResponse(GameInfo it) {
        owner.stopped = it.stopped;
        FreeTimeBall.fetchRechargeThen(owner, owner::refreshTime);
    }
}
