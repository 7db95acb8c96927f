/*
 * Fetches the device OAID once through the identifier SDK and delivers it to callbacks. The SDK
 * listener stores the value and ready flag under LOCK, takes a snapshot of the waiting callbacks,
 * clears the queue and then runs the callbacks outside the lock. addCallback answers at once when
 * OAID is unsupported or already known, and otherwise queues the callback for that delivery.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.WorkerThread;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * OAID 获取工具类
 *
 * 通过 SDK 获取设备 OAID，缓存结果并分发给等待中的回调
 */
@SuppressLint("StaticFieldLeak")
@WorkerThread
public final class OaidHelper {

    public static final OaidHelper INSTANCE = new OaidHelper();
    public static final Object LOCK = new Object();

    public static Context context;
    public static boolean supported = false;
    public static boolean initialized = false;
    public static boolean oaidReady = false;
    public static String oaid;

    public static final List<OaidCallback> pendingCallbacks = new ArrayList();

    public static final IIdentifierListener identifierListener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean supported, IdSupplier supplier) {
            String oaidVal = null;
            // A null or blank OAID, or an unsupported device, is delivered as null.
            if (supported && supplier.isSupported()) {
                String r = supplier.getOAID();
                if (r != null && !StringUtils.isBlank(r)) {
                    oaidVal = r;
                }
            }

            notifyOaid(oaidVal);
        }

        public final void notifyOaid(String result) {
            Iterable<OaidCallback> callbacks;
            synchronized (LOCK) {
                oaidReady = true;
                oaid = result;
                // Copying under the lock lets callbacks run without holding LOCK, while later
                // registrations see oaidReady and are answered directly.
                callbacks = CollectionUtils.toList(pendingCallbacks);
                pendingCallbacks.clear();
            }

            for (OaidCallback cb : callbacks) {
                cb.onResult(result);
            }
        }
    };

    @WorkerThread
    public final void addCallback(OaidCallback callback) {
        // When supported is false the callback gets null right away and is never queued.
        if (!supported) {
            callback.onResult(null);
            return;
        }

        // Unlocked fast path once the value is known.
        if (oaidReady) {
            callback.onResult(oaid);
            return;
        }

        boolean ready;
        synchronized (LOCK) {
            // Checked again under the lock because the listener may have delivered between the
            // first check and here, and a callback queued then would never run.
            if (oaidReady) {
                ready = true;
            } else {
                pendingCallbacks.add(callback);
                ready = false;
            }
        }

        if (ready) {
            callback.onResult(oaid);
        }
    }
}
