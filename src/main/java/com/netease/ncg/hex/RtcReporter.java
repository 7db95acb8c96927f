/*
 * Samples WebRTC receive statistics from the player in a repeating main-thread loop and turns them
 * into JSON quality reports, at most one per second. start() sets up the session and calls run(),
 * which asks for stats on the player's stats executor. The callback wraps each result in a
 * FrameStats and posts onFrame back to mainHandler. onFrame reschedules run() after 100 ms while
 * consumeFrame asks for fast polling, and after 1000 ms otherwise. Each report is computed against
 * the previous sample, buffered, fed to the weak-network detector and sent in batches of 60 or on
 * flush. stop() ends the loop and flushes.
 */
package com.netease.ncg.hex;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import com.netease.android.cloud.push.data.DataGamesPlaying;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.IRtcReporter;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.view.notify.NetPoorHandler;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.android.cloudgame.utils.MiniUtils;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtcncg.NetworkMonitor;

/**
 * run() is the polling step, and this same instance is posted to mainHandler, so
 * removeCallbacks(this) cancels any scheduled poll.
 */
public final class RtcReporter implements Runnable, IRtcReporter {

  /**
   * Latency cut-offs in ms for the delay label: 41 and above is medium, 66 and above is high.
   */
  public static final DelayThreshold DELAY_THRESHOLDS = new DelayThreshold(41, 66);
  /**
   * Manufacturer, device code and model joined by commas, sent as navtive_type.
   */
  public static final String DEVICE_INFO = Build.MANUFACTURER + "," + Build.DEVICE + "," + Build.MODEL;

  /**
   * Volatile because the stats callback reads it on the stats executor thread to decide whether to
   * post onFrame.
   */
  public volatile boolean running = false;

  /**
   * Set by start() only after isReady(). buildReport returns null while it is null, and its pc
   * flag decides whether resolution changes reach the player.
   */
  @Nullable
  public RuntimeRequest request;
  /**
   * Stats source. run() ends the loop when it is null and casts it to RtcPlayer.
   */
  @Nullable
  public CallbackContracts player;

  /**
   * Baseline for the delta metrics. It is null after start() or regionChange(), so the next sample
   * produces no report and only becomes the new baseline.
   */
  @Nullable
  public FrameStats lastFrame = null;

  /**
   * These one-shot hooks are set from other threads and consumed on the main thread by
   * consumeFrame; each is cleared before it runs, so it fires once.
   */
  public volatile DecoderCallback decoderCallback;
  public volatile Runnable pendingTask;
  /**
   * Stats timestamp in ms of the last report attempt, starting at 0.
   */
  public double lastReportTime;
  public final NetworkWatcher networkWatcher = new NetworkWatcher();
  public final WeakNetDetector weakNetDetector = new WeakNetDetector();
  /**
   * Values published by other components, keyed by RtcProp and read through getLongProp.
   * buildReport writes back the download baseline and the consumed air RTT.
   */
  public final ArrayMap<RtcProp, Object> rtcProps = new ArrayMap<>();
  /**
   * Last resolution pushed to the player, kept as strings. The initial "0" means the first valid,
   * differing size triggers an update.
   */
  public String videoHeight = "0";
  public String videoWidth = "0";
  public String regionName = "";
  public String userId;
  /**
   * Latest lock message from the games-playing live data, or empty when there is no lock detail.
   */
  public String lockInfo = "";
  public Observer<DataGamesPlaying> playingObserver;
  public String offerIp = "";
  public String serverInfo = "";
  public String rtcSession = "";
  /**
   * Reported as in=dc when true and ws otherwise.
   */
  public boolean useDataChannel = false;

  public int zeroCounterA = 0;
  public int zeroCounterB = 0;

  @NonNull
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  @NonNull
  public final HashSet<FrameListener> listeners = new HashSet<>(2);

  @NonNull
  public JSONArray reportBuffer = new JSONArray();

  /**
   * Set when the reporter is constructed, not in start(), so play_time counts seconds from
   * construction.
   */
  public final long startTime = System.currentTimeMillis();

  @Deprecated
  public final void setRegionName(String regionName) {
    // A null name leaves the previous region in place.
    if (regionName != null) {
      this.regionName = regionName;
    }
  }

  public final void addListener(FrameListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public final void removeListener(FrameListener listener) {
    if (listener != null) {
      listeners.remove(listener);
    }
  }

  public final void setPendingTask(Runnable pendingTask) {
    // Run by consumeFrame when the first sample with a positive received frame rate arrives.
    this.pendingTask = pendingTask;
  }

  public final void setDecoderCallback(DecoderCallback decoderCallback) {
    // Invoked once by consumeFrame with the first positive frame width.
    this.decoderCallback = decoderCallback;
  }

  public void onFrame(FrameStats stats) {
    // Samples that arrive after stop() are dropped and do not reschedule the loop.
    if (!running) {
      return;
    }

    int intervalMs = 1000; // long delay
    // Invalid samples, or samples taken while the app is in the background, skip all reporting but
    // still reschedule at 1000 ms.
    if (stats.stats.valid && ForegroundTracker.inForeground) {
      if (consumeFrame(stats)) {
        intervalMs = 100; // short delay
      }

      // Limits reports to one per second of stats time even when polling every 100 ms. For
      // example, after a report at 5000, samples at 5100 to 5900 report nothing and 6000 reports.
      if (stats.stats.timestamp - lastReportTime >= 1000) {
        // Null means there is no valid baseline or no request; lastReportTime still advances
        // below.
        JSONObject json = stats.buildReport(request, lastFrame);
        if (null != json) {
          reportBuffer.put(json);
          CGApp.runIfDebug(() -> {
            Logger2.infoFormat("RtcReporter", "fps_received:%d, fps_decoded:%d, fps_output:%d, fps_displayed:%d",
                    json.optInt("fps_received"),
                    json.optInt("fps_decoded"),
                    json.optInt("fps_output"),
                    json.optInt("fps_displayed"));
            return kotlin.Unit.INSTANCE;
          });
        }
        lastReportTime = stats.stats.timestamp;

        // Runs after buildReport, so the packet loss it checks is the value just computed against
        // the baseline.
        weakNetDetector.checkWeakNet(stats);
      }
      // Updated on every valid foreground sample, so the next report's deltas span only the time
      // since the previous poll, not since the previous report.
      lastFrame = stats;
      notifyListeners(stats);

      // Sends a batch once 60 entries accumulate, about a minute of reports at one per second.
      if (reportBuffer.length() >= 60) {
        flushReports();
      }
    }
    // Removing first keeps a single pending poll.
    mainHandler.removeCallbacks(this);
    mainHandler.postDelayed(this, intervalMs);
  }

  /**
   * Returns true to ask for the 100 ms poll: while a pending task waits for frames, right after it
   * runs, or while a decoder callback waits for a frame width. Returns false otherwise, including
   * on the poll where the decoder callback fires.
   */
  @UiThread
  public final boolean consumeFrame(FrameStats stats) {
    // a). 是否有待执行的任务
    if (null != pendingTask) {
      // b). 尚未收到帧时继续等待
      if (stats.stats.fpsReceived <= 0) {
        return true;
      }
      // Taken into a local and cleared before it runs, so it fires only once.
      Runnable task = pendingTask;
      pendingTask = null;
      if (task != null) {
        task.run();
      }
      ((EventBusImpl) EventBuses.DEFAULT).post(new FirstFrameEvent());
      Flags.enabled = true;
      return true;
    }

    // c). 是否有解码回调
    if (null != decoderCallback) {
      // d). 尚无画面宽度时继续等待
      int w = stats.stats.getFrameWidth();
      if (w <= 0) {
        return true;
      }
      DecoderCallback callback = decoderCallback;
      decoderCallback = null;
      if (callback != null) {
        int h = stats.stats.getFrameHeight();
        String codec = "";
        String codecName = stats.stats.codecName;
        if (!TextUtils.isEmpty(codecName)) {
          // 65535 marks no match, so codec names other than H265, H264 and VP8 leave codec empty;
          // for example, "H264" maps to "avc".
          char c = 65535;
          switch (codecName) {
            case "H265":
              c = 0;
              break;
            case "H264":
              c = 1;
              break;
            case "VP8":
              c = 2;
              break;
          }
          if (c == 0) {
            codec = "hevc";
          } else if (c == 1) {
            codec = "avc";
          } else if (c == 2) {
            codec = "vp8";
          }
        }
        callback.onFrameInfo(w, h, codec, stats.stats.decoderName);
      }
    }

    return false;
  }

  public final void flushReports() {
    if (reportBuffer.length() > 0) {
      ReporterImpl reporter = (ReporterImpl) AppServices.getReporter();
      // Serialized before the buffer is replaced, so the task gets all pending entries.
      String state = reportBuffer.toString();
      String host;
      // A custom API setting sends reports to its URL; otherwise the built-in report host is used.
      if (CGService.select.isCustomApi) {
        host = CGService.select.apiUrl;
      } else {
        host = "https://report.example";
      }
      Handler handler = reporter.handler;
      // Without a reporter handler nothing is posted, yet the buffer is still replaced below, so
      // those entries are dropped.
      if (handler != null) {
        handler.post(new RecordReportTask(reporter, state, host, host));
      }
      reportBuffer = new JSONArray();
    }
  }

  /**
   * The connection closed (the session moves to another region or ends): the buffered reports are
   * sent and the next deltas start from a new sample.
   */
  public final void regionChange() {
    lastFrame = null;
    flushReports();
  }

  public final void unobservePlaying() {
    // The observer is kept after removal, so start() can register the same instance again.
    if (playingObserver != null) {
      ServiceLocator.getService("gaming", GamePlayingService.class).gamesPlayingLive.removeObserver(playingObserver);
    }
  }

  public final void start(RuntimeRequest request, @Nullable CallbackContracts player) {
    // Both checks return before any state changes, so a missing player or an unready request
    // leaves the reporter idle.
    if (player == null) {
      return;
    }
    if (request == null || !request.isReady()) {
      return;
    }

    this.lastFrame = null;
    this.running = true;
    this.request = request;
    this.player = player;
    this.userId = AccountPrefUtil.getInstance().getUid();

    // Removing before observeForever keeps the observer registered once when start() runs again.
    unobservePlaying();
    if (playingObserver == null) {
      playingObserver = data -> {
        String info = "";
        if (data != null && null != data.lockDetail) {
          info = ExtFunctionsKt.emptyToDefault(data.lockDetail.message, "");
        }
        lockInfo = info;
      };
    }
    ServiceLocator.getService("gaming", GamePlayingService.class).gamesPlayingLive.observeForever(playingObserver);

    // The benchmark config string may be null. It is parsed into the lag config of a new
    // RenderStatistics, which reports back to this instance.
    String conf = CustomizeSettingsConfig.prefs.getString("generic_config_benchmark_config", null);
    Logger2.info("RenderStatistics", conf);
    RenderStatistics.LagConfig lagConfig = new RenderStatistics.LagConfig(conf);
    RenderStatistics render = new RenderStatistics();
    render.reporter = this;
    render.config = lagConfig;
    RtcLogger.setStatistics(render);

    // Wraps the shared networkWatcher; stop() removes a listener built the same way.
    NetworkChangeListener listener = new NetworkChangeListener(networkWatcher, null);
    NetworkMonitor monitor = NetworkMonitor.getInstance();
    synchronized (monitor.c) {
      monitor.c.remove(listener);
    }
    NetworkMonitor addMonitor = NetworkMonitor.getInstance();
    synchronized (addMonitor.c) {
      addMonitor.c.add(listener);
    }

    GamingUtils.networkOperator = DevicesUtils.getNetworkOperator();
    // Starts the polling loop at once instead of after a delay.
    run();
  }

  public final void stop() {
    // running goes false first, so stats callbacks already in flight do not post another onFrame.
    running = false;
    mainHandler.removeCallbacks(this);
    // One-shot hooks that never fired are discarded.
    decoderCallback = null;
    pendingTask = null;
    unobservePlaying();

    // Detaches the RenderStatistics installed in start(), then sends whatever is buffered.
    RtcLogger.getInstance().reset();
    RtcLogger.setStatistics(null);
    flushReports();

    NetworkMonitor monitor = NetworkMonitor.getInstance();
    NetworkChangeListener listener = new NetworkChangeListener(networkWatcher, null);
    synchronized (monitor.c) {
      monitor.c.remove(listener);
    }
  }

  public final void applyResolution(@Nullable FrameStatsData data) {
    // Runs on the stats executor thread. Only a valid sample whose width or height string differs
    // from the last pushed one triggers an update.
    if (data != null && data.valid) {
      if (!videoWidth.equals(data.videoWidth) ||
              !videoHeight.equals(data.videoHeight)) {
        videoWidth = data.videoWidth;
        videoHeight = data.videoHeight;
        // For example, width "1920" and height "1080" give "1920:1080".
        String ratio = videoWidth + ":" + videoHeight;
        SimpleHttp.instance.mainHandler.post(() -> {
          // player is read when the posted task runs, not when it is posted.
          CallbackContracts current = player;
          if (current != null) {
            ((RtcPlayer) current).setVideoRatio(ratio);
            Logger2.verbose("apply video change", ratio);
          }
        });
      }
    }
  }

  @Override
  public final void run() {
    // A null player ends the loop: no stats request is made and nothing reschedules run().
    CallbackContracts current = player;
    if (current == null) {
      return;
    }

    CallbackContracts.ResultCallback callback = (stats) -> {
      // A new FrameStats is made per sample, so the previous one can serve as onFrame's baseline.
      final FrameStats tmp = new FrameStats(RtcReporter.this);
      tmp.setStats(stats);
      Runnable safety = () -> onFrame(tmp);

      RuntimeRequest rr = request;
      // Resolution changes reach the player only for requests with the pc flag.
      if (rr != null && rr.pc) {
        applyResolution(stats);
      }

      // Checked on the stats thread; onFrame checks running again on the main thread.
      if (running) {
        mainHandler.post(safety);
      }
    };

    RtcPlayer rtcPlayer = (RtcPlayer) current;
    // Stats are requested on the player's stats executor, and the callback returns to mainHandler.
    RtcPlayer.STATS_EXECUTOR.execute(() -> rtcPlayer.getStats(callback));
  }

  public final void notifyListeners(FrameStats stats) {
    if (listeners.isEmpty()) {
      return;
    }
    // Each listener receives the same FrameStats instance that becomes lastFrame.
    for (final FrameListener listener : listeners) {
      if (listener != null) {
        listener.onFrameStats(stats);
      }
    }
  }

  public Long getLongProp(RtcProp key) {
    Object obj = rtcProps.get(key);
    // Returns 0 for a missing key or for any value that is not a Long, such as an Integer.
    return obj instanceof Long ? (long) obj : 0;
  }

  public interface DecoderCallback {
    /**
     * Receives the first frame's width, height, codec (hevc, avc, vp8 or empty) and decoder name.
     */
    void onFrameInfo(int w, int h, String compact, String name);
  }

  public interface FrameListener {
    void onFrameStats(FrameInfo stats);
  }

  public interface FrameInfo {
  }

  public static final class DelayThreshold {
    public final int mediumDelay;
    public final int highDelay;

    public DelayThreshold(int delay1, int delay2) {
      mediumDelay = delay1;
      highDelay = delay2;
    }
  }

  public static final class FrameStats implements FrameInfo {
    @NonNull
    public final RtcReporter owner;
    public FrameStatsData stats = new FrameStatsData();
    /**
     * Set lazily to DELAY_THRESHOLDS by renderDelay.
     */
    public RtcReporter.DelayThreshold delayThresholds;

    public FrameStats(@NonNull RtcReporter owner) {
      this.owner = owner;
    }

    /**
     * buildReport calls this only when the app config is in debug mode.
     */
    public static kotlin.Unit logPlayTime(long dur) {
      Logger2.info("RtcReporter", "play_time is" + dur);
      return kotlin.Unit.INSTANCE;
    }

    /**
     * where selects delay or lost. A what of 1 picks the medium color and any other value the high
     * color; any other where gives the normal delay color.
     */
    public final int getStateColor(String where, int what) {
      int colorId;
      if ("delay".equals(where)) {
        if (what == 1) {
          colorId = R.color.gaming_net_state_delay_medium_color;
        } else {
          colorId = R.color.gaming_net_state_delay_high_color;
        }
      } else if ("lost".equals(where)) {
        if (what == 1) {
          colorId = R.color.gaming_net_state_lost_medium_color;
        } else {
          colorId = R.color.gaming_net_state_lost_high_color;
        }
      } else {
        colorId = R.color.gaming_net_state_delay_normal_color;
      }
      return CGApp.getResources().getColor(colorId);
    }

    @WorkerThread
    public void setStats(@Nullable FrameStatsData stats) {
      // A null result keeps the default empty stats this object was created with.
      if (stats == null) {
        return;
      }

      this.stats = stats;
    }

    public void renderRegion(@Nullable RuntimeRequest request, TextView view) {
      if (view == null || !ViewCompat.isAttachedToWindow(view)) {
        return;
      }

      // Shows the region prefix and name, or clears the text when no region name is known.
      if (request != null && !TextUtils.isEmpty(request.regionName)) {
        view.setText("服务器:" + request.regionName + " ");
      } else {
        view.setText("");
      }
    }

    public void renderDelay(@Nullable RuntimeRequest request, TextView view) {
      if (view == null) {
        return;
      }
      if (!ViewCompat.isAttachedToWindow(view)) {
        return;
      }

      // Invalid samples clear the label.
      if (!stats.valid) {
        view.setText("");
        return;
      }

      long delayMs = stats.latency;
      String text = "延时:" + delayMs + "ms";
      int length = text.length();
      SpannableStringBuilder ssb = new SpannableStringBuilder(text);
      // With the defaults, 50 ms is medium, 70 ms is high, and anything below 41 stays uncolored.
      if (null == delayThresholds) {
        delayThresholds = DELAY_THRESHOLDS;
      }
      if (delayMs >= delayThresholds.mediumDelay) {
        // The span starts at index 3, after the three-character label, so only the number and unit
        // are colored.
        ssb.setSpan(
                new ForegroundColorSpan(getStateColor("delay", delayMs >= delayThresholds.highDelay ? 2 : 1)),
                3,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      view.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds one report entry from this sample and the baseline. It first writes packetLoss and
     * bitrate into this sample's stats, then copies them into the map.
     */
    @UiThread
    public JSONObject buildReport(@Nullable RuntimeRequest request, @Nullable RtcReporter.FrameStats last) {
      // No report is built without a valid baseline, a valid current sample and a request.
      if (last == null || !last.stats.valid ||
              !this.stats.valid || request == null) {
        return null;
      }

      if (last.stats.valid && stats.valid) {
        // a). 丢包率 = 丢包数 / (已收数 + 丢包数)
        long lost = last.stats.packetsLost;
        // Deltas are clamped at zero, so a counter reset gives 0 rather than a negative value. For
        // example, lost 10 to 15 and received 1000 to 1095 give 5 * 100 / 100 = 5 percent, using
        // integer division.
        long lostSize = Math.max(stats.packetsLost - lost, 0L);
        long receiveSize = Math.max(stats.packetsReceived - last.stats.packetsReceived, 0L);
        long billion = (lostSize + receiveSize);
        // When both deltas are zero, 0 is reported instead of dividing by zero.
        stats.packetLoss = billion == 0 ? 0 : (lostSize * 100 / billion);

        // b). 码率 = 秒接收字节数
        long diffSeconds = (stats.timestamp - last.stats.timestamp) / 1000;
        if (diffSeconds != 0) {
          // Megabits per second with two decimals, truncated by the integer divisions. For
          // example, 2,621,440 bytes over 2 s gives 2,097,152,000 / 2 / 1024 / 1024 = 1000, then /
          // 100.0 = 10.0.
          stats.bitrate = (stats.bytesReceived - last.stats.bytesReceived) * 8 * 100L / diffSeconds / 1024L / 1024L / 100.0;
        }
      }

      // Fields are collected in a map and turned into JSON at the end.
      HashMap<String, Object> writer = new HashMap<>(20);
      long ts = System.currentTimeMillis();
      // Seconds since the epoch.
      writer.put("create_time", ts / 1000);
      writer.put("latency", stats.latency);
      writer.put("quality", request.quality);
      writer.put("bandwidth", request.bandwidth);
      writer.put("region", request.region);
      writer.put("fps_received", stats.fpsReceived);
      writer.put("fps_decoded", stats.fpsDecoded);
      writer.put("fps_output", stats.fpsOutput);
      writer.put("nackCount", stats.nackCount);
      writer.put("navtive_network", GamingUtils.getNetworkType());
      writer.put("navtive_type", DEVICE_INFO);
      writer.put("navtive_decoder", stats.decoderName);
      writer.put("game_code", request.gameCode);
      writer.put("bitrate", stats.bitrate);

      { // b1). 下载码率(MB/S)
        long curTime = SystemClock.elapsedRealtime();
        // The current progress and time are stored as the next baseline before the rate is
        // computed.
        long curProcess = owner.getLongProp(RtcProp.download_progress);
        long latProcess = owner.getLongProp(RtcProp.last_download_progress);
        long latTime = owner.getLongProp(RtcProp.last_download_time);
        owner.rtcProps.put(RtcProp.last_download_progress, curProcess);
        owner.rtcProps.put(RtcProp.last_download_time, curTime);
        double downloadBitrate = 0;
        // Needs a positive previous progress and elapsed time. For example, 1,048,576 to 3,145,728
        // over 2000 ms gives 2,097,152 / 2.0 / 1024 / 1024 * 8 = 8.0 after rounding to two
        // decimals.
        if (latProcess > 0 && curTime > latTime) {
          downloadBitrate = Math.round((curProcess - latProcess) / ((curTime - latTime) / 1000.0D)
                  / 1024.0D / 1024.0D * 8.0D * 100.0D) / 100.0D;
        }
        writer.put("d_bitrate", downloadBitrate);
      }
      writer.put("packet_loss", stats.packetLoss);
      writer.put("user_id", owner.userId);
      { // b2). 空口延时
        // A positive RTT is reported once, then replaced by -1, which is stored as an Integer and
        // so read back as 0. Later reports send -1 until a new positive value arrives.
        long airRtt = owner.getLongProp(RtcProp.air_rtt);
        if (airRtt > 0) {
          owner.rtcProps.put(RtcProp.air_rtt, -1);
        } else {
          airRtt = -1;
        }
        writer.put("air_rtt", airRtt);
      }
      writer.put("cur_delay", stats.currentDelay);
      writer.put("decode_ms", stats.decodeMs);
      writer.put("jitter_ms", stats.jitterMs);
      writer.put("render_ms", owner.getLongProp(RtcProp.render_ms));
      writer.put("ll_count", owner.getLongProp(RtcProp.little_lags_count));
      writer.put("bl_count", owner.getLongProp(RtcProp.big_lags_count));
      writer.put("ll_ms", owner.getLongProp(RtcProp.little_lags_time));
      writer.put("bl_ms", owner.getLongProp(RtcProp.big_lags_time));
      writer.put("cl_score", owner.getLongProp(RtcProp.current_lags_score));
      writer.put("offer_ip", owner.offerIp);
      writer.put("play_id", owner.serverInfo);
      writer.put("platform", "android-mobile-apk");
      // Seconds since the reporter was constructed.
      long duration = (ts - owner.startTime)/1000;
      writer.put("play_time", duration);
      if (CGApp.getAppConfig().debug) {
        logPlayTime(duration);
      }
      writer.put("fps_displayed", owner.getLongProp(RtcProp.fps_displayed));
      writer.put("rtc_session", owner.rtcSession);
      { // b3). 应用内存占用
        // Divided by 1024 * 1024 and truncated to an int.
        int appMem = (int)(DevicesUtils.getUsedMemory() * 1.0D / (1024 * 1024));
        writer.put("app_memory", appMem);
      }
      { // b4). 系统内存占用
        long mem = 0;
        try {
          ActivityManager am = (ActivityManager) CGApp.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
          ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
          am.getMemoryInfo(memInfo);
          // Used system memory is total minus available bytes; any failure leaves 0, which is
          // still reported.
          mem = memInfo.totalMem - memInfo.availMem;
        } catch (Exception e) {
          e.printStackTrace();
        }
        int appMem = (int)(mem * 1.0D / (1024 * 1024));
        writer.put("sys_memory", appMem);
      }
      { // b5). 目标帧率
        // 60 when high-fps mode holds for the device, otherwise 30.
        int fps = GamingUtils.isMobileHighFps(CGApp.getApplication()) ? 60 : 30;
        writer.put("target_fps", fps);
      }
      { // b6). 电量信息
        int battery = 0;
        try {
          Intent intent = null;
          try {
            // A null receiver returns the current sticky battery intent without registering
            // anything.
            intent = (CGApp.getApplication().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
          } catch (Exception e) {
            Logger2.warn(e);
          }
          if (intent != null) {
            // The raw level extra, or 0 when it is missing or the intent cannot be read.
            battery = intent.getIntExtra("level", 0);
          }
        } catch (Exception e) {
          Logger2.printThrowableStack(e);
        }
        writer.put("battery", battery);
      }
      { // b7). APP版本
        CGApp.getApplication();
        String appVer = AppInfoUtils.getVersionName();
        writer.put("app_ver", appVer);
      }
      { // b8). 上行指令走dc还是ws
        String charIn = owner.useDataChannel ? "dc" : "ws";
        writer.put("in", charIn);
      }
      { // b9). 云端编码器
        DataGamesPlaying gamesPlaying = ServiceLocator.getService("gaming", GamePlayingService.class)
                .gamesPlayingLive.getValue();
        // remote_encoder is left out when there is no playing data or params, and sent empty when
        // the encoder is null.
        if (null != gamesPlaying && null != gamesPlaying.params) {
          String encoder = gamesPlaying.params.encoder;
          writer.put("remote_encoder", encoder == null ? "" : encoder);
        }
      }
      { // b10). 卡顿数据
        Object countInfo = owner.rtcProps.get(RtcProp.jank_count);
        // Jank counts arrive as a JSON string. Missing keys become 0 through optInt, and a parse
        // error leaves all jank fields out.
        if (countInfo instanceof String) {
          try {
            JSONObject json = new JSONObject((String) countInfo);
            writer.put("jank", json.optInt("jankCount"));
            writer.put("jank1", json.optInt("jank1Count"));
            writer.put("jank2", json.optInt("jank2Count"));
            writer.put("jank3", json.optInt("jank3Count"));
            writer.put("jank4", json.optInt("jank4Count"));
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
      }
      { // b11). 云端分辨率
        writer.put("video_res", stats.videoWidth + "x" + stats.videoHeight);
      }

      return new JSONObject(writer);
    }
  }

  /**
   * Non-static so it can post on the owning reporter's mainHandler. onFrame calls checkWeakNet
   * once per report, about once per second, so its counters count consecutive reports.
   */
  public final class WeakNetDetector {

    /**
     * Consecutive reports above the toast latency or loss threshold; any good report resets its
     * counter.
     */
    public int weakDelayCount;
    public int weakLossCount;
    /**
     * Consecutive WIFI reports over the full-speed thresholds, counted only once
     * fullSpeedDelayModel is on.
     */
    public int fullSpeedDelayCount;
    public int fullSpeedLossCount;
    /**
     * Wall-clock start in ms of the current 30-second play-time window; 0 until the first check.
     */
    public long fullSpeedStartTime = 0;
    /**
     * Turns on once persisted play time reaches the configured open time; nothing in this class
     * turns it off.
     */
    public boolean fullSpeedDelayModel = false;
    /**
     * Reports in a row needed to offer the tip (default 5); the next two defaults are 65 ms
     * latency and 5 percent loss.
     */
    public final int fullSpeedDelayModelDuration = MiniConfig2.INSTANCE.getInt(
            "mini",
            "full_speed_download_weak_net_duration",
            5);
    public final int fullSpeedDelayModelDelay = MiniConfig2.INSTANCE.getInt(
            "mini",
            "full_speed_download_weak_net_delay_time",
            65);
    public final int fullSpeedDelayModelLossSize = MiniConfig2.INSTANCE.getInt(
            "mini",
            "full_speed_download_weak_net_loss_size",
            5);

    public final void checkWeakNet(@Nullable FrameStats frameStats) {
      if (!frameStats.stats.valid) {
        return;
      }
      // toast
      int delayDuration = MiniConfig2.INSTANCE.getInt("mini", "weak_toast_delay_time", 3);
      // Read on every call. The defaults are 3 reports above 100 ms latency or 3 reports above 1
      // percent loss.
      int delay = MiniConfig2.INSTANCE.getInt("mini", "weak_toast_delay", 100);
      int lossDuration = MiniConfig2.INSTANCE.getInt("mini", "weak_toast_loss_time", 3);
      int loss = MiniConfig2.INSTANCE.getInt("mini", "weak_toast_loss", 1);

      // For example, latencies of 120, 130 and 110 reach 3 on the third report and post the event;
      // a 90 in between would restart the count from 0.
      this.weakDelayCount = frameStats.stats.latency > delay ? this.weakDelayCount + 1 : 0;
      this.weakLossCount = frameStats.stats.packetLoss > loss ? this.weakLossCount + 1 : 0;
      if (this.weakDelayCount >= delayDuration || this.weakLossCount >= lossDuration) {
        // Both counters reset together, so one event is posted per run of bad reports.
        this.weakDelayCount = this.weakLossCount = 0;
        mainHandler.post(() -> {
          ((EventBusImpl) EventBuses.DEFAULT).post(new NetPoorHandler.ActionEvent(() -> {
            // The event's action resets the counters again when it runs.
            weakDelayCount = weakLossCount = 0;
          }));
        });
      }

      // full speed delay模式
      if (fullSpeedDelayModel) {
        // Counts only on WIFI, so a report on any other network resets both counters.
        this.fullSpeedDelayCount = frameStats.stats.latency > fullSpeedDelayModelDelay && "WIFI".equals(GamingUtils.getNetworkType()) ? this.fullSpeedDelayCount + 1 : 0;
        this.fullSpeedLossCount = frameStats.stats.packetLoss > fullSpeedDelayModelLossSize && "WIFI".equals(GamingUtils.getNetworkType()) ? this.fullSpeedLossCount + 1 : 0;
        // Beyond the counts, the tip needs the download switch on, a device not judged
        // low-performance, a supported version, no finished download, and a configured package
        // that is not installed. It also needs no earlier tip or full-speed mode.
        if ((this.fullSpeedDelayCount >= fullSpeedDelayModelDuration
                || this.fullSpeedLossCount >= fullSpeedDelayModelDuration)
                && MiniConfig2.INSTANCE.getBoolean("mini", "download_office_switch", false)
                && !LowPerformanceJudge.isLowPerformanceDevice(CGApp.getApplication())
                && MiniConfig2.INSTANCE.meetsFullSpeedDownloadVersion()
                && !MiniConfig2.INSTANCE.getBoolean("mini_store", "is_download_complete", false)
                && !MiniConfig2.getApkPackage().isEmpty()
                && !MiniUtils.isPackageInstalled(CGApp.getApplication(), MiniConfig2.getApkPackage())
                && !SpUtil.INSTANCE.getBooleanNoContext("has_show_full_speed_download_tip")
                && !SpUtil.INSTANCE.getBooleanNoContext("has_enter_full_speed_download_mode")) {
          // Persisted before posting, so later checks fail the has_show condition.
          SpUtil.INSTANCE.putBooleanNoContext("has_show_full_speed_download_tip", true);
          ((EventBusImpl) EventBuses.DEFAULT).post(new DialogViews.KeyTimestamp(
                  ExtFunctionsKt.getAppString(R.string.general_full_speed_info_when_bad_network),
                  5000L));
          fullSpeedDelayCount = 0;
          fullSpeedLossCount = 0;
        }
        // In full-speed mode, the play-time accumulation below no longer runs.
        return;
      }

      int fullSpeedDelayModelTime = MiniConfig2.INSTANCE.getInt(
              "mini",
              "full_speed_download_weak_net_open_time",
              600);
      // Persisted total of play seconds, which grows in 30-second steps below.
      int playedSeconds = SpUtil.INSTANCE.getInt("total_play_time_sec", 0);
      if (fullSpeedStartTime <= 0) {
        fullSpeedStartTime = System.currentTimeMillis();
      }
      // Once the total reaches the open time (default 600 s), the mode turns on and counting
      // starts with the next report.
      if (playedSeconds >= fullSpeedDelayModelTime) {
        fullSpeedDelayModel = true;
      } else {
        long curSecond = System.currentTimeMillis();
        // Adds 30 only when more than 30 s of wall time has passed since the window start. With a
        // check every second, 30 is added about every 31 s, and a longer gap still adds only 30.
        if (curSecond - fullSpeedStartTime > 30 * 1000) {
          playedSeconds += 30;
          SharedPreferences sp = SpUtil.prefs;
          // Falls back to the cg_mini_local preferences when SpUtil has none yet, and caches them.
          if (sp == null) {
            sp = CGApp.getApplication().getSharedPreferences("cg_mini_local", 0);
            SpUtil.prefs = sp;
          }
          SharedPreferences.Editor editor = sp.edit();
          editor.putInt("total_play_time_sec", playedSeconds);
          editor.apply();
          // The next window starts from now.
          fullSpeedStartTime = curSecond;
        }
      }
    }
  }
}
