package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.android.cloudgame.gaming.data.MultiBoxUserInfo;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.HashSet;
import java.util.Set;

/**
 * The current account now runs as a multi-box account. It is kept in the local multi-box store
 * ("userId##multiBoxKey##elapsedRealtime", the form MultiBoxUserStore reads) so this device can
 * list it later, multi-box is marked on, and the game screen is left so another account can play.
 */
public final class MultiBoxStartCallback<T extends MultiBoxUserInfo> implements SimpleHttp.ResultCallback<T> {
    public final MultiBoxMenuView view;

    public MultiBoxStartCallback(MultiBoxMenuView view) {
        this.view = view;
    }

    @Override
    public final void onResult(T result) {
        NcgLogger.infoObjects("MobileMenuMultiBoxView", "start multi box", result.getUserId(), result.getMultiBoxing());
        String userId = result.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = ServiceLocator.getService(AccountService.class).getCurrentUserId();
        }
        String multiBoxKey = result.getMultiBoxKey();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(multiBoxKey)) {
            MultiBoxMenuView.showStartFailDialog(this.view);
            return;
        }
        Context context = this.view.getContext();
        // The same user is stored once: an older entry of it is dropped first.
        MultiBoxUserStore.removeUser(context, userId);
        SharedPreferences prefs = MultiBoxUserStore.getPrefs(context);
        Set<String> stored = prefs.getStringSet("multi_box_user_list", null);
        Set<String> users = stored == null ? new HashSet<>() : new HashSet<>(stored);
        users.add(userId + "##" + multiBoxKey + "##" + SystemClock.elapsedRealtime());
        prefs.edit().putStringSet("multi_box_user_list", users).apply();
        MultiBoxUserStore.multiBoxEnabled = true;
        Activity activity = ExtFunctionsKt.getActivity(this.view);
        if (activity != null) {
            activity.finish();
        }
    }
}
