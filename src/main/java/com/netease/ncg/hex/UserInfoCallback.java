package com.netease.ncg.hex;

import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

public final class UserInfoCallback<T> extends java.lang.Object implements com.netease.android.cloudgame.network.SimpleHttp.ResultCallback {

    public UserInfoCallback(com.netease.android.cloudgame.mini.UserInfoView view) {
        super();
        this.view = view;
    }

    @Override // com.netease.android.cloudgame.network.SimpleHttp$ResultCallback
    public void onResult(Object obj) {
        // The cast requires the request's result to be a UserInfoResponse. Any other type throws
        // ClassCastException.
        UserInfoResponse userInfoResponse = (UserInfoResponse) obj;
        UserInfoView.refreshHelpVisibility(this.view, userInfoResponse);
    }

    public final com.netease.android.cloudgame.mini.UserInfoView view;
}
