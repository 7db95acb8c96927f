/*
 * Wraps the callback of the main thread's ActivityThread handler, found by reflection, so that the
 * message codes labelled STOP_ACTIVITY, STOP_SERVICE, SLEEPING and SERVICE_ARGS first empty
 * QueuedWork's static pending-finisher queue and then pass on. hookActivityThreadHandler must run
 * first to install the wrapper. clearPendingWork looks the queue up once and caches it in the
 * static fields. Reflection failures are logged and leave the behavior unchanged.
 */
package com.netease.ncg.hex;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SpBlockHelper {
    /**
     * Set after the first attempt to read the queue even if it failed, so the reflective lookup
     * runs once and a failure is never retried.
     */
    public static boolean hooked;
    /**
     * Cached QueuedWork queue; it stays null when the lookup failed, and clearing then does
     * nothing.
     */
    public static ConcurrentLinkedQueue<Runnable> pendingFinishers;

    public static class SafeHandlerCallback implements Handler.Callback {
        @Nullable
        public Handler.Callback wrapped;

        public SafeHandlerCallback(@Nullable Handler.Callback handlerCallback) {
            this.wrapped = handlerCallback;
        }

        // Drops QueuedWork's pending finishers before these lifecycle messages so they don't wait on them.
        @Override
        public boolean handleMessage(Message message) {
            String str;
            switch (message.what) {
                // Both 103 and 104 are treated as STOP_ACTIVITY.
                case 103:
                case 104:
                    str = "STOP_ACTIVITY";
                    clearPendingWork(str);
                    break;
                case 116:
                    str = "STOP_SERVICE";
                    clearPendingWork(str);
                    break;
                case 137:
                    str = "SLEEPING";
                    clearPendingWork(str);
                    break;
                case 115:
                    str = "SERVICE_ARGS";
                    clearPendingWork(str);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, so the main
            // thread still processes the message normally.
            if (this.wrapped == null) {
                return false;
            }
            return this.wrapped.handleMessage(message);
        }
    }

    public static void hookActivityThreadHandler() {
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Field declaredField = cls.getDeclaredField("sCurrentActivityThread");
            declaredField.setAccessible(true);
            // The field is static, so the object passed to get is ignored.
            Object obj = declaredField.get(cls);
            Field declaredField2 = cls.getDeclaredField("mH");
            declaredField2.setAccessible(true);
            Object obj2 = declaredField2.get(obj);
            // If mH is not a Handler, nothing is changed and nothing is logged.
            if (obj2 instanceof Handler) {
                Field declaredField3 = Handler.class.getDeclaredField("mCallback");
                declaredField3.setAccessible(true);
                Handler.Callback callback = (Handler.Callback) declaredField3.get(obj2);
                // The old callback is wrapped rather than dropped, so its handling still runs
                // after the queue is cleared.
                declaredField3.set(obj2, new SafeHandlerCallback(callback));

                return;
            }
        } catch (Exception e) {
            // Any reflection failure is only logged and leaves the handler as it was.
            NcgLogger.printErrorStackFormat("SpBlockHelper", e, "tryHackActivityThreadH");
        }

    }

    public static void clearPendingWork(String reason) {
        if (!hooked) {
            try {
                Field declaredField = Class.forName("android.app.QueuedWork").getDeclaredField("sPendingWorkFinishers");
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                    // The field is static, hence get(null).
                    pendingFinishers = (ConcurrentLinkedQueue) declaredField.get(null);
                }
            } catch (Exception e) {
                NcgLogger.printErrorStackFormat("SpBlockHelper", e, "getPendingWorkFinishers");
            }

            hooked = true;
        }
        ConcurrentLinkedQueue<Runnable> finishers = pendingFinishers;
        if (finishers != null) {
            // Clearing drops the queued runnables without running them.
            finishers.clear();
        }
    }
}
