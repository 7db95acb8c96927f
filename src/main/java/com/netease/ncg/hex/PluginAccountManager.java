/*
 * Holds the signed-in account's state for the account plugin. A key-value store keeps account
 * values as strings under AccountKey names or fixed keys, and typed getters and setters convert
 * them. start builds the store, push listener, HTTP service and user-info holder, registers them
 * as services, and subscribes to database, network and push events. When a database opens, the
 * account is initialised and remote data is requested. Login and logout reach one primary listener
 * and a synchronized list of extra listeners, and the volatile loggedIn flag makes doLogin notify
 * the list only on the change to logged in.
 */
package com.netease.ncg.hex;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.android.cloud.push.data.DataTicket;
import com.netease.android.cloud.push.data.ResponseAuth;
import com.netease.android.cloud.push.data.ResponseCancellationByOtherEndpoint;
import com.netease.android.cloud.push.data.ResponseError;
import com.netease.android.cloud.push.data.ResponseMessage;
import com.netease.android.cloud.push.data.ResponsePaymentStatus;
import com.netease.android.cloud.push.data.ResponsePrivateChatSwitch;
import com.netease.android.cloud.push.data.ResponseUserConfigUpdate;
import com.netease.android.cloud.push.data.ResponseUserLevel;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.db.AbstractDataBase;
import com.netease.android.cloudgame.db.AccountKey;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.account.R;
import com.netease.android.cloudgame.plugin.export.data.ResponseLiveSetting;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class PluginAccountManager extends BasePlugin implements AccountService, StateListener, ResultCallback4, DataBaseListener {
    /**
     * Created in start and also added as a database listener.
     */
    public PushNotifyListener dataStore;
    /**
     * HTTP helper created in start; requestToken and refreshAccountData skip their requests while
     * it is null.
     */
    public AccountHttpServiceListener api;
    /**
     * Backing store for every account value; each getter falls back to null or its default while
     * it is null, before start.
     */
    public AccountKVService store;
    /**
     * Volatile because push, database and main-thread callbacks all touch it; set from isGuest by
     * initAccount and reset by doLogout.
     */
    public volatile boolean initialized;
    /**
     * Set by doLogin on its first call with a non-empty uid and cleared by doLogout; it gates the
     * replay in login and the status check in onShow.
     */
    public volatile boolean loggedIn;
    /**
     * Primary listener set by login with isFirst; it is replaced, not appended, and is told on
     * every doLogin and doLogout, apart from callbacks.
     */
    public TaskListener loginCallback;
    /**
     * Extra listeners; every access holds this list's monitor, and notification iterates a copy
     * from copyCallbacks.
     */
    public final LinkedList<TaskListener> callbacks = new LinkedList<>();
    /**
     * Pending main-thread expiry check. It is cancelled by doLogout and rescheduled on every
     * successful user-info fetch.
     */
    public Runnable vipExpireTask;
    public final String tag;
    /**
     * The four keys sent as query parameters in the user-config request of refreshAccountData.
     */
    public final Set<AccountKey> blackPhoneKeys;
    /**
     * Registered under both PresenterOwner and AppBusBinder; doLogout clears its presenter's
     * userInfo.
     */
    public AppBusBinder userInfoHolder;

    public PluginAccountManager() {
        super();
        this.tag = "PluginAccount";
        this.blackPhoneKeys = IoUtils.setOf(new AccountKey[]{AccountKey.room_chat_black_phone, AccountKey.room_private_chat_black_phone, AccountKey.room_black_phone, AccountKey.group_chat_black_phone});
    }

    /**
     * Answers with the boolean stored under AccountKey.DEBUG, read through the AccountService that
     * PermissionManager returns, or false when that value is absent.
     */
    @Override
    public boolean isLoggedIn() {
        return PermissionManager.getService(AccountService.class).checkPermission(AccountKey.DEBUG, false);
    }

    @Override
    public String getCurrentUserId() {
        AccountKVService accountStore = this.store;
        return accountStore != null ? accountStore.getValue("UID") : null;
    }

    @Override
    public boolean isVip() {
        return PermissionManager.getService(AccountService.class).checkPermission(AccountKey.IS_VIP, false);
    }

    /**
     * True when getCurrentUserId gives a non-empty value, so a missing store or "UID" gives false;
     * initAccount uses this as its readiness test.
     */
    @Override
    public boolean isGuest() {
        return !TextUtils.isEmpty(this.getCurrentUserId());
    }

    /**
     * Parses the "CREATE_TIME" value with StringUtils.toLongOrNull; null when there is no store or
     * no value.
     */
    @Override
    public Long getUserId() {
        AccountKVService accountStore = this.store;
        if (accountStore != null) {
            String createTime = accountStore.getValue("CREATE_TIME");
            if (createTime != null) {
                return StringUtils.toLongOrNull(createTime);
            }
        }
        return null;
    }

    /**
     * Same pattern, reading "DAILY_AWARD_FREE_TIME".
     */
    @Override
    public Long getExpireTime() {
        AccountKVService accountStore = this.store;
        if (accountStore != null) {
            String freeTime = accountStore.getValue("DAILY_AWARD_FREE_TIME");
            if (freeTime != null) {
                return StringUtils.toLongOrNull(freeTime);
            }
        }
        return null;
    }

    /**
     * Only while logged in, asks the push plugin to recheck the login status; otherwise it does
     * nothing.
     */
    @Override
    public void onShow() {
        if (this.loggedIn) {
            Logger2.info(this.tag, "onNetworkChanged, need check login status");
            PermissionManager.getPluginService("push", PushClient.class).checkLoginStatus();
        }

    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRelease() {
    }

    /**
     * All four objects are created before any registration, and the listeners are added last, so a
     * database-open callback finds store and api already set.
     */
    @Override
    public void start() {
        this.store = new AccountKVService();
        this.dataStore = new PushNotifyListener();
        this.api = new AccountHttpServiceListener();
        this.userInfoHolder = new AppBusBinder();
        AccountHttpServiceListener httpService = this.api;
        if (httpService == null) {
            Intrinsics.throwNpe();
        }

        this.registerService(AccountHttpServiceListener.class, httpService);
        AccountKVService accountStore = this.store;
        if (accountStore == null) {
            Intrinsics.throwNpe();
        }

        this.registerService(AccountKVService.class, accountStore);
        PushNotifyListener pushListener = this.dataStore;
        if (pushListener == null) {
            Intrinsics.throwNpe();
        }

        this.registerService(PushNotifyListener.class, pushListener);
        this.registerService(ConfigLoadListener.class, new NoopCallback2());
        AppBusBinder holder = this.userInfoHolder;
        if (holder == null) {
            Intrinsics.throwNpe();
        }

        // The same holder goes under two interfaces, so a lookup by either type reaches one
        // instance.
        this.registerService(PresenterOwner.class, holder);
        holder = this.userInfoHolder;
        if (holder == null) {
            Intrinsics.throwNpe();
        }

        this.registerService(AppBusBinder.class, holder);
        DataBaseManager dataBaseManager = DataBaseManager.INSTANCE;
        accountStore = this.store;
        if (accountStore == null) {
            Intrinsics.throwNpe();
        }

        dataBaseManager.addListener(accountStore);
        dataBaseManager = DataBaseManager.INSTANCE;
        pushListener = this.dataStore;
        if (pushListener == null) {
            Intrinsics.throwNpe();
        }

        dataBaseManager.addListener(pushListener);
        dataBaseManager = DataBaseManager.INSTANCE;
        // Subscribing this lets onDataBaseOpened initialise the account.
        dataBaseManager.addListener(this);
        NetworkHelper.INSTANCE.addListener(this);
        // Push messages then arrive at onResult(Object, String).
        PermissionManager.getPluginService("push", PushClient.class).registerListener(this);
    }

    /**
     * Boolean.parseBoolean returns true only for "true", ignoring case, and false for any other
     * text. defaultValue applies only when there is no store or no value. Example: a stored "1"
     * gives false even when defaultValue is true.
     */
    @Override
    public boolean checkPermission(AccountKey key, boolean defaultValue) {
        String value = null;
        if (this.store != null) {
            value = this.store.getValue(key.name());
        }

        boolean result = defaultValue;
        if (value != null) {
            try {
                result = Boolean.parseBoolean(value);
            } catch (Exception e) {
                Logger2.printErrorStack(this.tag, e);
            }
        }

        return result;
    }

    /**
     * Returns the raw string stored under the key's name, or null when there is no store or no
     * value.
     */
    @Override
    public String getAccessToken(AccountKey key) {
        String value = null;
        if (this.store != null) {
            value = this.store.getValue(key.name());
        }

        return value;
    }

    /**
     * With isFirst, the callback becomes the sole primary listener and gets no replay. Otherwise
     * it joins callbacks once, ignoring duplicates, and if already logged in it receives onMessage
     * with the stored uid in a posted task. A null callback throws.
     */
    @Override
    public void login(TaskListener accountCallback, boolean isFirst) {
        if (accountCallback == null) {
            Intrinsics.throwParameterIsNullException("accountCallback");
            throw null;
        } else {
            if (isFirst) {
                this.loginCallback = accountCallback;
            } else {
                synchronized (this.callbacks) {
                    if (!this.callbacks.contains(accountCallback)) {
                        this.callbacks.add(accountCallback);
                    }

                    // already logged in: report the login to the late listener
                    if (this.loggedIn) {
                        // Posting runs the replay on the main thread, after this lock is released.
                        CGApp.getMainHandler().post(new Runnable() {
                            @Override
                            public final void run() {
                                Logger2.info(PluginAccountManager.this.tag, LogUtils.newBuilder("supply accountLogin for ").append(accountCallback).toString());
                                AccountPrefUtil instance = AccountPrefUtil.getInstance();
                                Intrinsics.checkExpressionValueIsNotNull(instance, "AccountPrefUtil.getInstance()");
                                String userID = instance.getUid();
                                Intrinsics.checkExpressionValueIsNotNull(userID, "AccountPrefUtil.getInstance().uid");
                                accountCallback.onMessage(userID);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the stored uid is null or empty. Otherwise the primary listener is told on
     * every call, while list listeners are told only on the first call since logout, because
     * loggedIn turns true here.
     */
    @Override
    public void doLogin() {
        AccountPrefUtil prefUtil = AccountPrefUtil.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(prefUtil, "AccountPrefUtil.getInstance()");
        String userId = prefUtil.getUid();
        Logger2.info(this.tag, "doLogin " + userId);

        if (!TextUtils.isEmpty(userId)) {
            AccountPrefUtil.getInstance().initLog();

            TaskListener callback = this.loginCallback;
            if (callback != null) {
                Intrinsics.checkExpressionValueIsNotNull(userId, "userId");
                callback.onMessage(userId);
            }

            Intrinsics.checkExpressionValueIsNotNull(userId, "userId");
            if (!this.loggedIn) {
                Logger2.info(this.tag, "account login");
                this.loggedIn = true;
                // Iterating a snapshot lets a listener add or remove itself inside onMessage.
                Iterator<TaskListener> iterator = this.copyCallbacks().iterator();

                while (iterator.hasNext()) {
                    iterator.next().onMessage(userId);
                }
            }
        }
    }

    @Override
    public void fetchUserInfo(SimpleHttp.ResultCallback<UserInfoResponse> successCallback, SimpleHttp.FailureCallback failureCallback) {
        AccountHttpServiceListener httpService = PermissionManager.getPluginService("account", AccountHttpServiceListener.class);
        UserInfoCallback userInfoCallback = new UserInfoCallback(this, failureCallback, successCallback);
        SimpleHttp.Request2 request = new UserInfoRequest3(ApiConfig.buildUrl("/api/v2/users/@me"));
        request.successCallback = new UserInfoResponseCallback(userInfoCallback);
        request.failureCallback = new UserInfoFailureCallback(httpService, failureCallback);
        SimpleHttp.instance.executeOnPool(request);
    }

    /**
     * Requests /api/v2/auth-token on the pool. AuthTokenCallback passes the token string to
     * callback. errorCallback, handed to both the success handler and the failure wrapper, answers
     * the same callback with an empty string when invoked.
     */
    @Override
    public void addLoginListener(ThreadPools.MainThreadCallback<String> callback) {
        AccountHttpServiceListener httpService = PermissionManager.getPluginService("account", AccountHttpServiceListener.class);

        AuthTokenCallback tokenCallback = new AuthTokenCallback(callback);

        AuthTokenErrorCallback errorCallback = new AuthTokenErrorCallback(callback);
        SimpleHttp.Request2 request = new ResponseHttpRequest(ApiConfig.buildUrl("/api/v2/auth-token"));

        request.successListener = new TokenResponseHandler(httpService, tokenCallback, errorCallback);

        request.failureCallback = new AuthTokenFailCallback(errorCallback);
        SimpleHttp.instance.executeOnPool(request);
    }

    /**
     * After the null check, runs initAccount and then refreshAccountData each time a database
     * opens.
     */
    @Override
    public void onDataBaseOpened(AbstractDataBase database) {
        if (database == null) {
            Intrinsics.throwParameterIsNullException("database");
            throw null;
        } else {
            Logger2.info(this.tag, "onDataBaseOpen cache");
            if (Intrinsics.areEqual("cache", "cache")) {
                this.initAccount();
                this.refreshAccountData();
            }

        }
    }

    @Override
    public void onDataBaseCreated(AbstractDataBase database) {
        if (database == null) {
            Intrinsics.throwParameterIsNullException("database");
            throw null;
        }
    }

    @Override
    public void onTablesChanged(AbstractDataBase database, Set<String> tables) {
        if (database == null) {
            Intrinsics.throwParameterIsNullException("database");
            throw null;
        } else if (tables == null) {
            Intrinsics.throwParameterIsNullException("tables");
            throw null;
        }
    }

    /**
     * Posts the phone number to the bind-captcha endpoint, but only when api is set and phoneNo is
     * non-empty. Success goes to CaptchaHttpCallback with the caller's callback, and failure is
     * logged and toasted by VerifyCodeErrorCallback.
     */
    @Override
    public void requestToken(String phoneNo, String name, SimpleHttp.ResultCallback<String> callback) {
        AccountHttpServiceListener httpService = this.api;
        if (httpService != null) {
            Logger2.info(httpService.tag, "getVerifyCode " + phoneNo);
            if (phoneNo.length() > 0) {
                SimpleHttp.Request2 request = new HttpRequestTask2(ApiConfig.buildUrl("/api/v2/micro_user_account/bind_captcha"));
                request.params.put("phone", phoneNo);
                request.successListener = new CaptchaHttpCallback(httpService, callback);
                request.failureCallback = new VerifyCodeErrorCallback(httpService);
                SimpleHttp.instance.executeOnPool(request);
            }
        }
    }

    /**
     * A null value throws, and with no store the write is dropped without notice. Values are kept
     * as strings under key.name(), so readers parse them back.
     */
    @Override
    public void saveToken(AccountKey name, String value) {
        if (value == null) {
            Intrinsics.throwParameterIsNullException("value");
            throw null;
        }
        if (this.store != null) {
            this.store.put(name.name(), value, false);
        }

    }

    /**
     * Uses Integer.parseInt; a non-numeric value is logged and defaultStatus is returned. Example:
     * "3" gives 3, while "abc" gives defaultStatus.
     */
    @Override
    public int getLoginState(AccountKey key, int defaultStatus) {
        String value = null;
        if (this.store != null) {
            value = this.store.getValue(key.name());
        }

        int result = defaultStatus;

        if (value != null) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                Logger2.printErrorStack(this.tag, e);
            }
        }

        return result;
    }

    /**
     * Stored as "true" or "false" and read back by checkPermission.
     */
    @Override
    public void setAutoLogin(AccountKey key, boolean autoLogin) {
        this.saveToken(key, String.valueOf(autoLogin));
    }

    /**
     * Stored as decimal text and read back by getLoginState.
     */
    @Override
    public void setLoginState(AccountKey key, int status) {
        this.saveToken(key, String.valueOf(status));
    }

    /**
     * A null callback throws; removal happens under the list lock and leaves the primary listener
     * alone.
     */
    @Override
    public void removeAccountListener(TaskListener accountCallback) {
        if (accountCallback == null) {
            Intrinsics.throwParameterIsNullException("accountCallback");
            throw null;
        } else {
            synchronized (this.callbacks) {
                this.callbacks.remove(accountCallback);
            }

        }
    }

    /**
     * Dispatches a push message by its runtime type; a null message or one of an unmatched type is
     * only logged.
     */
    @Override
    public void onResult(Object obj, String from) {
        LogUtils.concatAndLog("push msg ", from, this.tag);

        if (obj != null) {
            if (obj instanceof ResponseAuth) {
                Logger2.info(this.tag, "receive ResponseAuth");
                // The refresh runs before ticket handling, and ticket takes precedence over
                // ticketTips when both are set.
                this.refreshAccountData();
                ResponseAuth resp = (ResponseAuth) obj;
                if (resp.ticket != null) {
                    DataTicket ticket = resp.ticket;
                    Intrinsics.checkExpressionValueIsNotNull(ticket, "resp.ticket");
                    this.handleQueueTicket(ticket);
                } else if (resp.ticketTips != null) {
                    DataTicket ticketTips = resp.ticketTips;
                    Intrinsics.checkExpressionValueIsNotNull(ticketTips, "resp.ticketTips");
                    this.handleQueueTicket(ticketTips);
                }
            } else {
                if (!(obj instanceof ResponseError)) {
                    if (obj instanceof ResponseMessage) {
                        ResponseMessage message = (ResponseMessage) obj;
                        Logger2.info(this.tag, LogUtils.newBuilder("receive ResponseMessage, unread: ").append(message.unreadCount).toString());
                        // Negative counts are not stored; zero is.
                        if (message.unreadCount >= 0) {
                            PermissionManager.getPluginService("account", AccountKVService.class).put("PUSH_NOTIFY_UNREAD", String.valueOf(message.unreadCount), false);
                        }
                    } else if (obj instanceof ResponsePrivateChatSwitch) {
                        ResponsePrivateChatSwitch chatSwitch = (ResponsePrivateChatSwitch) obj;
                        Logger2.info(this.tag, LogUtils.newBuilder("private chat switch is_on: ").append(chatSwitch.isOn()).toString());
                        PermissionManager.getService(AccountService.class).setAutoLogin(AccountKey.PRIVATE_CHAT_SWITCH_OPEN, chatSwitch.isOn());
                    } else if (obj instanceof ResponseUserConfigUpdate) {
                        // Names of all AccountKey constants, so only changed config entries whose
                        // key matches one of them are saved and the others are skipped.
                        AccountKey[] values = AccountKey.values();
                        List<String> keyNames = new ArrayList<>(values.length);
                        for (AccountKey key : values) {
                            keyNames.add(key.name());
                        }
                        ResponseUserConfigUpdate update = (ResponseUserConfigUpdate) obj;
                        Iterable<String> changedKeys = (Iterable<String>) update.getChangedConfig().keySet();
                        nextKey:
                        for (String changedKey : changedKeys) {
                            if (keyNames.contains(changedKey)) {
                                AccountService accountService = PermissionManager.getService(AccountService.class);
                                // Finds the constant with that name, stores the value as text (a
                                // Boolean true becomes "true"), then moves on to the next changed
                                // key.
                                for (AccountKey key : values) {
                                    if (Intrinsics.areEqual(key.name(), changedKey)) {
                                        accountService.saveToken(key, String.valueOf(update.getChangedConfig().get(changedKey)));
                                        continue nextKey;
                                    }
                                }

                                throw new NoSuchElementException("Array contains no element matching the predicate.");
                            }
                        }
                    } else if (obj instanceof ResponseUserLevel) {
                        ResponseUserLevel level = (ResponseUserLevel) obj;
                        Logger2.info(this.tag, LogUtils.newBuilder("new level ").append(level.getUserLevel()).toString());
                        // Levels of zero or below are ignored.
                        if (level.getUserLevel() > 0) {
                            PermissionManager.getService(AccountService.class).setLoginState(AccountKey.MY_USER_LEVEL, level.getUserLevel());
                        }
                    } else if (obj instanceof ResponseCancellationByOtherEndpoint) {
                        // Another endpoint cancelled this session: log out locally and toast that
                        // the login token is invalid.
                        this.doLogout();
                        ActivityUtils.showToastRes(R.string.common_login_token_invalid);
                    } else if (obj instanceof ResponsePaymentStatus) {
                        // Only the status "paid" fetches user info again.
                        if (Intrinsics.areEqual("paid", ((ResponsePaymentStatus) obj).status)) {
                            ActivityUtils.fetchUserInfoDefault(this, null, null, 3, null);
                        }
                    }
                } else {
                    Logger2.info(this.tag, "receive ResponseError");
                    int code = ((ResponseError) obj).code;
                    // Code 1006 is handled like a cancellation, 10002 triggers a refresh, and any
                    // other code is only logged.
                    if (code == 1006) {
                        this.doLogout();
                        ActivityUtils.showToastRes(R.string.common_login_token_invalid);
                    } else if (code == 10002) {
                        this.refreshAccountData();
                    }
                }

            }
        }
    }

    /**
     * Sends onStart to the primary listener and then to the list, and clears user info. It then
     * resets both flags, so the next doLogin notifies list listeners again and initAccount can run
     * again, and it removes any pending VIP task from the main handler.
     */
    @Override
    public void doLogout() {
        Logger2.info(this.tag, "doLogout");
        TaskListener callback = this.loginCallback;
        if (callback != null) {
            callback.onStart();
        }

        Logger2.info(this.tag, "account logout");
        AppBusBinder holder = this.userInfoHolder;
        if (holder != null) {
            holder.presenter.userInfo.setValue(null);
        }

        Iterator<TaskListener> iterator = this.copyCallbacks().iterator();

        while (iterator.hasNext()) {
            iterator.next().onStart();
        }

        this.loggedIn = false;
        this.initialized = false;
        AccountPrefUtil.getInstance().initLog();
        Runnable task = this.vipExpireTask;
        if (task != null) {
            CGApp.getMainHandler().removeCallbacks(task);
        }
    }

    /**
     * Copies under the list lock so callers iterate without holding it, and a listener that
     * changes the list cannot disturb the iteration.
     */
    public final List<TaskListener> copyCallbacks() {
        ArrayList<TaskListener> copy;
        synchronized (this.callbacks) {
            copy = new ArrayList<>(this.callbacks);
        }

        return copy;
    }

    /**
     * Logs the ticket's JSON and hands the ticket to NotificationHelper for a queue-success
     * notification.
     */
    public final void handleQueueTicket(DataTicket ticket) {
        LogUtils.appendAndLog(LogUtils.newBuilder("handleQueueSuccess, "), ticket.jsonString, this.tag);
        NotificationHelper.notifyQueueSuccessInBackground(CGApp.getApplication(), ticket);
    }

    /**
     * Repeats until it succeeds: the flag takes the value of isGuest(), so with no uid it stays
     * false and the next call tries again. On success, list listeners get onStop; the primary
     * listener is not told.
     */
    public final void initAccount() {
        if (!this.initialized) {
            this.initialized = this.isGuest();
            LogUtils.appendBooleanAndLog(LogUtils.newBuilder("account initialized, "), this.initialized, this.tag);
            if (this.initialized) {
                Iterator<TaskListener> iterator = this.copyCallbacks().iterator();

                while (iterator.hasNext()) {
                    iterator.next().onStop();
                }
            }
        }

    }

    /**
     * Starts several separate requests on the HTTP pool and returns without waiting, so their
     * callbacks may arrive in any order.
     */
    public final void refreshAccountData() {
        AccountHttpServiceListener httpService = PermissionManager.getPluginService("account", AccountHttpServiceListener.class);
        SimpleHttp.ResultCallback liveSettingCallback = new SimpleHttp.ResultCallback() {

            @Override
            public void onResult(Object obj) {
                ResponseLiveSetting resp = (ResponseLiveSetting) obj;
                if (resp == null) {
                    Intrinsics.throwParameterIsNullException("resp");
                    throw null;
                }
                Logger2.info(PluginAccountManager.this.tag, LogUtils.newBuilder("get live setting success,").append(resp.getYunxinAppKey()).toString());

                // Only a non-empty app key is written to "YUNXIN_APP_KEY"; otherwise the stored
                // value is left as it was.
                if (!TextUtils.isEmpty(resp.getYunxinAppKey())) {
                    AccountKVService accountStore = PluginAccountManager.this.store;
                    if (accountStore != null) {
                        String appKey = resp.getYunxinAppKey();
                        if (appKey == null) {
                            Intrinsics.throwNpe();
                        }

                        accountStore.put("YUNXIN_APP_KEY", appKey, false);
                    }
                }

            }
        };

        SimpleHttp.Request2 liveSettingRequest = new LiveSettingRequest(ApiConfig.buildUrl("/api/v2/live-room/@current/setting"));

        liveSettingRequest.successCallback = new LiveSettingCallback(liveSettingCallback);

        liveSettingRequest.failureCallback = new LiveSettingCallback2(httpService);
        SimpleHttp.instance.executeOnPool(liveSettingRequest);
        ActivityUtils.fetchUserInfoDefault(this, null, null, 3, null);
        // Copying gives this request its own set. Each key becomes a parameter such as
        // room_black_phone=true, in set iteration order.
        HashSet<AccountKey> configKeys = new HashSet<>(this.blackPhoneKeys);
        Logger2.info(this.tag, LogUtils.newBuilder("get user config: ").append(CollectionUtils.joinToString(configKeys)).toString());

        AccountHttpServiceListener accountApi = this.api;
        // The config request is skipped when api is null.
        if (accountApi != null) {
            UserInfoCallback2 configCallback = new UserInfoCallback2(this, configKeys);
            Uri.Builder builder = Uri.parse(ApiConfig.buildUrl("/api/v2/user_single_config")).buildUpon();
            if (!configKeys.isEmpty()) {
                Iterator<AccountKey> iterator = configKeys.iterator();

                while (iterator.hasNext()) {
                    AccountKey key = iterator.next();
                    builder.appendQueryParameter(key.name(), String.valueOf(true));
                }

                SimpleHttp.Request2 configRequest = new ResponseRequest(builder, builder.toString());
                configRequest.successListener = new ConfigResponseHandler(accountApi, configCallback);
                configRequest.failureCallback = new UserConfigErrorCallback(accountApi);
                SimpleHttp.instance.executeOnPool(configRequest);
            }

        }

        AccountHttpServiceListener pushService = PermissionManager.getPluginService("account", AccountHttpServiceListener.class);
        // Asks for one push message with empty before and after ids; the count callback gets no
        // extra listener.
        SimpleHttp.Request2 pushRequest = new PushNotifyRequest(ApiConfig.buildUrl("/api/v2/push_msgs?count=%d&before_id=%s&after_id=%s", 1, "", ""));
        pushRequest.successCallback = new PushNotifyCountCallback(pushService, null);
        pushRequest.failureCallback = PushLoadFailureLogger.INSTANCE;
        SimpleHttp.instance.executeOnPool(pushRequest);

        // Also prefetches the red-packet expiry value and syncs the "realname" and "hardware"
        // setting groups.
        CustomizeSettingsConfig2.INSTANCE.fetchValue("red_packet", "expire_seconds", null);
        CustomizeSettingsConfig2.INSTANCE.syncGroup("realname");
        CustomizeSettingsConfig2.INSTANCE.syncGroup("hardware");
    }

}
