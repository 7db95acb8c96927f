package com.netease.android.cloud.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.MediaController;
import com.netease.ncg.hex.NotificationHelper;
import com.netease.ncg.hex.PushCallback;
import com.netease.ncg.hex.PushClientImpl;
import com.netease.ncg.hex.PushService2;

/**
 * The push service, run in a process of its own. It keeps the push WebSocket (PushClientImpl)
 * signed in with the login the start intent carries ("URL", "UID", "Full_Encrypt", "TOKEN"), shows
 * the system notifications a message asks for (NotificationHelper) and hands every message to the
 * clients registered through the PushService2 binder (PushServiceClient in the app's process).
 */
public class PushService extends Service implements MediaController.StringListener {
    public static final String TAG = "PushService";
    /**
     * The platform this client signs in as.
     */
    public static final int PLATFORM = 3;
    /**
     * While started, the connection is checked this often: a ping when open, a reconnect when not.
     */
    public static final long PING_INTERVAL_MS = 30_000L;
    public static final int FOREGROUND_ID = 1001;

    public final PushClientImpl pushClient = new PushClientImpl();
    public final RemoteCallbackList<PushCallback> callbacks = new RemoteCallbackList<>();
    public final NotificationHelper notificationHelper = new NotificationHelper();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile String sessionId;
    public boolean foreground = false;
    public String lastLogin;

    public final Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            if (pushClient.isRunning()) {
                pushClient.ping();
            }
            mainHandler.postDelayed(this, PING_INTERVAL_MS);
        }
    };

    public final PushService2.Stub binder = new PushService2.Stub() {
        @Override
        public void setSessionId(String id) {
            sessionId = id;
        }

        @Override
        public void registerCallback(PushCallback callback) {
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        @Override
        public void unregisterCallback(PushCallback callback) {
            if (callback != null) {
                callbacks.unregister(callback);
            }
        }

        @Override
        public boolean isRunning() {
            return pushClient.isRunning();
        }

        @Override
        public void setForeground(boolean enabled) {
            mainHandler.post(() -> PushService.this.showForeground(enabled));
        }

        @Override
        public void send(String message) {
            pushClient.send(message);
        }

        @Override
        public int getPid() {
            return Process.myPid();
        }

        @Override
        public void stop() {
            pushClient.stop();
            lastLogin = null;
            mainHandler.post(() -> {
                mainHandler.removeCallbacks(pingTask);
                PushService.this.showForeground(false);
                stopSelf();
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info(TAG, "onCreate, pid " + Process.myPid());
        pushClient.addListener(this);
        mainHandler.postDelayed(pingTask, PING_INTERVAL_MS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            start(intent);
            if (intent.getBooleanExtra("foreground", false)) {
                showForeground(true);
            }
        }
        // Restarted by the system with the last intent, so the connection signs in again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            start(intent);
        }
        return binder;
    }

    /**
     * Connects with the login in the intent. An intent without url, user or token is ignored, and
     * so is the login already started with (the client binds and then starts the service with one
     * intent); stop() forgets it.
     */
    public final void start(Intent intent) {
        String url = intent.getStringExtra("URL");
        String uid = intent.getStringExtra("UID");
        String encrypt = intent.getStringExtra("Full_Encrypt");
        String token = intent.getStringExtra("TOKEN");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            Logger2.warn(TAG, "no login to start with");
            return;
        }
        String login = url + '\n' + uid + '\n' + token;
        if (login.equals(lastLogin)) {
            return;
        }
        lastLogin = login;
        pushClient.start(url, uid, encrypt == null ? "" : encrypt, token, PLATFORM);
        mainHandler.removeCallbacks(pingTask);
        mainHandler.postDelayed(pingTask, PING_INTERVAL_MS);
    }

    /**
     * Every message from the socket, on the push thread: notifications first, then each
     * registered client gets the text. A client whose process died is skipped.
     */
    @Override
    public void onEvent(String message) {
        try {
            notificationHelper.handlePushMessage(this, message);
        } catch (Exception e) {
            Logger2.printErrorStack(TAG, e);
        }
        synchronized (callbacks) {
            int count = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    try {
                        callbacks.getBroadcastItem(i).onMessage(message);
                    } catch (RemoteException e) {
                        Logger2.printErrorStack(TAG, e);
                    }
                }
            } finally {
                callbacks.finishBroadcast();
            }
        }
    }

    /**
     * As a foreground service the push process is kept while the app is in the background; the
     * ongoing notification opens the app.
     */
    public final void showForeground(boolean enabled) {
        if (enabled == foreground) {
            return;
        }
        foreground = enabled;
        if (!enabled) {
            stopForeground(true);
            return;
        }
        String channel = "queue";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channel,
                    getString(R.string.enhance_notify_queue), NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, NotifyActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, channel)
                .setContentTitle(getString(R.string.enhance_queue_title))
                .setContentText(getString(R.string.enhance_queue_description))
                .setSmallIcon(R.drawable.enhance_notify_queue)
                .setOngoing(true)
                .setContentIntent(open)
                .build();
        startForeground(FOREGROUND_ID, notification);
    }

    @Override
    public void onDestroy() {
        Logger2.info(TAG, "onDestroy");
        mainHandler.removeCallbacks(pingTask);
        pushClient.removeListener(this);
        pushClient.stop();
        // The push thread ends after the stop above has run.
        pushClient.looper.thread.quitSafely();
        callbacks.kill();
        super.onDestroy();
    }
}
