/*
 * Turns UDP round-trip samples into latency results. Samples are stored per HostPort in
 * replyTimes. finish acts only once, guarded by the running flag: it closes the socket and turns
 * each target's samples into a NetworkTestResult keyed by the target's string. It then posts that
 * map, with the given throwable, to resultListener on the main thread. countReplies totals the
 * samples across all targets.
 */
package com.netease.ncg.hex;

import android.os.SystemClock;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class UdpLatencyTester
{
    /**
     * The linked map and set keep targets in insertion order, which is also the order of the
     * result map.
     */
    public final Map<Integer, Long> sentTimes;
    public final Set<HostPort> targets;
    public final Map<HostPort, ArrayList<Long>> replyTimes;
    public final int timeoutMillis = 1000;
    /**
     * Replies expected per target; finish divides by it to get the loss rate.
     */
    public final int packetsPerTask = 10;
    public final int payloadSize = 35;
    public final int intervalMillis = 50;
    public DatagramSocket socket;
    public Object lock;
    public volatile boolean running;
    public volatile boolean stopped;
    public boolean sendingFinished;
    public long startTimeMillis;
    public ResultCallback6 resultListener;

    public UdpLatencyTester() {
        this.sentTimes = new LinkedHashMap<Integer, Long>();
        this.targets = new LinkedHashSet<HostPort>();
        this.replyTimes = new LinkedHashMap<HostPort, ArrayList<Long>>();
    }
    
    /**
     * Runs only while running is true and clears it first, so a second call returns at once. Every
     * target needs an entry in replyTimes, or addAll receives null and throws.
     */
    public final void finish(final Throwable t) {
        NetTester.log(4, "udp", "dispatchResult", this.running);
        if (!this.running) {
            return;
        }
        this.running = false;
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        }
        catch (Exception ex) {
            NetTester.log(6, "udp", "fail to stop", ex);
        }
        final LinkedHashMap linkedHashMap = new LinkedHashMap<String, NetworkTestResult>();
        for (final HostPort key : this.targets) {
            final ArrayList<Long> list = new ArrayList<Long>();
            // The samples are copied, so sorting and trimming leave replyTimes untouched.
            list.addAll(this.replyTimes.get(key));
            final String string = key.toString();
            if (list.isEmpty()) {
                NetTester.log(4, "udp", "Task:" + key + " all packet lost, using default");
                linkedHashMap.put(string, new NetworkTestResult(string, 0L, 0.0f, 0L, 14));
            }
            else {
                final NetworkTestResult networkTestResult = new NetworkTestResult(string, 0L, 0.0f, 0L, 14);
                // Example: 7 replies out of 10 give a loss rate of 1 - 7/10 = 0.3.
                networkTestResult.lostRate = 1.0f - (float) list.size() / this.packetsPerTask;
                if (list.size() > 1) {
                    Collections.sort(list);
                }
                // drop the fastest and slowest reply once there are enough samples
                if (list.size() > 5) {
                    // More than 5 means at least 6 samples, leaving at least 4 to average. For
                    // example, 10, 20, 30, 40, 50 and 200 lose 10 and 200 and average (20 + 30 +
                    // 40 + 50) / 4 = 35.
                    list.remove(0);
                    list.remove(list.size() - 1);
                }
                long n = 0L;
                final Iterator<Long> iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    n += (long)iterator2.next();
                }
                // Long division truncates, so samples 20 and 21 give a ping of 20.
                networkTestResult.ping = n / (list.isEmpty() ? 1 : list.size());
                linkedHashMap.put(string, networkTestResult);
            }
        }
        NetTester.log(4, "udp", LogUtils.newBuilder("use time:").append(SystemClock.elapsedRealtime() - this.startTimeMillis).toString());
        // The listener is read when the runnable runs on the main thread, so clearing
        // resultListener before then drops the result.
        NetTester.postToMain(new Runnable() {
            @Override
            public final void run() {
                final ResultCallback6 listener = UdpLatencyTester.this.resultListener;
                if (listener != null) {
                    listener.onResult(linkedHashMap, t);
                }
            }
        });
    }
    
    public final int countReplies() {
        return countReplies(this);
    }

    /**
     * Adds up the sample list sizes over every target.
     */
    public static final int countReplies(final UdpLatencyTester udpLatencyTester) {
        int n = 0;
        final Iterator<ArrayList<Long>> iterator = udpLatencyTester.replyTimes.values().iterator();
        while (iterator.hasNext()) {
            n += iterator.next().size();
        }
        return n;
    }
}
