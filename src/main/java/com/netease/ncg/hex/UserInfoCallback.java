/*
 * Result callback for user-info requests, with two modes chosen by constructor. The manager mode
 * shares the manager's vipExpireTask across responses: the task is built once and always removed
 * before any new post, so repeated responses do not stack pending expiry checks. Logging and
 * storing in that mode use the manager's tag and store.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.account.R;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * Built with a view, it refreshes the view's help entry from the response.
 * Built with a manager (view is null then):
 * Handles a user-info response. If preferences hold no login, it reports a token-invalid failure
 * with code -1. Otherwise it reschedules the expiry check, stores the data and calls
 * successCallback.
 */
public final class UserInfoCallback<T> extends java.lang.Object implements com.netease.android.cloudgame.network.SimpleHttp.ResultCallback {

    public UserInfoCallback(com.netease.android.cloudgame.mini.UserInfoView view) {
        super();
        this.view = view;
        this.manager = null;
        this.failureCallback = null;
        this.successCallback = null;
    }

    public UserInfoCallback(PluginAccountManager manager, SimpleHttp.FailureCallback onFailure, SimpleHttp.ResultCallback onSuccess) {
        this.view = null;
        this.manager = manager;
        this.failureCallback = onFailure;
        this.successCallback = onSuccess;
    }

    @Override // com.netease.android.cloudgame.network.SimpleHttp$ResultCallback
    public void onResult(Object obj) {
        // View mode returns here, so none of the account handling below runs and the null manager
        // is never read.
        if (this.view != null) {
            UserInfoResponse userInfoResponse = (UserInfoResponse) obj;
            UserInfoView.refreshHelpVisibility(this.view, userInfoResponse);
            return;
        }
        UserInfoResponse resp = (UserInfoResponse) obj;
        // A null response in manager mode throws through the Kotlin null-check helper; the failure
        // callback is not called.
        if (resp == null) {
            Intrinsics.throwParameterIsNullException("resp");
            throw null;
        } else {
            AccountPrefUtil instance = AccountPrefUtil.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "AccountPrefUtil.getInstance()");
            // A logged-out state stops here. No expiry check is rescheduled, nothing is stored and
            // successCallback is not called.
            if (!instance.isLoggedIn()) {
                Logger2.error(manager.tag, LogUtils.newBuilder("lost token, ").append(resp.userId).toString());
                SimpleHttp.FailureCallback onFailure = failureCallback;
                if (onFailure != null) {
                    onFailure.onFailure(-1, ExtFunctionsKt.getAppString(R.string.common_login_token_invalid));
                }
            } else {
                // The pending check is removed even when the new response has no time left, so a
                // response with both times at zero cancels it without scheduling another.
                Runnable task = manager.vipExpireTask;
                if (task != null) {
                    CGApp.getMainHandler().removeCallbacks(task);
                }

                if (resp.getMobileVipTime() > 0L || resp.getMobileFreeTime() > 0L) {
                    // Created once per manager and reused, so removeCallbacks above finds the same
                    // runnable on later responses.
                    if (manager.vipExpireTask == null) {
                        manager.vipExpireTask = new VipExpireRunnable(this.manager);
                    }

                    // schedule the check for whichever of VIP time and free time runs out first
                    long vipTime = resp.getMobileVipTime();
                    // Picks the smaller positive time. For example, VIP 7200 with free 1800 gives
                    // 1800, VIP 0 with free 600 gives 600, and VIP 900 with free 0 gives 900.
                    long remaining = resp.getMobileFreeTime() > 0L
                            && (vipTime <= 0L || resp.getMobileFreeTime() < vipTime)
                            ? resp.getMobileFreeTime() : vipTime;

                    // The value after coerce with 3600 is multiplied by 1000 because postDelayed
                    // takes milliseconds.
                    CGApp.getMainHandler().postDelayed(manager.vipExpireTask, IoUtils.coerce(remaining, 3600L) * 1000);
                }

                boolean accountInitialized = manager.isGuest();
                StringBuilder builder = new StringBuilder().append("account initialized ").append(accountInitialized)
                        .append(", getUserInfo success, ").append(resp.userId).append(", ").append(resp.nickname)
                        .append(", ");
                UserInfoResponse.YunXinIMAccount imAccount = resp.yunXinIMAccount;
                // The IM account id is logged as null when the response carries no IM account.
                LogUtils.appendAndLog(builder, imAccount != null ? imAccount.accountId : null, manager.tag);

                AccountKVService store = manager.store;
                // Storing is skipped when the manager has no key-value store; the success callback
                // below still runs either way.
                if (store != null) {
                    UserInfoUpdater updater = new UserInfoUpdater(this, resp);
                    ThreadPools.INSTANCE.execute2(new UserVariablesFiller(store, resp), updater);
                }

                // Called after the expiry scheduling and the store hand-off, with the same
                // response object.
                SimpleHttp.ResultCallback onSuccess = successCallback;
                if (onSuccess != null) {
                    onSuccess.onResult(resp);
                }
            }
        }
    }

    /**
     * A non-null view selects view mode; the manager and both callbacks are null in that mode.
     */
    public final com.netease.android.cloudgame.mini.UserInfoView view;
    public final PluginAccountManager manager;
    public final SimpleHttp.ResultCallback successCallback;
    public final SimpleHttp.FailureCallback failureCallback;
}
