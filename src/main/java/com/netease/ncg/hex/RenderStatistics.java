/*
 * Tracks frame timing for a stream and reports lag figures when released. Each refresh call counts
 * a frame and measures the gap since the previous one. It adds the gap to jank buckets and, after
 * the first frame, to lag counts, lag time and score penalties. loadData adds the time since the
 * last refresh to a render total. release packs these figures into a StatisticsReportTask run on
 * the UI thread, then resets frameCount and firstFrame. All three methods share lastFrameNanos,
 * and only refresh writes it.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.core.IRtcReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class RenderStatistics extends LifecycleHelper {

    /**
     * release reports nothing while this is null, and init clears it.
     */
    public volatile IRtcReporter reporter = null;
    /**
     * Replaceable as a whole; refresh and release read their thresholds from whichever config is
     * current.
     */
    @NonNull
    public volatile LagConfig config = new LagConfig();

    /**
     * True until the first refresh of a session. That refresh only resets the lag figures, and a
     * release before it reports fixed values.
     */
    public volatile boolean firstFrame = true;

    /** 上次图像帧的 nano 时间 */
    public long lastFrameNanos = 0;
    /** 渲染帧总时间 */
    public long renderTotalNanos = 0;
    /** 渲染帧数量 */
    public int renderFrameCount = 0;
    /** 小延时次数 */
    public int littleLagsCount = 0;
    /** 大延时次数 */
    public int bigLagsCount = 0;
    /** 小延时总时间 */
    public long littleLagsTimeNanos = 0;
    /** 大延时总时间 */
    public long bigLagsTimeNanos = 0;
    /** 延时评分 */
    public int lagScore = 100;

    /** 实际接收的帧数 */
    public int frameCount = 0;

    /**
     * Gaps above fpsDisplayedThresholdNanos, split into four ranges. release copies and clears
     * them only in the foreground, so a background release carries them into the next report.
     */
    public int jankCount = 0;
    public int jank1Count = 0;
    public int jank2Count = 0;
    public int jank3Count = 0;
    public int jank4Count = 0;

    @Override
    public void init() {
        reporter = null;
    }

    @Override
    @WorkerThread
    public void loadData() {
        // Sums added before the first refresh are discarded, because that refresh zeroes
        // renderTotalNanos and renderFrameCount.
        long renderNanos = System.nanoTime() - lastFrameNanos;
        // 缓存帧总时间、帧数量
        renderTotalNanos += renderNanos;
        renderFrameCount++;
    }

    @Override
    @WorkerThread
    public void refresh() {
        frameCount++;

        long now = System.nanoTime();
        // On a session's first refresh, lastFrameNanos is 0 or left over from an earlier session.
        // That gap still reaches the jank buckets but not the lag figures.
        long jankNanos = now - lastFrameNanos;
        // 上次图像的时间
        lastFrameNanos = now;

        // 卡顿统计
        if (jankNanos > config.fpsDisplayedThresholdNanos) {
            jankCount++;
        }
        if (jankNanos > config.fpsDisplayedThresholdNanos && jankNanos <= config.jank1ThresholdNanos) {
            jank1Count++;
        } else if (jankNanos > config.jank1ThresholdNanos && jankNanos <= config.jank2ThresholdNanos) {
            jank2Count++;
        } else if (jankNanos > config.jank2ThresholdNanos && jankNanos <= config.jank3ThresholdNanos) {
            jank3Count++;
        } else if (jankNanos > config.jank3ThresholdNanos) {
            jank4Count++;
        }

        if (firstFrame) {
            // 首次收到图像帧，这里不做处理
            firstFrame = false;
            renderTotalNanos = 0;
            renderFrameCount = 0;
            littleLagsCount = 0;
            bigLagsCount = 0;
            littleLagsTimeNanos = 0;
            bigLagsTimeNanos = 0;
            lagScore = 100;
            return;
        }

        // Big lag is checked first, so a gap lands in one bucket only. With the defaults, a 450 ms
        // gap gives score 100-50=50, and a 150 ms gap (at least 120) costs 10. The score can drop
        // below zero; release clamps it at 0.
        if (jankNanos >= config.bigLagsThresholdNanos) {
            // 出现大延时
            bigLagsCount++;
            bigLagsTimeNanos += jankNanos;
            lagScore += config.bigLagsPenalty;
        } else if (jankNanos >= config.littleLagsThresholdNanos) {
            // 出现小延时
            littleLagsCount++;
            littleLagsTimeNanos += jankNanos;
            lagScore += config.littleLagsPenalty;
        }
    }

    @Override
    @WorkerThread
    public void release() {
        if (reporter != null) {
            // 无论是否收过第一帧图像都要上报延时统计事件
            StatisticsReportTask reportTask;
            // No frame this session: reports render -1, one big lag, 1000 ms of big lag time and
            // score 0, plus the frame count.
            if (firstFrame) {
                reportTask = new StatisticsReportTask(reporter,
                    -1, 0, 1, 0,
                    1000, 0, frameCount);
            } else {
                // Average render time in whole ms, or -1 when nothing was summed; for example, 50
                // ms over 5 frames gives 10.
                long renderMs = renderFrameCount <= 0 ? -1 : (renderTotalNanos / 1000000 / renderFrameCount);
                long littleTimeMs = littleLagsTimeNanos / 1000000;
                long bigTimeMs = bigLagsTimeNanos / 1000000;
                reportTask = new StatisticsReportTask(reporter,
                        renderMs, littleLagsCount, bigLagsCount, littleTimeMs, bigTimeMs, Math.max(lagScore, 0), frameCount);
                if (lagScore < 100) { // 出现卡顿，延时统计
                    NcgLogger.infoObjects("RenderStatistics :low score occur",
                            renderFrameCount, littleLagsCount, littleLagsTimeNanos / 1000000,
                            bigLagsCount, bigLagsTimeNanos / 1000000, lagScore);
                }
            }

            // 最后一次收到视频帧到当前时间超过一定时间
            long stallNanos = System.nanoTime() - lastFrameNanos;
            if (ActivityTracker.inForeground) {
                // Serious only if a frame was ever seen and the stall since it reaches
                // seniorContinueNanos, which is 5 seconds when the config value defaults.
                reportTask.isSerious = lastFrameNanos > 0 && stallNanos >= config.seniorContinueNanos;
                reportTask.jankCount = jankCount;
                reportTask.jank1Count = jank1Count;
                reportTask.jank2Count = jank2Count;
                reportTask.jank3Count = jank3Count;
                reportTask.jank4Count = jank4Count;

                jankCount = 0;
                jank1Count = 0;
                jank2Count = 0;
                jank3Count = 0;
                jank4Count = 0;
            } else { // in background
                reportTask.isSerious = false;
            }
            // The task reads only its own copied fields, so later changes to these counters do not
            // reach it.
            CGApp.runOnUiThread(reportTask);
        }

        // These two reset even without a reporter; the next session's first refresh resets the lag
        // totals instead.
        frameCount = 0;
        firstFrame = true;
    }

    /**
     * Thresholds and penalties read by refresh and release; the JSON constructor overrides only
     * the four lag fields.
     */
    public static class LagConfig {
        /** 小延时评分惩罚 */
        public int littleLagsPenalty = -10;
        /** 大延时评分惩罚 */
        public int bigLagsPenalty = -50;
        /** 超过多少毫秒判定为小卡，单位：纳秒 */
        public int littleLagsThresholdNanos = 4 * 30 * 1000000; // 基准4帧
        /** 超过多少毫秒判定为大卡，单位：纳秒 */
        public int bigLagsThresholdNanos = 400 * 1000000;

        /** 不能获得图像帧多少纳秒算弱网严重掉线，单位：纳秒 */
        public long seniorContinueNanos = MiniConfig2.INSTANCE.getInt("mini", "weak_net_senior_continue_time", 5) * 1000L * 1000000L; // 默认5秒

        public int fpsDisplayedThresholdNanos = 83000000;
        public int jank1ThresholdNanos = 4 * 30 * 1000000; // 120ms
        public int jank2ThresholdNanos = 200 * 1000000;
        public int jank3ThresholdNanos = 500 * 1000000;

        public LagConfig() {
        }

        /**
         * Reads milliseconds and stores nanoseconds; for example, little_lags_threshold_ms 150
         * becomes 150000000. Missing keys keep the defaults, and empty or malformed JSON leaves
         * every field unchanged, since parsing fails before any field is set.
         */
        public LagConfig(String jsonStr) {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            try {
                JSONObject jo = new JSONObject(jsonStr);
                littleLagsPenalty = jo.optInt("little_lags_penalty", littleLagsPenalty);
                bigLagsPenalty = jo.optInt("big_lags_penalty", bigLagsPenalty);
                littleLagsThresholdNanos = jo.optInt("little_lags_threshold_ms", littleLagsThresholdNanos / 1000000) * 1000000;
                bigLagsThresholdNanos = jo.optInt("big_lags_threshold_ms", bigLagsThresholdNanos / 1000000) * 1000000;
            } catch (JSONException ignore) {
            }
        }
    }

    /**
     * Snapshot of one session built on the worker thread in release; isSerious and the jank counts
     * are set after construction and before posting.
     */
    public static class StatisticsReportTask implements Runnable {
        public final IRtcReporter reporter;
        public final long renderMs;
        public final long littleLagsCount;
        public final long bigLagsCount;
        public final long littleLagsTimeMs;
        public final long bigLagsTimeMs;
        public final long lagScore;

        public final long fpsDisplayed;
        public boolean isSerious = false;

        public int jankCount = 0;
        public int jank1Count = 0;
        public int jank2Count = 0;
        public int jank3Count = 0;
        public int jank4Count = 0;

        public StatisticsReportTask(IRtcReporter reporter,
                                    long renderMs,
                                    long littleLagsCount,
                                    long bigLagsCount,
                                    long littleLagsTimeMs,
                                    long bigLagsTimeMs,
                                    long lagScore,
                                    long fpsDisplayed) {
            this.reporter = reporter;
            this.renderMs = renderMs;
            this.littleLagsCount = littleLagsCount;
            this.bigLagsCount = bigLagsCount;
            this.littleLagsTimeMs = littleLagsTimeMs;
            this.bigLagsTimeMs = bigLagsTimeMs;
            this.lagScore = lagScore;
            this.fpsDisplayed = fpsDisplayed;
        }

        @Override
        @UiThread
        public void run() {
            // With no reporter nothing is written; otherwise each figure goes into the
            // RtcReporter's rtcProps under its RtcProp key.
            if (reporter == null) {
                return;
            }
            ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.render_ms, renderMs);
            ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.little_lags_count, littleLagsCount);
            ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.big_lags_count, bigLagsCount);
            ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.little_lags_time, littleLagsTimeMs);
            ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.big_lags_time, bigLagsTimeMs);
            ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.current_lags_score, lagScore);
            ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.is_serious_lags, isSerious);
            ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.fps_displayed, fpsDisplayed);

            JSONObject jsonObject;
            // The jank counts are stored as one JSON string, such as
            // {"jankCount":3,"jank1Count":2,...}; if building it fails, the string stays empty and
            // jank_count is not written.
            String jankJsonStr = "";
            try {
                jsonObject = new JSONObject();
                jsonObject.put("jankCount", jankCount);
                jsonObject.put("jank1Count", jank1Count);
                jsonObject.put("jank2Count", jank2Count);
                jsonObject.put("jank3Count", jank3Count);
                jsonObject.put("jank4Count", jank4Count);
                jankJsonStr = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(jankJsonStr)) {
                ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.jank_count, jankJsonStr);
            }
        }
    }
}
