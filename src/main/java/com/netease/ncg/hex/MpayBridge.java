/*
 * Connects the MpayApi SDK to the app by turning each SDK callback into a flat map of an event
 * name and its arguments. The constructor builds one callback object per SDK callback type. Each
 * puts the event name under "m" and its arguments under "p1" to "p3", or the User fields via
 * putUserFields for user events, and passes the map and this bridge to LogUtils.postEvent.
 * authenticate, showRealnameDialog and showUserCenter call into mpayApi, which must be set first;
 * while it is null they only log an error. dispatchToListeners hands a JSONObject to every
 * registered listener.
 */
package com.netease.ncg.hex;

import android.util.Log;

import androidx.annotation.Nullable;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.DeviceTicketCallback;
import com.netease.mpay.ExitCallback;
import com.netease.mpay.GetCredentialsCallback;
import com.netease.mpay.GetCredentialsErrCode;
import com.netease.mpay.MobileBindCallback;
import com.netease.mpay.MpayApi;
import com.netease.mpay.PaymentCallback;
import com.netease.mpay.PaymentResult;
import com.netease.mpay.SetRealnameCallback;
import com.netease.mpay.UrsPidCallback;
import com.netease.mpay.User;
import com.netease.mpay.UserTicketCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MpayBridge implements JsonCallbacks {
    /**
     * Receivers for dispatchToListeners; being a HashSet, it holds each listener once and calls
     * them in no fixed order.
     */
    public HashSet<JsonCallbacks.JsonCallback> bridgeListeners;
    public final EventReporter listenerHub;

    /**
     * Left null by the constructor; each SDK call below checks it and, while it is unset, only
     * logs and returns.
     */
    @Nullable
    public MpayApi mpayApi;
    /**
     * Built once in the constructor; authenticationCallback and realnameCallback are the ones
     * handed to mpayApi below.
     */
    public AuthenticationCallback authenticationCallback;
    public PaymentCallback paymentCallback;
    public SetRealnameCallback realnameCallback;
    public UserTicketCallback userTicketCallback;
    public DeviceTicketCallback deviceTicketCallback;
    public UrsPidCallback ursPidCallback;
    public GetCredentialsCallback credentialsCallback;
    public ExitCallback exitCallback;
    public MobileBindCallback mobileBindCallback;

    public MpayBridge() {
        this.bridgeListeners = new HashSet<JsonCallbacks.JsonCallback>(2);
        this.listenerHub = new EventReporter(true);
        // Login success and guest bind carry the full set of User fields; the other login events
        // carry their arguments positionally under p1 to p3, and events without arguments carry
        // only "m".
        this.authenticationCallback = new AuthenticationCallback() {
            @Override
            public void onLoginSuccess(final User user) {
                final HashMap<String, Object> map = new HashMap<String, Object>(2);
                map.put("m", "onLoginSuccess");
                MpayBridge.putUserFields(MpayBridge.this, (HashMap)map, user);
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            // loginData is nullable, so p3 may hold null in the posted map and consumers must
            // accept that.
            @Override
            public void onLoginFailed(final int n, final String s, @Nullable final LoginData loginData) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onLoginFailed");
                map.put("p1", n);
                map.put("p2", s);
                map.put("p3", loginData);
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onLogout(final String s, final boolean b) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onLogout");
                map.put("p1", s);
                map.put("p2", b);
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onRealNameVerified() {
                final HashMap<String, Object> map = new HashMap<String, Object>(1);
                map.put("m", "onRealNameVerified");
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            // p1 is the boolean and p2 the long, exactly as the SDK passes them, with no unit
            // conversion.
            @Override
            public void onAASLeftTime(final boolean b, final long n) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onAASLeftTime");
                map.put("p1", b);
                map.put("p2", n);
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onReachAASTimeout() {
                final HashMap<String, Object> map = new HashMap<String, Object>(1);
                map.put("m", "onReachAASTimeout");
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onCheckResult(final boolean b, final boolean b2) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onCheckResult");
                map.put("p1", b);
                map.put("p2", b2);
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onDialogFinish() {
                final HashMap<String, Object> map = new HashMap<String, Object>(1);
                map.put("m", "onDialogFinish");
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onGuestBindSuccess(final User user) {
                final HashMap<String, Object> map = new HashMap<String, Object>(2);
                map.put("m", "onGuestBindSuccess");
                MpayBridge.putUserFields(MpayBridge.this, (HashMap)map, user);
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
        // The event is named "onPayment" rather than after the method, and p2 is the result's
        // code, so paymentResult must not be null.
        this.paymentCallback = new PaymentCallback() {
            @Override
            public void onFinish(final int n, final PaymentResult paymentResult) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onPayment");
                map.put("p1", n);
                map.put("p2", paymentResult.getCode());
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
        // Posted under "onSetRealnameCallback" with the single int result in p1.
        this.realnameCallback = new SetRealnameCallback() {
            @Override
            public void onFinish(final int n) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onSetRealnameCallback");
                map.put("p1", n);
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
        // The user ticket, device ticket and URS pid callbacks share one shape: success posts the
        // string in p1, and failure posts the int in p1 and the message in p2, each under its own
        // event name.
        this.userTicketCallback = new UserTicketCallback() {
            @Override
            public void onSuccess(final String s) {
                final HashMap<String, Object> map = new HashMap<String, Object>(2);
                map.put("m", "onUserTicketSuccess");
                map.put("p1", s);
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onFailure(final int n, final String s) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onUserTicketFailure");
                map.put("p1", n);
                map.put("p2", s);
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
        this.deviceTicketCallback = new DeviceTicketCallback() {
            @Override
            public void onSuccess(final String s) {
                final HashMap<String, Object> map = new HashMap<String, Object>(2);
                map.put("m", "onDeviceTicketSuccess");
                map.put("p1", s);
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onFailure(final int n, final String s) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onDeviceTicketFailure");
                map.put("p1", n);
                map.put("p2", s);
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
        this.ursPidCallback = new UrsPidCallback() {
            @Override
            public void onSuccess(final String s) {
                final HashMap<String, Object> map = new HashMap<String, Object>(2);
                map.put("m", "onUrsPidSuccess");
                map.put("p1", s);
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onFailure(final int n, final String s) {
                final HashMap<String, Object> map = new HashMap<String, Object>(3);
                map.put("m", "onUrsPidFailure");
                map.put("p1", n);
                map.put("p2", s);
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
        // On success the SDK's map object itself goes in as p1, so the event holds a nested map;
        // on failure only the error's integer code is posted.
        this.credentialsCallback = new GetCredentialsCallback() {
            @Override
            public void onSuccess(final Map<String, String> map) {
                final HashMap<String, Object> map2 = new HashMap<String, Object>(2);
                map2.put("m", "onGetCredentialsSuccess");
                map2.put("p1", map);
                LogUtils.postEvent(map2, MpayBridge.this);
            }
            
            @Override
            public void onFail(final GetCredentialsErrCode getCredentialsErrCode) {
                final HashMap<String, Object> map = new HashMap<String, Object>(2);
                map.put("m", "onGetCredentialsFailure");
                map.put("p1", getCredentialsErrCode.getCode());
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
        // Exit confirmation and cancel post "onExitGame" and "onExitGameCancel" with no arguments.
        this.exitCallback = new ExitCallback() {
            @Override
            public void onExit() {
                final HashMap<String, Object> map = new HashMap<String, Object>(1);
                map.put("m", "onExitGame");
                LogUtils.postEvent(map, MpayBridge.this);
            }
            
            @Override
            public void onCancel() {
                final HashMap<String, Object> map = new HashMap<String, Object>(1);
                map.put("m", "onExitGameCancel");
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
        // Mobile binding posts the User's fields in the same layout as a login success, under
        // "onBindMobileFinish".
        this.mobileBindCallback = new MobileBindCallback() {
            @Override
            public void onFinish(final User user) {
                final HashMap<String, Object> map = new HashMap<String, Object>(2);
                map.put("m", "onBindMobileFinish");
                MpayBridge.putUserFields(MpayBridge.this, (HashMap)map, user);
                LogUtils.postEvent(map, MpayBridge.this);
            }
        };
    }

    /**
     * Copies thirteen User fields into the map, each under a key equal to its field name, so
     * login, guest bind and mobile bind events share one layout; user must be non-null.
     */
    public static void putUserFields(final MpayBridge mpayBridge, final HashMap<String, Object> hashMap, final User user) {
        hashMap.put("devId", user.devId);
        hashMap.put("uid", user.uid);
        hashMap.put("token", user.token);
        hashMap.put("type", user.type);
        hashMap.put("originGuestUid", user.originGuestUid);
        hashMap.put("nickname", user.nickname);
        hashMap.put("avatarUrl", user.avatarUrl);
        hashMap.put("realnameSet", user.realnameSet);
        hashMap.put("mobileBindStatus", user.mobileBindStatus);
        hashMap.put("extAccessToken", user.extAccessToken);
        hashMap.put("extInfo", user.extInfo);
        hashMap.put("platform", user.platform);
        hashMap.put("isNeedAAS", user.isNeedAAS);
    }

    /**
     * Passes the same JSONObject to each listener in turn. The HashSet iterator is fail-fast, so a
     * listener that adds or removes listeners during the call makes the loop throw
     * ConcurrentModificationException.
     */
    public static void dispatchToListeners(final MpayBridge mpayBridge, final JSONObject jsonObject) {
        final Iterator<JsonCallback> iterator = mpayBridge.bridgeListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onJsonResult(jsonObject);
        }
    }

    public final void authenticate() {
        if (this.mpayApi == null) {
            Log.e("login", "mpayApi is null skipping");
            return;
        }
        // The callback is registered before authenticateUser so that login results reach this
        // bridge's handler; the integer 250 is passed to the SDK as given.
        this.mpayApi.setAuthenticationCallback(this.authenticationCallback);
        this.mpayApi.authenticateUser(Integer.valueOf(250));
    }
    
    public void showRealnameDialog() {
        if (this.mpayApi == null) {
            Log.e("realnameVerfy", "mpayApi is null skipping");
            return;
        }
        // The dialog's outcome comes back through realnameCallback as an "onSetRealnameCallback"
        // event.
        this.mpayApi.showRealnameDialog(this.realnameCallback, 253);
    }
    
    public void showUserCenter() {
        if (this.mpayApi == null) {
            Log.e("userCenter", "mpayApi is null skipping");
            return;
        }
        this.mpayApi.showUserDialog(Integer.valueOf(252));
    }
}
