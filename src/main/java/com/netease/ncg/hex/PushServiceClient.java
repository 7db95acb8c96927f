/*
 * Connects the app to PushService as a bound service and relays its messages. When the user is
 * logged in, startService binds and starts the service with the login details. The connection
 * callback then stores the remote interface and process id and registers messageCallback. Each
 * incoming message string is parsed into a Response and dispatched on the main thread, where known
 * types trigger notifications, toasts or posts to GlobalPolicy before each registered listener
 * receives it. setSessionId, send, setNotify and getNotify forward to the remote service and do
 * nothing, or return false, while it is not connected; stop ends the service and its process.
 */
package com.netease.ncg.hex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloud.push.PushService;
import com.netease.android.cloud.push.data.DataGamesPlaying;
import com.netease.android.cloud.push.data.DataQueueStatus;
import com.netease.android.cloud.push.data.DataTicket;
import com.netease.android.cloud.push.data.Response;
import com.netease.android.cloud.push.data.ResponseAuth;
import com.netease.android.cloud.push.data.ResponseAutoQuality;
import com.netease.android.cloud.push.data.ResponseChangeDownloadBandwidth;
import com.netease.android.cloud.push.data.ResponseGamesPlayingStatus;
import com.netease.android.cloud.push.data.ResponseGetStatus;
import com.netease.android.cloud.push.data.ResponseMicroGuidedPayToast;
import com.netease.android.cloud.push.data.ResponseQueueStatus;
import com.netease.android.cloud.push.data.ResponseQueueSuccess;
import com.netease.android.cloud.push.data.ResponseSupport1080;
import com.netease.android.cloud.push.data.ResponseToast;
import com.netease.android.cloud.push.data.ResponseTopToast;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.config.MiniConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class PushServiceClient implements PushClient {

    /**
     * Because this is a set, adding the same listener twice keeps one entry, and its iteration
     * order is not defined, so listeners must not rely on the order in which they are called.
     */
    public final HashSet<ResultCallback4> listeners = new HashSet<>(2);

    /**
     * Posts the response only while MiniConfig.loaded is false, and sets the flag first, so after
     * one post any later call does nothing until the flag is cleared.
     */
    public static void dispatchOnce(final Response response) {
        if (!MiniConfig.loaded) {
            MiniConfig.loaded = true;
            ((GlobalPolicyImpl) GlobalPolicy.instance).post(response);
        }
    }

    /**
     * Runs on the main thread, posted there from messageCallback. It routes the response by type
     * and then hands it to each listener with the raw message s. The early returns for invalid
     * toasts and an invalid ResponseSupport1080 skip the listeners entirely.
     */
    public void dispatch(final Response response, String s) {
        // After this post the response still goes through the type checks below.
        if (response instanceof ResponseGamesPlayingStatus) {
            ((ResponseGamesPlayingStatus) response).getFirstPlaying();
            ((GlobalPolicyImpl) GlobalPolicy.instance).post(response);
        } else if (response instanceof ResponseAuth) {
            DataGamesPlaying dataGamesPlaying = ((ResponseAuth) response).playing;
            DataTicket dataTicket = ((ResponseAuth) response).ticket;
        } else if (response instanceof ResponseGetStatus) {
            DataGamesPlaying dataGamesPlaying2 = ((ResponseGetStatus) response).playing;
            DataTicket dataTicket2 = ((ResponseGetStatus) response).ticket;
        }
        boolean isQueueSuccess = response instanceof ResponseQueueSuccess;
        if (isQueueSuccess) {
            ResponseQueueSuccess queueSuccess = (ResponseQueueSuccess) response;
        }
        // Queue success shows a notification. A queue status update asks for notification
        // permission, and so does an auth or status reply, but only when it carries queuing data.
        if (isQueueSuccess) {
            CGApp app = CGApp.INSTANCE;
            NotificationHelper.showQueueSuccess(CGApp.getApplication(), (ResponseQueueSuccess) response);
        } else if (!(response instanceof ResponseQueueStatus)) {
            boolean z = response instanceof ResponseAuth;
            if (!z && !(response instanceof ResponseGetStatus)) {
                if (response instanceof ResponseToast) {
                    if (((ResponseToast) response).isInValid()) {
                        return;
                    }
                    // In-app toasts are shown directly with the message text; all other toasts are
                    // posted to GlobalPolicy.
                    if (((ResponseToast) response).isToastInApp()) {
                        GamingUtils.showToastText(((ResponseToast) response).getMsg());
                    } else {
                        ((GlobalPolicyImpl) GlobalPolicy.instance).post(response);
                    }
                } else if (response instanceof ResponseTopToast) {
                    if (((ResponseTopToast) response).isInValid()) {
                        return;
                    }
                    ((GlobalPolicyImpl) GlobalPolicy.instance).post(response);
                } else if (response instanceof ResponseSupport1080) {
                    if (((ResponseSupport1080) response).isInValid()) {
                        return;
                    }
                    // The post happens 3000 ms later, and dispatchOnce then passes on only one
                    // such response while MiniConfig.loaded is false.
                    mainHandler.postDelayed(() -> dispatchOnce(response), 3000L);
                } else if (response instanceof ResponseAutoQuality) {
                    ((GlobalPolicyImpl) GlobalPolicy.instance).post(response);
                    SpUtil.flagTwo = true;
                } else if (response instanceof ResponseMicroGuidedPayToast) {
                    // A null or empty message drops the response without posting it, but the
                    // listeners are still called.
                    if (!(((ResponseMicroGuidedPayToast) response).getMsg() == null || ((ResponseMicroGuidedPayToast) response).getMsg().isEmpty())) {
                        ((GlobalPolicyImpl) GlobalPolicy.instance).post(response);
                    }
                } else if (!(response instanceof ResponseChangeDownloadBandwidth)) {
                    // Any other type is posted on a later turn of the main loop rather than at
                    // once, unlike the bandwidth change in the else branch.
                    mainHandler.post(() -> ((GlobalPolicyImpl) GlobalPolicy.instance).post(response));
                } else {
                    ((GlobalPolicyImpl) GlobalPolicy.instance).post(response);
                }
            } else {
                DataQueueStatus dataQueueStatus = null;
                if (z) {
                    dataQueueStatus = ((ResponseAuth) response).queuing;
                } else if (response instanceof ResponseGetStatus) {
                    dataQueueStatus = ((ResponseGetStatus) response).queuing;
                }
                if (dataQueueStatus != null) {
                    NotificationHelper.requestNotificationPermission(AppHolder.getContext());
                }
            }
        } else {
            NotificationHelper.requestNotificationPermission(AppHolder.getContext());
        }
        // Iterates over the copy returned by getListeners, so a listener that adds or removes
        // listeners during onResult does not disturb this loop.
        for (ResultCallback4 listener : getListeners()) {
            listener.onResult(response, s);
        }
    }

    @Override
    public final void addListener(ResultCallback4 listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void setSessionId(@NonNull String sessionId) {
        // Without a connection the session id is dropped, not queued, and a RemoteException is
        // only logged.
        PushService2 pushService = this.remote;
        if (pushService != null) {
            try {
                pushService.setSessionId(sessionId);
            } catch (RemoteException remoteException) {
                Logger2.printThrowableStack(remoteException);
            }
        }
    }

    @Override
    public final void send(String message) {
        PushService2 pushService = this.remote;
        if (pushService != null) {
            try {
                pushService.send(message);
            } catch (RemoteException remoteException) {
                Logger2.printThrowableStack(remoteException);
            }
        }
    }

    @Override
    public final void removeListener(ResultCallback4 listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final void stop() {
        // Asks the remote service to stop. Only when a positive pid was received does it then
        // unbind, stop the service and kill the process with that pid. A failure in any of those
        // steps is ignored so the later steps still run, and pid is reset to -1 so that a repeat
        // call skips this part.
        PushService2 pushService = this.remote;
        if (pushService != null) {
            try {
                pushService.stop();
            } catch (RemoteException remoteException) {
                Logger2.printThrowableStack(remoteException);
            }
            if (this.pid > 0) {
                Context context = AppHolder.getContext();
                try {
                    context.unbindService(this.connection);
                } catch (Exception ignored) { }
                try {
                    context.stopService(new Intent(context, PushService.class));
                } catch (Exception ignored) { }
                try {
                    android.os.Process.killProcess(pid);
                } catch (Exception ignored) {
                }
                this.pid = -1;
            }
        }
    }

    /**
     * Tracks the binding. On connect it stores the interface and pid and registers
     * messageCallback; on disconnect it unregisters the callback and clears remote, so the
     * forwarding methods become no-ops.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger2.info("UIPushServiceImpl", "onServiceConnected");
            PushServiceClient.this.remote = PushService2.Stub.asInterface(iBinder);
            try {
                // If getPid fails, pid stays -1, and stop() will then neither unbind nor kill the
                // process.
                PushServiceClient.this.pid =
                    PushServiceClient.this.remote.getPid();
            } catch (RemoteException remoteException) {
                Logger2.printThrowableStack(remoteException);
            }
            try {
                PushServiceClient.this.remote.registerCallback(PushServiceClient.this.messageCallback);
            } catch (RemoteException remoteException2) {
                Logger2.printThrowableStack(remoteException2);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger2.info("UIPushServiceImpl", "onServiceDisconnected");
            PushServiceClient pushServiceClient = PushServiceClient.this;
            PushService2 pushInterface = pushServiceClient.remote;
            // No interface was stored, so there is nothing to unregister.
            if (pushInterface == null) {
                return;
            }
            try {
                pushInterface.unregisterCallback(PushServiceClient.this.messageCallback);
            } catch (RemoteException ignored) { }
            PushServiceClient.this.remote = null;
        }
    };

    @Override
    public void clear() {
    }

    @Override
    public boolean getNotify() {
        Logger2.debug("UIPushServiceImpl", "getNotify");
        PushService2 pushService = this.remote;
        if (pushService == null) {
            return false;
        }
        try {
            return pushService.isRunning();
        } catch (RemoteException remoteException) {
            Logger2.printThrowableStack(remoteException);
            return false;
        }
    }

    @Override
    public void setNotify(boolean enabled) {
        Logger2.debug("UIPushServiceImpl", "setNotify");
        PushService2 pushService = this.remote;
        if (pushService != null) {
            try {
                pushService.setForeground(enabled);
            } catch (RemoteException remoteException) {
                Logger2.printThrowableStack(remoteException);
            }
        }
    }

    /**
     * Holds -1 until onServiceConnected reads the real value, and stop() resets it to -1.
     */
    public int pid = -1;
    @Nullable
    public PushService2 remote = null;

    /**
     * Moves incoming messages, which may arrive off the main thread, and the delayed 1080 work
     * onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives raw message strings from the service. A string that Response.from cannot parse
     * gives null and is dropped; a parsed one is dispatched on the main thread together with its
     * raw text.
     */
    public final PushCallback messageCallback = new PushCallback.PushMessageCallbackStub() {
        @Override
        public void onMessage(String str) {
            Logger2.debugWithTag("UIPushServiceImpl", "onMessage", str);
            final Response response = Response.from(str);
            if (response != null) {
                mainHandler.post(() -> dispatch(response, str));
            }
        }
    };

    public final List<ResultCallback4> getListeners() {
        // Returns a fresh copy on each call, so callers can iterate over it while the set changes.
        return new ArrayList<>(this.listeners);
    }

    @Override
    public final void startService() {
        PushPersistence pushPersistence = PushPersistence.getInstance();
        if (pushPersistence.isLoggedIn()) {
            RuntimeEnv runtimeEnv = RuntimeEnv.INSTANCE;
            String pushUrl = RuntimeEnv.config.pushUrl;
            String uid = pushPersistence.getUid();
            String encryptedId = pushPersistence.getEncryptedId();
            String token = pushPersistence.getToken();

            Logger2.debug("UIPushServiceImpl", "start local");
            Context context = AppHolder.getContext();
            Intent intent = new Intent(context, PushService.class);
            intent.getBooleanExtra("foreground", false);
            intent.putExtra("URL", pushUrl);
            intent.putExtra("UID", uid);
            intent.putExtra("Full_Encrypt", encryptedId);
            intent.putExtra("TOKEN", token);
            context.bindService(intent, this.connection, 1);
            try {
                context.startService(intent);
            } catch (Exception ignored) {
            }
        }
    }


}
