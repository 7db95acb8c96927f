/*
 * Runs one background HandlerThread named NCGRtcHandler, started when the singleton INSTANCE is
 * created. sendDelayedMessage queues a message on it after the given delay in milliseconds.
 * handleMessage only obtains the RtcLogger instance and reads neither what nor obj.
 */
package com.netease.ncg.hex;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

public class RtcHandlerThread {
    public static final RtcHandlerThread INSTANCE = new RtcHandlerThread();

    public final Handler handler;
    public final HandlerThread handlerThread;

    public RtcHandlerThread() {
        handlerThread = new HandlerThread("NCGRtcHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                RtcLogger.getInstance();
            }
        };
    }

    public void sendDelayedMessage(int what, Object obj, long ms) {
        handler.sendMessageDelayed(Message.obtain(handler, what, obj), ms);
    }

}
