package com.netease.android.cloudgame.gaming.core.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.netease.android.cloud.push.data.DataGamesPlaying;
import com.netease.android.cloud.push.data.DataQueueStatus;
import com.netease.android.cloud.push.data.DataTicket;
import com.netease.android.cloud.push.data.ResponseQueueCanceled;
import com.netease.android.cloud.push.data.ResponseQueueStatus;
import com.netease.android.cloud.push.data.ResponseQueueSuccess;
import com.netease.android.cloud.push.data.ResponseResult;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.MobileActivity;
import com.netease.android.cloudgame.gaming.RuntimeActivity;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.net.MediaServerResponse;
import com.netease.android.cloudgame.gaming.net.SpeedResponse;
import com.netease.android.cloudgame.gaming.view.dialog.MiniDownloadDialog;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.ncg.hex.ActionDispatcher;
import com.netease.ncg.hex.ActivityHelpersKt;
import com.netease.ncg.hex.BandwidthCallback;
import com.netease.ncg.hex.BandwidthResult;
import com.netease.ncg.hex.BandwidthTest;
import com.netease.ncg.hex.CommonSettingManager;
import com.netease.ncg.hex.ConfirmDialog;
import com.netease.ncg.hex.CustomizeSettingsConfig;
import com.netease.ncg.hex.EnqueueRequest;
import com.netease.ncg.hex.FreeTimeInfo;
import com.netease.ncg.hex.GameClickListener;
import com.netease.ncg.hex.GameConfigQuery;
import com.netease.ncg.hex.GameConfigService;
import com.netease.ncg.hex.GameInfo;
import com.netease.ncg.hex.GameLaunchCallback;
import com.netease.ncg.hex.GameLaunchCallback2;
import com.netease.ncg.hex.GameLaunchCallback3;
import com.netease.ncg.hex.GameLaunchClickListener;
import com.netease.ncg.hex.GameLaunchTask;
import com.netease.ncg.hex.GameLauncherInvoker;
import com.netease.ncg.hex.GameLauncherPrefs;
import com.netease.ncg.hex.GamePlayingService;
import com.netease.ncg.hex.GameQueueResultDialog;
import com.netease.ncg.hex.JsonSerializeRunnable;
import com.netease.ncg.hex.LaunchAction;
import com.netease.ncg.hex.LaunchResultCallback;
import com.netease.ncg.hex.LaunchWithParamsFunction;
import com.netease.ncg.hex.LauncherCallback;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.MediaServerListKt;
import com.netease.ncg.hex.NetTester;
import com.netease.ncg.hex.NetworkTestResult;
import com.netease.ncg.hex.PermissionManager;
import com.netease.ncg.hex.PingManager;
import com.netease.ncg.hex.PushClient;
import com.netease.ncg.hex.PushPersistence;
import com.netease.ncg.hex.QueueInfo;
import com.netease.ncg.hex.ReporterProvider;
import com.netease.ncg.hex.ResultCallback6;
import com.netease.ncg.hex.RuntimeEnv;
import com.netease.ncg.hex.SpeedTestStore;
import com.netease.ncg.hex.ThreadPools;
import com.netease.ncg.hex.TrialRemainCallback;
import com.netease.ncg.hex.TrialRemainCheckCallback;
import com.netease.android.cloudgame.plugin.export.data.TrialGameRemainResp;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Starts a game for the signed-in user. A start runs as a chain of steps, each reported to the
 * status listeners: PENDING (game info, time remaining and the user's confirmation of the price and
 * free time), BANDWIDTH_DETECTING, LATENCY_DETECTING (the regions of the game's media servers are
 * measured and the best one is chosen), PENDING_TICKET (the enqueue message is sent over push and
 * its answer awaited), then QUEUING while the queue moves. A ticket the user already holds (queue
 * success) starts the game at once (SUCCESS). A failure ends the chain with FAIL and a StatusInfo
 * saying at which status it failed, its code and its message. All steps run on the main thread.
 */
public abstract class GameLauncher {
    public static final String TAG = "GameLauncher";
    /**
     * The code of a start refused because another start is still running (as HTTP's "too many
     * requests").
     */
    public static final int tooFrequentCode = 429;
    /** The code the server refuses an enqueue with when the user has no play time left. */
    public static final int noTimeCode = 1208;
    /** How long the answer to an enqueue is awaited. */
    public static final long ENQUEUE_TIMEOUT_MS = 15000L;

    public static final DefaultLauncher defaultLauncher = new DefaultLauncher();
    public static final GameLauncher instance = defaultLauncher;

    public static GameLauncher getInstance() {
        return instance;
    }

    public enum LauncherStatus {
        IDLE,
        PENDING,
        BANDWIDTH_DETECTING,
        LATENCY_DETECTING,
        PENDING_TICKET,
        QUEUING,
        SUCCESS,
        FAIL
    }

    public interface StatusListener {
        /**
         * progress is 0..100 within the status; info is set for FAIL.
         */
        void onStatusChanged(@NonNull LauncherStatus status, int progress, @Nullable StatusInfo info);
    }

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Handed out with a failure whose dialog the user still has to close; whoever sets callback
     * hears when the dialog goes.
     */
    public static final class CancelHolder {
        public CancelCallback callback;

        public void cancel() {
            CancelCallback c = callback;
            callback = null;
            if (c != null) {
                c.onCancel();
            }
        }
    }

    /**
     * Why a start failed: the status it was in, the code (the server's, or tooFrequentCode) and the
     * message to show; callback is set when a dialog about it is still up.
     */
    public static final class StatusInfo {
        public final LauncherStatus status;
        public final int code;
        public final String message;
        public final CancelHolder callback;

        public StatusInfo(LauncherStatus status, int code, String message, CancelHolder callback) {
            this.status = status;
            this.code = code;
            this.message = message;
            this.callback = callback;
        }

        @Override
        public String toString() {
            return "StatusInfo(" + status + ", " + code + ", " + message + ")";
        }
    }

    /**
     * One start: where it was asked from, the game, and (once chosen) the region and stream size.
     */
    public static final class LaunchParams {
        public final Activity activity;
        public final String gameCode;
        public final String gameType;
        public GameInfo gameInfo;
        public String region;
        public String regionName;
        public QueueInfo queueInfo;
        public int width;
        public int height;
        /** Set once the user agreed to end another game that was running. */
        public boolean otherGameEnded;

        public LaunchParams(Activity activity, String gameCode, String gameType) {
            this.activity = activity;
            this.gameCode = gameCode;
            this.gameType = gameType;
        }
    }

    /** Whether a start is running (not yet queuing, started or failed). */
    public abstract boolean isBusy();

    /**
     * Queues again for a game in a known region (the region of an expired ticket), skipping the
     * checks and tests of a first start.
     */
    public abstract void queueGame(Activity activity, String gameCode, String region, QueueInfo queueInfo);

    /** Runs the next step with no value; the value that arrived is dropped. */
    public final Object completeWithNull(ActionDispatcher.LaunchListener next, Object ignored) {
        return next.apply(null);
    }

    /**
     * Holds the status and its listeners. Listeners are told on the main thread.
     */
    public abstract static class LauncherImpl extends GameLauncher {
        public final CopyOnWriteArraySet<StatusListener> statusListeners = new CopyOnWriteArraySet<>();
        /** The same set as statusListeners. */
        public final CopyOnWriteArraySet<StatusListener> listeners = statusListeners;
        public LauncherStatus status = LauncherStatus.IDLE;
        public int progress;
        public StatusInfo statusInfo;

        public final void setStatus(LauncherStatus status, int progress, StatusInfo info) {
            Logger2.info(TAG, "status " + status + " " + progress + (info != null ? " " + info : ""));
            this.status = status;
            this.progress = progress;
            this.statusInfo = info;
            notifyListeners(status, progress, info);
        }

        public final void notifyListeners(LauncherStatus status, int progress, StatusInfo info) {
            for (StatusListener listener : statusListeners) {
                listener.onStatusChanged(status, progress, info);
            }
        }

        @Override
        public boolean isBusy() {
            LauncherStatus s = status;
            return s == LauncherStatus.PENDING || s == LauncherStatus.BANDWIDTH_DETECTING
                    || s == LauncherStatus.LATENCY_DETECTING || s == LauncherStatus.PENDING_TICKET;
        }
    }

    public abstract static class Impl extends LauncherImpl {
    }

    public static class DefaultLauncher extends Impl {
        /** Set once a pre-start latency test was asked for (GamingPlugin.startPay). */
        public boolean hasLatencyResult;
        /** Set while the game info of a start is being fetched. */
        public boolean queryingGameInfo;
        /** Set once a silent latency test was asked for (GamingPlugin.dismiss). */
        public boolean pendingRetry;
        /** Set once a silent bandwidth test was asked for (GamingPlugin.release). */
        public boolean waitingForResult;
        /** Set when the activity of the running start is destroyed. */
        public boolean destroyed;
        public boolean lifecycleRegistered;
        public ActionDispatcher latencyTask;
        public ActionDispatcher bandwidthTask;
        public BandwidthTest bandwidthTest;
        public long bitsPerSecond;
        public SpeedResponse speedResponse;
        public SpeedResponse mobileSpeed;
        public SpeedResponse pcSpeed;
        public LaunchParams current;
        public String pendingEnqueueId;
        public GameQueueResultDialog queueDialog;
        public List<MediaServerResponse> lastServers;
        /** Latencies (ms) of ping urls that passed, from earlier tests. */
        public final HashMap<String, Long> latencyCache = new HashMap<>();

        /** What a bandwidth test reports back to. */
        public static final class BandwidthProbe {
            public final DefaultLauncher outer;

            public BandwidthProbe(DefaultLauncher outer) {
                this.outer = outer;
            }
        }

        public DefaultLauncher() {
            NetTester.hub.logger = (priority, msg) -> Logger2.infoObjects(msg);
        }

        public final boolean isPending() {
            return isBusy();
        }

        public final boolean isMobileGameType(String gameType) {
            return gameType == null || "mobile".equals(gameType) || "cloud-mobile".equals(gameType);
        }

        public static GamePlayingService playingService() {
            return PermissionManager.getService("gaming", GamePlayingService.class);
        }

        // ---- the start chain

        /** Game info loaded: starts the chain for it. */
        public static void runLaunchChain(DefaultLauncher launcher, Activity activity, GameInfo info, String gameType) {
            launcher.launch(activity, info, gameType);
        }

        public final void launch(Activity activity, GameInfo info, String gameType) {
            if (isBusy()) {
                notifyListeners(LauncherStatus.FAIL, 0, new StatusInfo(status, tooFrequentCode, "操作太频繁，请稍后再试", null));
                return;
            }
            if (info.stopped) {
                setStatus(LauncherStatus.FAIL, 0, new StatusInfo(LauncherStatus.PENDING, 0, "游戏维护中，请稍后再试", null));
                return;
            }
            LaunchParams params = new LaunchParams(activity, info.gameCode, gameType);
            params.gameInfo = info;
            begin(params);
            ActionDispatcher entitled = new ActionDispatcher();
            entitled.setAcceptAction(new LaunchAction(this, params)).setRefuseAction(this::onRefused);
            TrialRemainCallback request = new TrialRemainCallback(this, RuntimeEnv.formatApiUrl("/api/v2/game_time_remain"),
                    activity, info, entitled);
            request.params.put("game_code", info.gameCode);
            SimpleHttp.enqueue(request);
        }

        @Override
        public void queueGame(Activity activity, String gameCode, String region, QueueInfo queueInfo) {
            if (isBusy()) {
                notifyListeners(LauncherStatus.FAIL, 0, new StatusInfo(status, tooFrequentCode, "操作太频繁，请稍后再试", null));
                return;
            }
            LaunchParams params = new LaunchParams(activity, gameCode, null);
            params.region = region;
            params.queueInfo = queueInfo;
            begin(params);
            new GameLaunchCallback3(new GameLaunchTask(this, params)).onLaunchResult(null);
        }

        public final void begin(LaunchParams params) {
            current = params;
            destroyed = false;
            registerLifecycle();
            setStatus(LauncherStatus.PENDING, 0, null);
        }

        /**
         * Whether the activity a step belongs to is gone; a running start is then dropped.
         */
        public static boolean checkActivity(DefaultLauncher launcher, Activity activity) {
            boolean gone = activity == null || activity.isFinishing() || activity.isDestroyed() || launcher.destroyed;
            if (gone) {
                Logger2.warn(TAG, "activity gone, stop launching");
                if (launcher.isBusy()) {
                    launcher.setStatus(LauncherStatus.IDLE, 0, null);
                }
            }
            return gone;
        }

        /** A request of the chain failed: the start ends with the server's code and message. */
        public static void reportError(DefaultLauncher launcher, int code, String message) {
            LauncherStatus at = launcher.isBusy() ? launcher.status : LauncherStatus.PENDING;
            launcher.setStatus(LauncherStatus.FAIL, 0, new StatusInfo(at, code, message, null));
        }

        /**
         * A step refused: a StatusInfo ends the start with it, a BandwidthResult with the
         * bandwidth message; nothing (the user cancelled) ends it quietly.
         */
        public final void onRefused(Object error) {
            if (error instanceof StatusInfo) {
                setStatus(LauncherStatus.FAIL, 0, (StatusInfo) error);
            } else if (error instanceof BandwidthResult) {
                setStatus(LauncherStatus.FAIL, 0, new StatusInfo(LauncherStatus.BANDWIDTH_DETECTING, 0,
                        "当前网络带宽不足，无法开始游戏", null));
            } else if (isBusy()) {
                setStatus(LauncherStatus.IDLE, 0, null);
            }
        }

        public final void registerLifecycle() {
            if (lifecycleRegistered) {
                return;
            }
            lifecycleRegistered = true;
            CGApp.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    LaunchParams params = current;
                    if (params != null && params.activity == activity) {
                        destroyed = true;
                    }
                }
            });
        }

        // ---- may the user play: time remaining and the confirmation of price and free time

        /**
         * Time remaining loaded (or not): looks up the price and free time the user confirmed last
         * for this game and asks again when they changed.
         */
        public static void checkEntitlement(DefaultLauncher launcher, Activity activity, GameInfo gameInfo, ActionDispatcher dispatcher) {
            if (checkActivity(launcher, activity)) {
                return;
            }
            GameConfigService service = PermissionManager.getService(GameConfigService.class);
            ThreadPools.submit(new GameConfigQuery(service, gameInfo), entity ->
                    new TrialRemainCheckCallback(service, confirmed -> CGApp.getMainHandler().post(() ->
                            new LaunchResultCallback(launcher, activity, dispatcher, gameInfo).onResult(confirmed)),
                            gameInfo).onResult(entity));
        }

        /**
         * confirmed is true when the user already agreed to the same price and free time: the
         * chain goes on. Otherwise a dialog shows them; agreeing stores them and goes on,
         * refusing ends the start.
         */
        public final void confirmGameDialog(Activity activity, ActionDispatcher dispatcher, GameInfo gameInfo, Boolean confirmed) {
            if (checkActivity(this, activity)) {
                return;
            }
            if (Boolean.TRUE.equals(confirmed)) {
                dispatcher.proceed(gameInfo);
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.titleText = "开始游戏";
            dialog.messageText = confirmText(gameInfo);
            dialog.cancelable = false;
            dialog.cancelableOnTouch = false;
            dialog.sureText = "开始游戏";
            dialog.sureListener = v -> {
                saveConfirmed(gameInfo);
                dispatcher.proceed(gameInfo);
            };
            dialog.cancelText = "取消";
            dialog.cancelListener = v -> dispatcher.cancel(null);
            dialog.show();
        }

        public static FreeTimeInfo freeTimeInfoOf(GameInfo gameInfo) {
            FreeTimeInfo info = new FreeTimeInfo();
            info.originalCoinsConsume = gameInfo.originalCoinsConsume;
            info.coinsConsume = gameInfo.coinsConsume;
            info.freeBeginTime = gameInfo.freeTime != null ? gameInfo.freeTime.beginTime : 0L;
            info.freeEndTime = gameInfo.freeTime != null ? gameInfo.freeTime.endTime : 0L;
            TrialGameRemainResp remain = gameInfo.trialRemainResp;
            info.isDailyFree = remain != null && remain.isDaily();
            info.isLimitTime = remain != null && remain.isLimit();
            return info;
        }

        public static void saveConfirmed(GameInfo gameInfo) {
            GameConfigService service = PermissionManager.getService(GameConfigService.class);
            if (service.dao == null || gameInfo.gameCode == null) {
                Logger2.warn(TAG, "no game config table, confirmation not kept");
                return;
            }
            ThreadPools.execute2(new JsonSerializeRunnable(service.dao, freeTimeInfoOf(gameInfo), gameInfo.gameCode), null);
        }

        /** The price, the free period and the time remaining, one per line. */
        public static String confirmText(GameInfo gameInfo) {
            StringBuilder text = new StringBuilder();
            if (gameInfo.coinsConsume > 0) {
                text.append(String.format(Locale.CHINA, "本游戏每分钟消耗%d云币", gameInfo.coinsConsume));
                if (gameInfo.originalCoinsConsume > gameInfo.coinsConsume) {
                    text.append(String.format(Locale.CHINA, "（原价%d云币）", gameInfo.originalCoinsConsume));
                }
            } else {
                text.append("本游戏不消耗云币");
            }
            if (gameInfo.freeTime != null && gameInfo.freeTime.endTime > 0) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                text.append("\n限时免费：").append(format.format(new Date(gameInfo.freeTime.beginTime * 1000L)))
                        .append(" - ").append(format.format(new Date(gameInfo.freeTime.endTime * 1000L)));
            }
            TrialGameRemainResp remain = gameInfo.trialRemainResp;
            if (remain != null) {
                if (!TextUtils.isEmpty(remain.getDailyMessage())) {
                    text.append('\n').append(remain.getDailyMessage());
                }
                if (!TextUtils.isEmpty(remain.getLimitMessage())) {
                    text.append('\n').append(remain.getLimitMessage());
                } else if (remain.isLimit() && remain.getLimitTime() != null) {
                    text.append(String.format(Locale.CHINA, "\n剩余时长:%d分钟", (int) Math.ceil(remain.getLimitTime() / 60.0)));
                }
            }
            return text.toString();
        }

        // ---- a ticket held, a game running, or a queue joined already

        /**
         * Entitled: starts at once with a ticket the user holds for the game, goes back to the
         * queue the user is in, resumes the game running, or (after asking) ends another game
         * running; otherwise goes on to the network tests.
         */
        public final Object requestPendingTicket(String gameCode) {
            LaunchParams params = current;
            if (params == null || !TextUtils.equals(params.gameCode, gameCode) || checkActivity(this, params.activity)) {
                return null;
            }
            GamePlayingService service = playingService();
            DataTicket ticket = service.ticketLive.getValue();
            if (ticket != null && ticket.isValidTicket() && gameCode.equals(ticket.gameCode) && ticket.timeSecondsLeft() > 0) {
                setStatus(LauncherStatus.PENDING_TICKET, 100, null);
                startGame(params, ticket.gatewayUrl, ticket.region, ticket.regionName, ticket.lockWidth, ticket.lockHeight);
                return null;
            }
            DataQueueStatus queue = service.queueStatusLive.getValue();
            if (queue != null && gameCode.equals(queue.gameCode)) {
                showQueue(params, queue);
                return null;
            }
            DataGamesPlaying playing = service.gamesPlayingLive.getValue();
            if (playing != null && !params.otherGameEnded) {
                if (gameCode.equals(playing.gameCode)) {
                    startGame(params, playing.gatewayUrl, playing.region, playing.regionName, 0, 0);
                    return null;
                }
                params.otherGameEnded = true;
                ActionDispatcher quit = new ActionDispatcher();
                quit.setAcceptAction(new GameLaunchCallback2(this, params)).setRefuseAction(this::onRefused);
                ConfirmDialog dialog = new ConfirmDialog(params.activity);
                dialog.messageText = "您正在游戏《" + (TextUtils.isEmpty(playing.gameName) ? playing.gameCode : playing.gameName)
                        + "》，是否结束该游戏并开始新游戏？";
                dialog.cancelable = false;
                dialog.cancelableOnTouch = false;
                dialog.sureText = "结束并开始";
                dialog.sureListener = new GameClickListener(playing, new GameLauncherInvoker(quit));
                dialog.cancelText = "取消";
                dialog.cancelListener = v -> quit.cancel(null);
                dialog.show();
                return quit;
            }
            ActionDispatcher bandwidth = detectBandwidth(isMobileGameType(params.gameType), true);
            bandwidth.setAcceptAction(new GameLaunchCallback(this, params)).setRefuseAction(this::onRefused);
            return bandwidth;
        }

        /** The user agreed: the step waiting on the dispatcher goes on. */
        public static Object confirmCallback(ActionDispatcher dispatcher) {
            playingService().setGamesPlaying(null);
            dispatcher.confirm(null);
            return kotlin.Unit.INSTANCE;
        }

        // ---- bandwidth

        /**
         * Tests the bandwidth with the url and limits set for the game type (the customize
         * settings groups "mobile_startgame" / "pc_startgame"). Without a test url nothing is tested and
         * the result succeeds at once.
         */
        public final ActionDispatcher detectBandwidth(boolean mobile, boolean withStatus) {
            ActionDispatcher result = new ActionDispatcher();
            mobileSpeed = loadSpeed("mobile_startgame");
            pcSpeed = loadSpeed("pc_startgame");
            SpeedResponse speed = mobile ? mobileSpeed : pcSpeed;
            if (speed == null) {
                Logger2.info(TAG, "no bandwidth test set, skipping");
                result.succeed(null);
                return result;
            }
            if (withStatus) {
                setStatus(LauncherStatus.BANDWIDTH_DETECTING, 0, null);
            }
            bandwidthTest = NetTester.startBandwidthTest(speed.url, new BandwidthCallback(new BandwidthProbe(this), mobile, result));
            return result;
        }

        /**
         * Keys of the group (synced by the gaming plugin): speed_test_url, min_bandwidth,
         * bandwidth_720, bandwidth_1080, bandwidth_1081 (bits per second) and
         * min_bandwidth_limit_switch ("true" lets a start below the minimum go on). Null without a
         * url.
         */
        public static SpeedResponse loadSpeed(String group) {
            CustomizeSettingsConfig settings = CustomizeSettingsConfig.INSTANCE;
            String url = settings.getConfigValue(group, "speed_test_url", null);
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            SpeedResponse speed = new SpeedResponse();
            speed.url = url;
            speed.minBandwidth = settingLong(group, "min_bandwidth");
            speed.bandwidth720 = settingLong(group, "bandwidth_720");
            speed.bandwidth1080 = settingLong(group, "bandwidth_1080");
            speed.bandwidth1081 = settingLong(group, "bandwidth_1081");
            String limitSwitch = settings.getConfigValue(group, "min_bandwidth_limit_switch", null);
            speed.minBandwidthLimitSwitch = "true".equals(limitSwitch) || "1".equals(limitSwitch);
            return speed;
        }

        /** A number setting; absent or not a number reads 0. */
        public static long settingLong(String group, String key) {
            try {
                return Long.parseLong(CustomizeSettingsConfig.INSTANCE.getConfigValue(group, key, "0").trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        // ---- latency and region

        public final void requestMediaServers(String gameCode, SimpleHttp.ResultCallback<List<MediaServerResponse>> success,
                                              SimpleHttp.FailureCallback failure) {
            SimpleHttp.Request<List<MediaServerResponse>> request = new SimpleHttp.Request<List<MediaServerResponse>>(
                    RuntimeEnv.formatApiUrl("/api/v2/games/%s/media-servers", gameCode), "GET",
                    new TypeToken<List<MediaServerResponse>>() {
                    }.getType()) {
            };
            request.successCallback = success;
            request.failureCallback = failure;
            SimpleHttp.enqueue(request);
        }

        public static void logMediaServersFail(int code, String message) {
            Logger2.warn(TAG, "media servers fail, code " + code + ", " + message);
        }

        public static void failQuietly(ActionDispatcher task, int code, String message) {
            logMediaServersFail(code, message);
            task.fail(new StatusInfo(LauncherStatus.IDLE, code, message, null));
        }

        /**
         * Pre-start (before login): measures the regions so the start after login finds them
         * cached, and marks that a login follows a pre-start.
         */
        public final void onMediaServers(Activity activity, String gameCode, String gameType, List<MediaServerResponse> servers) {
            if (isBusy()) {
                return;
            }
            Logger2.info(TAG, "prestart latency detect " + gameCode + ", " + gameType);
            ActionDispatcher done = new ActionDispatcher();
            done.setAcceptAction(new ActionDispatcher.LaunchListener() {
                @Override
                public Object apply(Object value) {
                    GameLauncherPrefs.PREFS.edit().putString("prestart_id", String.valueOf(System.currentTimeMillis())).apply();
                    return null;
                }
            });
            detectLatency(done, servers, false);
        }

        public final void detectSilentLatency(ActionDispatcher task, List<MediaServerResponse> servers) {
            ActionDispatcher inner = new ActionDispatcher();
            inner.setAcceptAction(new LauncherCallback(task));
            detectLatency(inner, servers, false);
        }

        /** The inner test is done: the outer task completes with no value. */
        public final void completeWithNullValue(ActionDispatcher owner, Object value) {
            owner.complete(null);
        }

        /**
         * Measures every server by its method (UDP echo, or HTTP pings; pings already cached are
         * not repeated) and completes done with the list.
         */
        public final void detectLatency(ActionDispatcher done, List<MediaServerResponse> servers, boolean withProgress) {
            lastServers = servers;
            if (servers == null || servers.isEmpty()) {
                done.succeed(servers);
                return;
            }
            if (MediaServerListKt.isUdpTest2(servers)) {
                Set<String> addresses = new LinkedHashSet<>();
                for (MediaServerResponse server : servers) {
                    if (server.udpAddresses != null) {
                        addresses.addAll(server.udpAddresses);
                    }
                }
                ResultCallback6<String, NetworkTestResult> onResults = (results, error) -> {
                    MediaServerListKt.applyUdpResults(servers, results);
                    done.succeed(servers);
                };
                NetTester.udpTest(addresses, onResults);
                return;
            }
            if (!MediaServerListKt.applyCachedLatency(servers, latencyCache, null)) {
                done.succeed(servers);
                return;
            }
            Set<String> urls = new LinkedHashSet<>();
            for (MediaServerResponse server : servers) {
                if (!TextUtils.isEmpty(server.pingUrl)) {
                    urls.add(server.pingUrl);
                }
            }
            PingManager manager = NetTester.pingAll(urls, timestamps -> {
                HashMap<String, Long> passed = new HashMap<>();
                MediaServerListKt.applyCachedLatency(servers, timestamps, passed);
                latencyCache.putAll(passed);
                done.succeed(servers);
            });
            if (manager != null && withProgress) {
                manager.statsReporter = percent -> {
                    if (status == LauncherStatus.LATENCY_DETECTING) {
                        setStatus(LauncherStatus.LATENCY_DETECTING, percent, null);
                    }
                };
            }
        }

        /**
         * Network passed: measures the game's regions and queues in the best one that passes; a
         * start with its region set (queue again) queues there at once.
         */
        @SuppressWarnings("unchecked")
        public final Object requestTicketForRegions(LaunchParams params) {
            if (checkActivity(this, params.activity)) {
                return null;
            }
            if (!TextUtils.isEmpty(params.region)) {
                enqueue(params);
                return null;
            }
            setStatus(LauncherStatus.LATENCY_DETECTING, 0, null);
            ActionDispatcher regions = new ActionDispatcher();
            regions.setAcceptAction(new ActionDispatcher.LaunchListener() {
                @Override
                public Object apply(Object servers) {
                    chooseRegion(params, (List<MediaServerResponse>) servers);
                    return null;
                }
            }).setRefuseAction(this::onRefused);
            requestMediaServers(params.gameCode, servers -> detectLatency(regions, servers, true),
                    (code, message) -> regions.fail(new StatusInfo(LauncherStatus.LATENCY_DETECTING, code, message, null)));
            return regions;
        }

        public final void chooseRegion(LaunchParams params, List<MediaServerResponse> servers) {
            if (checkActivity(this, params.activity)) {
                return;
            }
            MediaServerListKt.sortByPreference(servers);
            reportNetwork(params.gameCode, false, servers, speedResponse);
            for (MediaServerResponse server : servers) {
                if (server.pass()) {
                    params.region = server.region;
                    params.regionName = server.regionName;
                    enqueue(params);
                    return;
                }
            }
            setStatus(LauncherStatus.FAIL, 0, new StatusInfo(LauncherStatus.LATENCY_DETECTING, 0,
                    CGApp.getResources().getString(R.string.gaming_network_unreachable), null));
        }

        /**
         * Reports the last network tests: the bandwidth and each region's latency.
         */
        public final void reportNetwork(String gameCode, boolean prestart, List<MediaServerResponse> servers, SpeedResponse speed) {
            List<MediaServerResponse> list = servers != null ? servers : lastServers;
            HashMap<String, Object> map = new HashMap<>();
            map.put("game_code", gameCode == null ? "" : gameCode);
            map.put("prestart", prestart);
            map.put("bandwidth", speed != null ? speed.bps : bitsPerSecond);
            StringBuilder latency = new StringBuilder();
            if (list != null) {
                for (MediaServerResponse server : list) {
                    latency.append(latency.length() == 0 ? "" : ",").append(server.region).append(':').append(server.latencyMs);
                }
            }
            map.put("latency", latency.toString());
            ((ReporterImpl) ReporterProvider.get()).report(ReportLevel.NORMAL, "network_test", map);
        }

        // ---- the queue

        /** Sends the enqueue message over push; its answer comes back as a "result" (onPushMessage). */
        public final void enqueue(LaunchParams params) {
            setStatus(LauncherStatus.PENDING_TICKET, 0, null);
            DisplayMetrics metrics = params.activity.getResources().getDisplayMetrics();
            params.width = Math.max(metrics.widthPixels, metrics.heightPixels);
            params.height = Math.min(metrics.widthPixels, metrics.heightPixels);
            EnqueueRequest request = new EnqueueRequest(params.gameCode, params.region,
                    DevicesUtils.getCodec(CGApp.getApplication()), params.width, params.height);
            request.queueInfo = params.queueInfo;
            String id = request.id;
            pendingEnqueueId = id;
            PermissionManager.getService("push", PushClient.class).send(request.toString());
            // An enqueue the push connection lost gets no answer: the start fails instead of
            // waiting for good.
            CGApp.getMainHandler().postDelayed(() -> {
                if (status == LauncherStatus.PENDING_TICKET && TextUtils.equals(id, pendingEnqueueId)) {
                    pendingEnqueueId = null;
                    setStatus(LauncherStatus.FAIL, 0, new StatusInfo(LauncherStatus.PENDING_TICKET, 0,
                            CGApp.getResources().getString(R.string.gaming_queue_fail_tip), null));
                }
            }, ENQUEUE_TIMEOUT_MS);
        }

        /** Push messages (on the main thread): the enqueue answer and the queue's changes. */
        public final void onPushMessage(Object response) {
            LaunchParams params = current;
            if (response instanceof ResponseResult && "enqueue".equals(((ResponseResult) response).reqOp)) {
                ResponseResult result = (ResponseResult) response;
                if (params == null || status != LauncherStatus.PENDING_TICKET || !TextUtils.equals(result.id, pendingEnqueueId)) {
                    return;
                }
                pendingEnqueueId = null;
                JSONObject data;
                try {
                    data = new JSONObject(result.jsonString).optJSONObject("data");
                } catch (Exception e) {
                    data = null;
                }
                if (data == null) {
                    data = new JSONObject();
                }
                int code = data.optInt("code", 0);
                if (code == 0) {
                    DataQueueStatus queue = new DataQueueStatus().fromJson(data.optJSONObject("queue_status"));
                    if (queue.gameCode == null) {
                        queue.gameCode = params.gameCode;
                    }
                    playingService().setQueueStatus(queue);
                    showQueue(params, queue);
                } else {
                    String custom = CustomizeSettings.instance.getString2("toast_msg", String.valueOf(code));
                    new LaunchWithParamsFunction(this, data, params, code).invoke(custom);
                }
            } else if (response instanceof ResponseQueueStatus) {
                DataQueueStatus queue = ((ResponseQueueStatus) response).dataQueueStatus;
                if (status == LauncherStatus.QUEUING && queue != null && queue.queueError) {
                    setStatus(LauncherStatus.FAIL, 0, new StatusInfo(LauncherStatus.QUEUING, 0,
                            CGApp.getResources().getString(R.string.gaming_queue_fail_tip), null));
                }
            } else if (response instanceof ResponseQueueCanceled || response instanceof ResponseQueueSuccess) {
                // The queue is over: left, or a ticket is offered (PushActivity) for a new start.
                if (status == LauncherStatus.QUEUING || status == LauncherStatus.PENDING_TICKET) {
                    setStatus(LauncherStatus.IDLE, 0, null);
                }
            }
        }

        /**
         * The enqueue was refused: the message is the customized one for the code if set, else
         * the server's. With no time left (1208) a dialog offers the full game; the failure's
         * callback hears when it goes.
         */
        public final Object onQueueError(JSONObject data, LaunchParams params, int code, String customMessage) {
            String message = !TextUtils.isEmpty(customMessage) ? customMessage : data.optString("msg", "");
            if (code != noTimeCode || checkActivity(this, params.activity)) {
                setStatus(LauncherStatus.FAIL, 0, new StatusInfo(LauncherStatus.PENDING_TICKET, code, message, null));
                return kotlin.Unit.INSTANCE;
            }
            CancelHolder holder = new CancelHolder();
            ConfirmDialog dialog = new ConfirmDialog(params.activity);
            dialog.setTitleRes(R.string.gaming_payment_title_no_time);
            dialog.messageText = message;
            dialog.cancelable = false;
            dialog.cancelableOnTouch = false;
            dialog.sureText = "下载完整版游戏";
            dialog.sureListener = new GameLaunchClickListener(this, params.activity, holder);
            dialog.cancelText = "我知道了";
            dialog.cancelListener = v -> holder.cancel();
            setStatus(LauncherStatus.FAIL, 0, new StatusInfo(LauncherStatus.PENDING_TICKET, code, message, holder));
            dialog.show();
            return kotlin.Unit.INSTANCE;
        }

        /** Opens the full game's download; closing it ends the failure it was offered for. */
        public final void showMiniDownload(Activity activity, CancelHolder holder) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                holder.cancel();
                return;
            }
            MiniDownloadDialog dialog = new MiniDownloadDialog(activity);
            dialog.setOnDismissListener(d -> holder.cancel());
            dialog.show();
        }

        public final void showQueue(LaunchParams params, DataQueueStatus queue) {
            setStatus(LauncherStatus.QUEUING, 0, null);
            if (checkActivity(this, params.activity)) {
                return;
            }
            GameQueueResultDialog dialog = queueDialog;
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new GameQueueResultDialog(queue, params.activity);
            queueDialog = dialog;
            dialog.show();
        }

        // ---- the game

        /**
         * Opens the game on the gateway of a ticket (or of the game running), signed in as the
         * current user, in MobileActivity for a mobile game and RuntimeActivity for a PC game. The
         * stream size is the ticket's locked size, else the screen's.
         */
        public final void startGame(LaunchParams params, String gatewayUrl, String region, String regionName, int width, int height) {
            PushPersistence login = PushPersistence.getInstance();
            RuntimeRequest request = RuntimeRequest.create();
            request.gameCode = params.gameCode;
            request.userId = login.getUid();
            request.token = login.getToken();
            request.encrypt = login.getEncryptedId();
            request.socketUrl = gatewayUrl;
            request.region = region == null ? "" : region;
            request.regionName = regionName;
            DisplayMetrics metrics = params.activity.getResources().getDisplayMetrics();
            request.width = width > 0 ? width : Math.max(metrics.widthPixels, metrics.heightPixels);
            request.height = height > 0 ? height : Math.min(metrics.widthPixels, metrics.heightPixels);
            request.ticketWidth = width;
            request.ticketHeight = height;
            request.bandwidth = SpeedTestStore.getBandwidth();
            request.quality = CommonSettingManager.resolveQuality(null, request.height);
            request.pc = !isMobileGameType(params.gameType);
            Logger2.info(TAG, "start game " + request.gameCode + " at " + gatewayUrl);
            if (!request.isReady()) {
                setStatus(LauncherStatus.FAIL, 0, new StatusInfo(LauncherStatus.PENDING_TICKET, 0, "无法开始游戏，请重新登录后再试", null));
                return;
            }
            setStatus(LauncherStatus.SUCCESS, 100, null);
            if (request.pc) {
                RuntimeActivity.startRuntime(params.activity, request);
            } else {
                ActivityHelpersKt.startActivityChecked(params.activity,
                        new Intent(params.activity, MobileActivity.class).putExtra("request", request));
            }
        }
    }
}
