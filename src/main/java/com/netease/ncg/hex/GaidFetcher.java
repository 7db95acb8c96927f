package com.netease.ncg.hex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id (GAID) on a background thread from the Play services id
 * service. A non-blank id is cached in prefs under "cached_gaid" and ends the fetching for good
 * (finished); every waiting listener, and the listener given here, gets the id, or null when it
 * could not be read (then later listeners queue again for the next fetch).
 */
public final class GaidFetcher implements Runnable {
    public static final Object lock = new Object();
    public static boolean finished = false;
    public static final List<OaidCallback> pendingListeners = new ArrayList<>();
    public static SharedPreferences prefs;

    private static final long BIND_TIMEOUT_SECONDS = 10L;

    public final Context context;
    public final OaidCallback listener;

    public GaidFetcher(Context context, OaidCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        String gaid = null;
        try {
            gaid = readAdvertisingId();
        } catch (Throwable e) {
            NcgLogger.printErrorStack("GaidFetcher", e);
        }
        boolean found = gaid != null && !StringUtils.isBlank(gaid);
        if (found && prefs != null) {
            prefs.edit().putString("cached_gaid", gaid).apply();
        }
        List<OaidCallback> listeners;
        synchronized (lock) {
            finished = found;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        if (listener != null) {
            listeners.add(listener);
        }
        for (OaidCallback callback : listeners) {
            callback.onResult(found ? gaid : null);
        }
    }

    /** Null when Play services are absent or do not answer within the timeout. */
    private String readAdvertisingId() throws Exception {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            IBinder binder = binders.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
