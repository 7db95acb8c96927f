package com.netease.ncg.hex;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

/**
 * Holds the app-wide user state that views observe. userInfo is the signed-in user's info from
 * the last successful fetch, and null while nobody is signed in. Set it on the main thread.
 */
public final class AppPresenter {
    public final Application application;
    public final MutableLiveData<UserInfoResponse> userInfo = new MutableLiveData<>();

    public AppPresenter(Application application) {
        this.application = application;
    }
}
