/*
 * Declares the account operations other code relies on: login, logout and token requests, tokens,
 * login state and auto-login kept per AccountKey, and the current user's id, expiry and guest or
 * VIP status. Login results reach main-thread callbacks added as listeners or TaskListener
 * objects, and user info arrives through separate success and failure callbacks. As a
 * LiveGameEventListener, every implementation also receives those events.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AccountKey;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

public interface AccountService extends LiveGameEventListener {

    public boolean checkPermission(AccountKey key, boolean z);

    void doLogout();

    void setAutoLogin(AccountKey key, boolean autoLogin);

    String getAccessToken(AccountKey key);

    int getLoginState(AccountKey key, int loginState);

    void setLoginState(AccountKey key, int loginState);

    String getCurrentUserId();

    Long getUserId();

    Long getExpireTime();

    void addLoginListener(ThreadPools.MainThreadCallback<String> mainThreadCallback);

    boolean isGuest();

    boolean isVip();

    boolean isLoggedIn();

    void requestToken(String s, String s1, SimpleHttp.ResultCallback<String> resultCallback);

    void login(TaskListener taskListener, boolean b);

    void doLogin();

    void saveToken(AccountKey key, String string);

    void removeAccountListener(TaskListener listener);

    void fetchUserInfo(SimpleHttp.ResultCallback<UserInfoResponse> response, SimpleHttp.FailureCallback failureCallback);

}
