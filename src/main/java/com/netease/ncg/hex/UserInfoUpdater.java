package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

/**
 * The callback's value is ignored; the response given at construction is what gets published, on
 * the main thread. The account is initialised (manager.initAccount) even when no binder is attached.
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
                AppBusBinder binder = presenter.manager.userInfoHolder;
                if (binder != null) {
                    binder.presenter.userInfo
                            .setValue(userInfo);
                }
                presenter.manager.initAccount();
            }
        });
    }
}
