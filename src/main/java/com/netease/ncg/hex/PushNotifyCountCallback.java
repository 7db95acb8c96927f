/*
 * Callback for the push-notification unread-count request. It casts the result to
 * PushNotifyResponse and logs the count under the owner's tag. It saves the count as a string
 * under "PUSH_NOTIFY_UNREAD" in the account KV service, then forwards the response to the optional
 * wrapped callback.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.account.http.PushNotifyResponse;

/**
 * 获取push通知未读数量回调
 */
public final class PushNotifyCountCallback<T> implements SimpleHttp.ResultCallback {

    public PushNotifyCountCallback(AccountHttpServiceListener owner, SimpleHttp.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(Object o) {
        PushNotifyResponse resp = (PushNotifyResponse) o;
        // A null response throws, naming "resp"; nothing is stored or forwarded.
        if (resp == null) {
            Intrinsics.throwParameterIsNullException("resp");
            throw null;
        }

        int unreadCount = resp.getUnreadCount();

        Logger2.info(this.owner.tag, "get push notify unread count success, " + unreadCount + " msg");
        PushNotifyListener pushListener = ServiceLocator.getService("account", PushNotifyListener.class);
        // The count is saved before the wrapped callback runs, so that callback can already read
        // the new value.
        ServiceLocator.getService("account", AccountKVService.class).put("PUSH_NOTIFY_UNREAD", String.valueOf(unreadCount), false);
        SimpleHttp.ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(resp);
        }

    }

    public final AccountHttpServiceListener owner;

    public final SimpleHttp.ResultCallback callback;
}
