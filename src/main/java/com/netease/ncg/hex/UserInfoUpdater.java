package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

/**
 * The callback's value is ignored; the response given at construction is what gets published, on
 * the main thread. onUserInfoUpdated runs even when no binder is attached.
 */
public final class UserInfoUpdater implements ThreadPools.Callback2<Object> {
    public final UserInfoCallback presenter;
    public final UserInfoResponse userInfo;

    public UserInfoUpdater(UserInfoCallback presenter, UserInfoResponse userInfo) {
        this.presenter = presenter;
        this.userInfo = userInfo;
    }

    @Override
    public void onResult(Object it) {
        CGApp.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                AppBusBinder binder = presenter.outer.binder;
                if (binder != null) {
                    binder.presenter.userInfoData
                            .setValue(userInfo);
                }
                presenter.outer.onUserInfoUpdated();
            }
        });
    }
}
