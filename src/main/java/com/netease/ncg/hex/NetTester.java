/*
 * Starts three kinds of network check and hands the work to background workers. startBandwidthTest
 * dispatches a download task and starts a BandwidthTimer for it. pingAll builds one probe task per
 * IP, runs them all and arms a 3000 ms main-thread deadline on the manager. udpTest parses
 * host:port keys into targets and starts a UdpSender. Every dispatch goes through runTask, which
 * uses hub.syncer when one is set and a fresh named thread otherwise. Results return through the
 * caller's listeners.
 */
package com.netease.ncg.hex;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.networktest.TestType;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络检测
 */
public final class NetTester {
    public static final NetTester INSTANCE = null;
    /**
     * Main-looper handler for the ping deadline and for postToMain, so those runnables run on the
     * UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final TimeDataHolder hub = new TimeDataHolder();
    public static final TimingConfig sharedPool = new TimingConfig();

    /**
     * 启动带宽测试
     *
     * @param url  测试使用的下载地址
     * @param timestampListener 检测结果回调
     * @return 检测任务句柄
     */
    public static final BandwidthTest startBandwidthTest(
            @NonNull String url,
            @NonNull BandwidthListener timestampListener) {
        // A null url stops here; if throwParamNull returns, throw null still raises a
        // NullPointerException.
        if (url == null) {
            Preconditions.throwParamNull("url");
            throw null;
        }
        BandwidthTest test = new BandwidthTest();
        // A running test, an empty url or one not starting with "http" is reported to the listener
        // with 0 and an IllegalArgumentException, and the unstarted test is returned.
        if (test.running ||
                TextUtils.isEmpty(url) ||
                !url.startsWith("http")) {
            ((BandwidthResultHandler) timestampListener).onBandwidthResult(
                    url, 0, new IllegalArgumentException("Fail to start,check your params..."));
            return test;
        }

        BandwidthTest.BandwidthTask task = new BandwidthTest.BandwidthTask(
                url, timestampListener);

        runTask(task, "bw:" + url);

        // Any timer already on the task is cancelled before a new BandwidthTimer, built with 2250
        // and 250, replaces it and starts, so one timer drives the task.
        CountDownTimer timer = task.timer;
        if (timer != null) {
            timer.cancel();
        }
        task.timer = new BandwidthTimer(task, 2250L, 250L);
        task.timer.start();
        // A previous task on the test is stopped before the new one is stored, so the returned
        // handle controls only the latest task.
        BandwidthTest.BandwidthTask lastTask = test.task;
        if (lastTask != null) {
            lastTask.stop();
        }
        test.task = task;
        return test;
    }

    /**
     * 立刻进行一轮ping测试
     *
     * @param ipSet 待测的ip列表
     */
    @Nullable
    public static final PingManager pingAll(@NonNull final Set<String> ipSet,
                                            @NonNull final TimestampListener timestampListener) {
        // An empty set is answered at once with an empty map and null is returned, so callers must
        // handle a null manager.
        if (ipSet.isEmpty()) {
            timestampListener.onTimestampsUpdated(new LinkedHashMap<String, Long>());
            return null;
        }
        final PingManager manager = new PingManager();
        TestType type = com.netease.android.cloudgame.networktest.TestType.HTTPS;
        // Turns each result into its ping value, with 3000 for a missing result; e.g. {a: ping 42,
        // b: null} becomes {a: 42, b: 3000}. The error argument is ignored, and the output is an
        // unordered HashMap.
        ResultCallback6<String, NetworkTestResult> doUpdate = new ResultCallback6<String, NetworkTestResult>() {

            @Override
            public void onResult(
                    @NonNull Map<String, NetworkTestResult> results, Throwable error) {
                if (results == null) {
                    Preconditions.throwParamNull("results");
                    throw null;
                }
                Map<String, Long> timestamps = new HashMap<String, Long>();
                for (String key : results.keySet()) {
                    NetworkTestResult pingInfo = results.get(key);
                    long newValue = pingInfo != null ? pingInfo.ping : 3000L;
                    timestamps.put(key, newValue);
                }
                timestampListener.onTimestampsUpdated(timestamps);
            }
        };
        // A manager that is already running answers with an empty map instead of starting a second
        // round.
        if (manager.running) {
            log(Log.ERROR, manager.tag, "is running, skipping ping");
            doUpdate.onResult(new LinkedHashMap<String, NetworkTestResult>(),
                    new IllegalArgumentException("is running"));
            return manager;
        }
        // The listener and the running flag are set before any task starts, so early replies find
        // them in place.
        manager.listener = doUpdate;
        manager.running = true;
        final int ipCount = ipSet.size();
        for (String ip : ipSet) {
            DownloadProgressListener listener = new DownloadProgressListener(manager, ipCount);
            NetworkDetectTask detectTask;

            // The task kind comes from type, fixed to HTTPS above; IcmpPingTask is built only when
            // type equals ICMP.
            if (TestType.ICMP.equals(type)) {
                detectTask = new IcmpPingTask(ip, listener);
            } else {
                detectTask = new LatencyProbeTask(ip, listener);
            }
            Preconditions.checkNotNullExpression(detectTask, "Ping.create(type, url, o\u2026         }\n            })");
            manager.records.add(detectTask);
        }
        for (NetworkDetectTask detectTask : manager.records) {
            runTask(detectTask, "Ping:" + detectTask.taskName);
        }
        // manager.pingRunnable is posted to run on the main thread 3000 ms after dispatch,
        // whatever replies have arrived by then.
        mainHandler.postDelayed(manager.pingRunnable, 3000);
        return manager;
    }

    /**
     * 使用原生UDP socket进行ping测试
     *
     * @param addressMap ip:port 列表
     * @param resultListener 测试结果回调
     */
    @Nullable
    public static final UdpLatencyTester udpTest(@NonNull Set<String> addressMap,
                                                 @NonNull ResultCallback6<String, NetworkTestResult> resultListener) {
        // An empty set reports an IllegalArgumentException with an empty map and returns null.
        if (addressMap.isEmpty()) {
            resultListener.onResult(new LinkedHashMap<String, NetworkTestResult>(), new IllegalArgumentException("empty request"));
            return null;
        }
        UdpLatencyTester latencyTester = new UdpLatencyTester();
        if (latencyTester.running) {
            resultListener.onResult(new LinkedHashMap<String, NetworkTestResult>(), null);
            log(Log.ERROR, "udp", "is running,skipping double request");
            return latencyTester;
        }
        for (String key : addressMap) {
            try {
                // Each key is split on ":". Part 0 is resolved by InetAddress.getByName, which may
                // do a DNS lookup on the calling thread, and part 1 is parsed as the port; e.g.
                // "host:7000" gives port 7000.
                List<String> segments = StringSplitter.split(key, new String[]{":"}, false, 0, 6);
                String addr = segments.get(0);
                InetAddress address = InetAddress.getByName(addr);
                int port = Integer.parseInt(segments.get(1));

                Preconditions.checkNotNullExpression(address, "address");
                HostPort hostPort = new HostPort(address, port);
                latencyTester.targets.add(hostPort);
                // A repeated target keeps its first reply list; a new target gets a list with
                // initial capacity packetsPerTask.
                if (!latencyTester.replyTimes.containsKey(hostPort)) {
                    ArrayList<Long> times = new ArrayList<>(latencyTester.packetsPerTask);
                    latencyTester.replyTimes.put(hostPort, times);
                }
            } catch (Exception e) {
                // A bad key, such as one without a port, with a non-numeric port or with an
                // unresolvable host, is logged and skipped, and the other keys still go on.
                log(Log.ERROR, "udp", "IllegalArgument", key, e);
            }
        }
        // If no key parsed, the listener gets an empty map with no error and nothing is started.
        if (latencyTester.targets.isEmpty()) {
            resultListener.onResult(new LinkedHashMap<String, NetworkTestResult>(), null);
            log(Log.ERROR, "udp", "no data to test");
        } else {
            // State is filled in before UdpSender starts, and elapsedRealtime gives a start time
            // that wall-clock changes do not affect.
            latencyTester.resultListener = resultListener;
            latencyTester.running = true;
            latencyTester.startTimeMillis = SystemClock.elapsedRealtime();
            runTask(new UdpSender(latencyTester), "STT-Write");
            log(Log.ERROR, "udp", "start test", latencyTester.targets);
        }
        return latencyTester;
    }


    public static final void log(int priority, Object... message) {
        Logger logHelper = hub.logger;
        if (logHelper != null) {
            logHelper.log(priority, Arrays.copyOf(message, message.length));
        }
    }

    public static final void runTask(
            @NonNull Runnable runnable,
            @NonNull String tag) {
        if (runnable == null) {
            Preconditions.throwParamNull("runnable");
            throw null;
        }
        if (tag == null) {
            Preconditions.throwParamNull("taskName");
            throw null;
        }
        String message;
        // With hub.syncer set, the task is posted to it under the tag; otherwise a new thread
        // named by the tag runs it at once.
        if (hub.syncer != null) {
            message = StringUtils.builder("sync: in ")
                    .append(hub.syncer).toString();
            log(Log.DEBUG, message);
            TaskRunner runner = hub.syncer;
            if (runner != null) {
                runner.postTask(runnable, tag);
            }
        } else {
            log(Log.DEBUG, "sync: new Thread");
            new Thread(runnable, tag).start();
        }
    }

    public static final void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
