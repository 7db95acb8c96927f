/*
 * report stamps each JSON message with an increasing sequence number under "t", stores it in the
 * pending map, sends it through the sender chosen at construction, and schedules flushTask on the
 * main looper. flushTask re-sends every pending message every 500 ms, up to a retry limit, and
 * each new report resets that limit and restarts the timer.
 */
package com.netease.ncg.hex;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {

    /** 根据参数选择消息的发送方式 */
    public EventReporter(boolean s) {
        // true selects CloudMessageRouter and false selects ChunkedMessenger; both are used only
        // through TextDecoder.showText.
        sender = s ? new CloudMessageRouter() : new ChunkedMessenger();
    }

    /** 为消息加上序号 t 后发送，并放入待发送队列定时重发 */
    public void report(JSONObject message) {
        ReportQueue q = queue;
        // Resetting the counter gives every pending message, old and new, a fresh set of re-send
        // rounds.
        q.retries = 0;
        // The sequence starts at the clock time in milliseconds and only increments, so numbers
        // keep rising within this reporter; a counter started at 1000 gives 1001 to the first
        // report.
        long seq = q.sequence.incrementAndGet();
        try {
            // If adding "t" fails, the message is sent without it, but it is still stored in
            // pending under its sequence number.
            message.put("t", seq);
        } catch (JSONException ex) {
        }
        String text = message.toString();
        q.pending.put(seq, text);
        // Removing before posting keeps a single flush queued; each report pushes the next flush
        // 500 ms past that report.
        q.handler.removeCallbacks(q.flushTask);
        q.handler.postDelayed(q.flushTask, 500L);
        sender.showText(text);
    }

    public final ReportQueue queue = new ReportQueue(null);

    public final TextDecoder sender;

    /** Runs set-up steps (such as attaching the decode listener) later on the main thread. */
    public final Executor executor = command -> queue.handler.post(command);

    public final class ReportQueue {

        public ReportQueue(MessageDispatcher dispatcher) {}


        /** 待发送的消息，key 为消息序号，value 为消息内容 */
        @NonNull public final LinkedHashMap<Long, String> pending = new LinkedHashMap<>();

        public long lastSent = 0L;

        /** 用于定时重发待发送的消息 */
        public Handler handler = new Handler(Looper.getMainLooper());

        /** 上报重发的次数 */
        public int retries = 0;

        public AtomicLong sequence = new AtomicLong(System.currentTimeMillis());

        public HashSet<String> seenKeys = new HashSet<>(10);

        public long lastFlush = 0L;

        public final Runnable flushTask = new Runnable() {
            @Override
            public void run() {
                if (pending.isEmpty()) return;
                // retries goes 0 to 11, one step per round, so at most 11 re-send rounds (about
                // 5.5 s) run after the latest report before flushing stops.
                if (retries > 10) return;
                retries = retries + 1;

                // LinkedHashMap keeps insertion order, so messages are re-sent in the order they
                // were reported.
                for (String s: pending.values()) {
                    sender.showText(s);
                }

                handler.removeCallbacks(flushTask);
                handler.postDelayed(flushTask, 500L);
            }
        };
    }
}
