/*
 * Gaming plugin entry point: start registers the gaming services and syncs settings groups. The
 * other methods forward game launch, latency, bandwidth and games-playing calls to the shared
 * GameLauncher.DefaultLauncher. Most launcher calls are guarded by a boolean flag on the launcher
 * that is set before the work begins, so a repeat call is skipped while the flag stays set. Screen
 * size comes from the last queue status kept by GamePlayingService.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;

import com.netease.android.cloud.push.data.DataQueueStatus;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.HashMap;

/**
 * 对外接口实现
 */
public final class GamingPlugin extends BasePlugin implements GameServiceApi, TaskListener {

    public final String tag = "PluginGaming";

    public GamingPlugin() {
    }

    @Override
    public Point getScreenSize() {
        // Null when no queue status is stored yet; otherwise a Point built from its width and
        // height.
        DataQueueStatus queueStatus = CloudGameSdk2.getPluginService("gaming", GamePlayingService.class).lastQueueStatus;
        return queueStatus != null ? new Point(queueStatus.w, queueStatus.h) : null;
    }

    @Override
    public void start() {
        // Registers this plugin as a listener on the account service.
        GamingUtils.registerListener(CloudGameSdk2.getService(AccountService.class), this, false, 2, null);
        registerService(GamePlayingService.class, new GamePlayingService());
        registerService(PushListenerMarker.class, new GamingPushListener());
        registerService(GameConfigService.class, new GameConfigService());

        CustomizeSettingsConfig customizeSettings = CustomizeSettingsConfig.INSTANCE;
        customizeSettings.syncGroup("PCgame_free_time");
        customizeSettings.syncGroup("game_free_time");
        customizeSettings.syncGroup("mobile_startgame");
        customizeSettings.syncGroup("pc_startgame");
    }

    @Override
    public void startPay(Activity activity, String gameCode, String token) {
        GameLauncher.DefaultLauncher launcher = (GameLauncher.DefaultLauncher) GameLauncher.instance;
        // hasLatencyResult is set before anything else, so later calls return at once even if the
        // media server request never succeeds.
        if (!launcher.hasLatencyResult) {
            launcher.hasLatencyResult = true;
            // The pre_started preference persists, so once it is true the media server request is
            // not made again, even after a restart.
            if (!GameLauncherPrefs.PREFS.getBoolean("pre_started", false)) {
                GameLauncherPrefs.PREFS.edit().putBoolean("pre_started", true).apply();
                // On success the server list goes to onMediaServers with this activity, game and
                // token; on failure it goes to logMediaServersFail.
                launcher.requestMediaServers(gameCode, servers -> launcher.onMediaServers(activity, gameCode, token, servers),
                        GameLauncher.DefaultLauncher::logMediaServersFail);
            }
        }
    }

    @Override
    public void startPayWithParams(Activity activity, String gameCode, String gameType, String from) {
        if (activity == null) {
            Preconditions.throwParameterIsNullException("activity");
            throw null;
        }
        GameLauncher.DefaultLauncher launcher = (GameLauncher.DefaultLauncher) GameLauncher.instance;
        if (launcher == null) {
            throw null;
        }
        NcgLogger.infoWithArgs("GameLauncher", "start", gameCode, gameType);
        // While a lookup is in flight, this call only logs a warning, but the startgame report
        // below is still sent.
        if (launcher.queryingGameInfo) {
            NcgLogger.warn("GameLauncher", "querying game info");
        } else {
            // Set before enqueueing, so a second call during the request takes the warning branch.
            launcher.queryingGameInfo = true;
            // The path is /api/v2/games/%s or /api/v1/games/%s depending on ApiConfig, with
            // gameCode passed to formatApiUrl as the argument for %s.
            GameLaunchRequest request = new GameLaunchRequest(launcher,
                    RuntimeEnv.formatApiUrl(StringUtils.appendAll(new StringBuilder(),
                            ApiConfig.getInstance().useV2Api() ? "/api/v2/" : "/api/v1/", "games/%s"), gameCode),
                    activity, gameType);
            SimpleHttp.PostRequest.enqueue(request);
        }
        // Reports a startgame event with game_code and from, sending null values as empty strings,
        // whether or not the lookup started.
        Reporter reporter = ReporterProvider.get();
        HashMap map = new HashMap<>();
        map.put("game_code", ExtFunctionsKt.nullToEmpty(gameCode));
        map.put("from", ExtFunctionsKt.nullToEmpty(from));
        ((ReporterImpl) reporter).report(ReportLevel.NORMAL, "startgame", map);
    }

    @Override
    public void startPayWithCallback(Activity activity, String gameCode, String token, QueueInfo callback) {
        if (activity == null) {
            Preconditions.throwParameterIsNullException("activity");
            throw null;
        }
        // Unlike the other entry points, this call goes straight through the GameLauncher
        // instance, without a cast or guard flag.
        GameLauncher.instance.queueGame(activity, gameCode, token, callback);
    }

    @Override
    public void dismiss() {
        GameLauncher.DefaultLauncher launcher = (GameLauncher.DefaultLauncher) GameLauncher.instance;
        // pendingRetry is set here and not cleared in this class, so the silent probe is attempted
        // at most once unless other code resets the flag.
        if (!launcher.pendingRetry) {
            launcher.pendingRetry = true;
            // While the launcher reports a pending operation, the probe is skipped; the flag stays
            // set either way.
            if (!launcher.isPending()) {
                NcgLogger.info("GameLauncher", "silent latency detect");
                ActionDispatcher task = new ActionDispatcher();
                // Success hands the servers to detectSilentLatency for this task; failure ends the
                // task through failQuietly. The task is then kept in latencyTask.
                launcher.requestMediaServers("dwrg_mini_mpay", servers -> launcher.detectSilentLatency(task, servers),
                        (code, msg) -> GameLauncher.DefaultLauncher.failQuietly(task, code, msg));
                launcher.latencyTask = task;
            }
        }
    }

    @Override
    public void release() {
        GameLauncher.DefaultLauncher launcher = (GameLauncher.DefaultLauncher) GameLauncher.instance;
        // Starts bandwidth detection once and keeps the returned task in bandwidthTask;
        // isMobileGameType is asked about the literal type "mobile".
        if (!launcher.waitingForResult) {
            launcher.waitingForResult = true;
            launcher.bandwidthTask = launcher.detectBandwidth(launcher.isMobileGameType("mobile"), false);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMessage(String uid) {
        if (uid == null) {
            Preconditions.throwParameterIsNullException("userId");
            throw null;
        }
        // A non-empty prestart_id marks a login after a pre-start. The id is cleared first so this
        // branch runs once, then the last network tests are reported for the fixed game code.
        String start = GameLauncherPrefs.PREFS.getString("prestart_id", null);
        if (!(start == null || start.length() == 0)) {
            NcgLogger.info(this.tag, "login from preStart");
            GameLauncherPrefs.PREFS.edit().putString("prestart_id", null).apply();
            GameLauncher.DefaultLauncher launcher = (GameLauncher.DefaultLauncher) GameLauncher.instance;
            if (launcher == null) {
                throw null;
            }
            NcgLogger.info("GameLauncher", "reportLastNetworkTests");
            launcher.reportNetwork("dwrg_mini_mpay", true, null, null);
        }
    }

    @Override
    public void request(String gameCode, SimpleHttp.ResultCallback<SimpleHttp.Response> ok, SimpleHttp.FailureCallback err) {
        // A null or empty gameCode sends nothing, and neither callback is called.
        if (!TextUtils.isEmpty(gameCode)) {
            GamesPlayingRequest request = new GamesPlayingRequest(gameCode,
                    RuntimeEnv.formatApiUrl(StringUtils.concat("/api/v2/users/@me/games-playing/", gameCode)));
            // Both callbacks are wrapped so that a null ok or err is tolerated; the success
            // wrapper still rejects a null response.
            request.successCallback = new SuccessCallbackWrapper<>(ok);
            request.failureCallback = new ErrorCallbackWrapper(err);
            SimpleHttp.PostRequest.enqueue(request);
        }
    }
}
