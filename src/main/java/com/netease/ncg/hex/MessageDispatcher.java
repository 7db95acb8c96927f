/*
 * Filters decoded text messages before passing them on. JSON without "t" is logged and dropped. A
 * message with "t" but no "m" acknowledges earlier sends and prunes the pending table of the
 * shared report queue. A message with both "t" and "m" is acknowledged back through the sender,
 * then forwarded to the delegate only the first time its "m" value appears for the newest t.
 * Errors go straight to the delegate.
 */
package com.netease.ncg.hex;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatcher implements TextDecoder.DecodeListener {
    public final EventReporter state;

    public final TextDecoder.DecodeListener delegate;

    public MessageDispatcher( EventReporter state, TextDecoder.DecodeListener delegate) {
        this.state = state;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String data) {
        EventReporter.ReportQueue queue = this.state.queue;
        if (queue == null) {
            // A missing queue ends the call with a NullPointerException before any parsing.
            throw null;
        }
        // Stays true unless a new key passes the dedup below. So malformed JSON (the JSONException
        // is caught), a missing "t", an acknowledgement and any repeat all skip the delegate.
        boolean discard = true;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("t")) {

                long t = jsonObject.optLong("t", 0L);

                if (!jsonObject.has("m")) {
                    // 以t为键从pending表移除消息，并清掉所有不晚于lastSent的消息
                    queue.pending.remove(t);
                    // Example: with lastSent 5 and pending keys 3, 6 and 9, an acknowledgement
                    // with t 7 removes 7, raises lastSent to 7, then removes 3 and 6 and keeps 9.
                    queue.lastSent = Math.max(queue.lastSent, t);
                    if (!queue.pending.isEmpty()) {
                        // Keys are collected first and removed afterwards, because removing from
                        // the map while iterating its keySet would break the iteration.
                        ArrayList<Long> keys = new ArrayList<>();
                        Iterator<?> iterator = queue.pending.keySet().iterator();

                        while (iterator.hasNext()) {
                            Long key = (Long) iterator.next();
                            if (key <= queue.lastSent) {
                                keys.add(key);
                            }
                        }

                        for (Long key : keys) {
                            queue.pending.remove(key);
                        }
                    }

                    if (queue.pending.isEmpty()) {
                        // With nothing left pending, the scheduled flushTask is cancelled.
                        queue.handler.removeCallbacks(queue.flushTask);
                    }

                } else {
                    // 回执：告知对方已收到t
                    HashMap<String, Object> ack = new HashMap<>(1);
                    ack.put("t", t);
                    // The acknowledgement is sent before the dedup check, so repeated deliveries
                    // are still acknowledged.
                    this.state.sender.showText(new JSONObject(ack).toString());
                    String rawKey = jsonObject.optString("m");
//同一个t下已处理过的key直接过滤
                    if (queue.lastFlush == t) {
                        if (queue.seenKeys.contains(rawKey)) {
                            Log.d("NCG", "already handle,skip it:" + rawKey);
                        } else {
                            queue.seenKeys.add(rawKey);
                            discard = false;
                        }
//更新的t：重置已处理的key
                    } else if (queue.lastFlush < t) {
                        queue.lastFlush = t;
                        queue.seenKeys.clear();
                        queue.seenKeys.add(rawKey);
                        discard = false;
                    }

                }


            } else {
                Log.e("NCG", "not a valid message drop it:" + data);
            }
        } catch (JSONException e) {
        }


        if (!discard) {
            this.delegate.onSuccess(data);
        }


    }

    @Override
    public void onError(String data) {
        // Errors bypass all of the filtering above.
        this.delegate.onError(data);
    }
}
