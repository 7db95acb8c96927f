/*
 * Runs one cloud-gaming session. It opens a websocket signalling connection once a ready request
 * arrives, answers WebRTC offers through the RtcClient player, and moves server messages onto the
 * main thread and the global event bus. handleRequest starts the flow by picking a resolution and
 * starting the socket with this as its listener. onReconnecting then sends auth, and a ResultData
 * reply arms the reporter to end loading on the first rtc frame. Worker-thread callbacks post to
 * mainHandler, and DelayLoadingHandler can hold loading-overlay changes until the game's first
 * frame. pause tears down the socket, player, timers and all pending main-thread work.
 */
package com.netease.ncg.hex;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.InputDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.IRtcReporter;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.idle.UserIdleHandler;
import com.netease.android.cloudgame.gaming.ws.data.AnswerData;
import com.netease.android.cloudgame.gaming.ws.data.CloseData;
import com.netease.android.cloudgame.gaming.ws.data.Data;
import com.netease.android.cloudgame.gaming.ws.data.ErrorData;
import com.netease.android.cloudgame.gaming.ws.data.InfoData;
import com.netease.android.cloudgame.gaming.ws.data.OfferData;
import com.netease.android.cloudgame.gaming.ws.data.QualityData;
import com.netease.android.cloudgame.gaming.ws.data.ResultData;
import com.netease.android.cloudgame.gaming.ws.data.ServerInputData;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.DevicesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RunningContext
        implements GamingSession,
        CallbackContracts.UiMessageListener,
        WebSocketClient2.SocketListener{

    /**
     * Main-looper handler that worker-thread callbacks post to; pause clears every pending
     * callback and message on it at once.
     */
    public final Handler mainHandler;
    public final CommonSettingManager rtcStats;
    public final InputDeviceHub inputDeviceHelper;
    public final ResolutionHandler videoSizeHolder;
    public final RtcReporter rtcReporter;
    /**
     * Carries input and telemetry command strings to the remote side and delivers commands coming
     * back to the listener built in the constructor.
     */
    public final InputChannelController wsDispatcher;
    public final KeyMappingController statsCollector;
    /**
     * Stops both the socket and the player; setState schedules it with a delay and resume cancels
     * it.
     */
    public final Runnable fpsRunnable;
    /**
     * Shows the loading overlay, stops the reporter and asks the socket to check it is alive; used
     * when the ICE connection drops.
     */
    public final Runnable disconnectRunnable;
    /**
     * Holds loading-overlay changes back while the first frame is awaited; setLoadingState,
     * handleInputData and pause read and write its blocking, blockUntil and pendingShow fields
     * directly.
     */
    public final DelayLoadingHandler delayLoadingHandler;
    @Nullable
    public RuntimeRequest request;
    @Nullable
    public UserIdleHandler idleHandler;
    @Nullable
    public RtcClient player;
    @Nullable
    public WebSocketClient2 rtcConnection;
    @Nullable
    public DefaultInputEventSink keepAliveTimer;
    /**
     * Last mute value sent; null means nothing has been sent since start, so the next setMuted
     * sends unconditionally.
     */
    @Nullable
    public Boolean cachedPlayingState = null;
    /**
     * Frame rate requested in the auth message: 60 only when device and resolution allow it,
     * otherwise 30.
     */
    public int targetFps = 30;
    /**
     * Lets setMuted send the first-frame command only once per start.
     */
    public boolean firstStateReported = false;

    public RunningContext(ConstructorMarker marker) {
        this.statsCollector = new KeyMappingController();
        this.rtcReporter = new RtcReporter();
        this.inputDeviceHelper = new InputDeviceHub();
        this.rtcStats = new CommonSettingManager();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.videoSizeHolder = new ResolutionHandler.CachedResolutionHandler();
        this.fpsRunnable = () -> {
            if (this.rtcConnection != null) {
                this.rtcConnection.stop();
            }

            if (this.player != null) {
                this.player.stop();
            }

        };
        this.disconnectRunnable = () -> {
            this.setLoadingState(true);
            this.rtcReporter.stop();
            if (this.rtcConnection != null) {
                this.rtcConnection.checkAlive(true);
            }

        };
        // Incoming commands are handled on the main thread, and only those whose command text
        // starts with "0" are treated as server input; the rest are dropped.
        this.wsDispatcher = new InputChannelController(this, (v) -> {
            this.mainHandler.post(() -> {
                if (v.getCmd().startsWith(String.valueOf(0))) {
                    this.handleInputData(v);
                }

            });
        });
        // Built last because it needs both mainHandler and this.
        this.delayLoadingHandler = new DelayLoadingHandler(this.mainHandler, this);
    }


    @Override
    @Nullable
    public final RuntimeRequest getCurrentRequest() {
        return this.request;
    }

    @Override
    @UiThread
    public final void attachSession(@NonNull RtcClient microphoneController) {
        this.player = microphoneController;
        // The player reports back to this object through stateListener.
        microphoneController.stateListener = this;
        // Initial guess only; onReconnecting recomputes it from the request's actual resolution
        // before sending auth.
        this.targetFps = ActivityUtils.isHighFps(AppServices.getContext()) ? 60 : 30;
        CustomizeSettingsConfig2.INSTANCE.fetchSettings();
    }

    @Override
    @WorkerThread
    public final void onOpen() {
        // Called on a worker thread, so the reporter stop is posted; setLoadingState posts its own
        // UI work.
        this.mainHandler.post(this.rtcReporter::stop);
        this.setLoadingState(true);
    }

    public final void handleInputData(ServerInputData data) {
        data.syncMouseStatus();
        // The soft keyboard is only requested when no attached device passes the physical-keyboard
        // check; a null or empty id list counts as no keyboard.
        int[] deviceIds = InputDevice.getDeviceIds();
        boolean isSupport = false;
        if (deviceIds != null && deviceIds.length > 0) {
            for (int deviceId : deviceIds) {
                InputDevice device = InputDeviceHub.getDevice(deviceId);
                if (InputDeviceHub.isPhysicalKeyboard(device)) {
                    isSupport = true;
                    break;
                }
            }
        }

        if (!isSupport && data.isShowKeyboardInput()) {
            EventBus eventBus = BusRegistry.GLOBAL_POLICY;
            InputView.KeyBoardConfig keyBoardConfig = new InputView.KeyBoardConfig(InputView.KeyBoardType.SIMPLE_KEYBOARD, InputView.MouseType.NONE);
            eventBus.post(keyBoardConfig);
        }

        // A payment request is handled alone: it skips the first-frame, connect and disconnect
        // checks.
        if (data.isPayInput()) {
            EventBus eventBus = BusRegistry.GLOBAL_POLICY;
            GamingFloatingMenu.PaymentEvent event = new GamingFloatingMenu.PaymentEvent(data.getPayRequest());
            eventBus.post(event);
        } else {
            // On the first frame, blockUntil becomes now; if a hold was active, its delayed
            // runnable is removed and the last requested state in pendingShow is applied at once.
            if (data.isGameFirstFrame()) {
                DelayLoadingHandler loadingHandler = this.delayLoadingHandler;
                Logger2.infoObjects("DelayLoadingHandler", "markGameFirstFrame", loadingHandler.blocking, loadingHandler.blockUntil);
                loadingHandler.blockUntil = System.currentTimeMillis();
                if (loadingHandler.blocking) {
                    loadingHandler.blocking = false;
                    loadingHandler.handler.removeCallbacks(loadingHandler);
                    loadingHandler.context.postLoadingState(loadingHandler.pendingShow);
                }
                return;
            }

            if (data.isInputDisconnect()) {
                EventBus eventBus = BusRegistry.GLOBAL_POLICY;
                GamingLoadingController.ShowState state = new GamingLoadingController.ShowState(true);
                eventBus.post(state);
            } else if (data.isInputConnect()) {
                EventBus eventBus = BusRegistry.GLOBAL_POLICY;
                GamingLoadingController.ShowState state = new GamingLoadingController.ShowState(false);
                eventBus.post(state);
                // The overlay is hidden straight through the bus, bypassing the hold, and the
                // first-frame command is resent.
                this.reportFirstFrameRemote();
            } else {
                // Any other server input object is posted to the bus unchanged.
                BusRegistry.GLOBAL_POLICY.post(data);
            }
        }
    }

    /**
     * Replaces the stored request, then asks the server to release the seat, with onSuccess
     * wrapped in a RunnableCallback as the success handler.
     */
    public final void releaseControl(@NonNull final RuntimeRequest request, @Nullable final Runnable onSuccess) {
        this.request = request;
        SimpleHttp.ResultCallback resultCallback = new RunnableCallback(onSuccess);
        final Runnable onSuccess1 = onSuccess;
        // On failure with a callback present, the release is retried once with no callback, so a
        // second failure does nothing; onSuccess runs straight away without waiting for the retry.
        SimpleHttp.FailureCallback failureListener = (code, message) -> {
            if (onSuccess1 != null) {
                this.releaseControl(request, null);
                onSuccess1.run();
            }
        };
        SimpleHttp.Request2 releaseRequest;
        // Own game: DELETE on games-playing plus the game code; otherwise a POST to the live-room
        // release_control path.
        if (request.isPlayingMyGame()) {
            releaseRequest = new SimpleHttp.DeleteRequest<SimpleHttp.Response>(LogUtils.newBuilder().append(ApiConfig.config.apiUrl).append("/api/v2/users/@me/games-playing").append("/").append(this.request.gameCode).toString()) {
                {
                    this.successCallback = resultCallback;
                    this.failureCallback = failureListener;
                }
            };
        } else {
            releaseRequest = new SimpleHttp.PostRequest<SimpleHttp.Response>(LogUtils.buildPath(LogUtils.newBuilder(), ApiConfig.config.apiUrl, "/api/v2/live-room/@me/op/release_control")) {
                {
                    this.successCallback = resultCallback;
                    this.failureCallback = failureListener;
                }
            };
        }

        SimpleHttp.PostRequest.enqueue(releaseRequest);
    }

    @Override
    @UiThread
    public final boolean handleRequest(@Nullable RuntimeRequest runtimeRequest) {
        // A null or not-ready request is refused with false and leaves all state untouched.
        if (runtimeRequest != null && runtimeRequest.isReady()) {
            this.request = runtimeRequest;
            // An existing socket is reused; pause sets it to null, so after a pause a fresh
            // WebSocketClient2 is made here.
            if (this.rtcConnection == null) {
                this.rtcConnection = new WebSocketClient2();
            }


            // The socket starts only inside the resolution callback, so width and height are set
            // before the auth path in onReconnecting reads them.
            this.videoSizeHolder.requestResolution((width, height) -> {
                this.request.width = width;
                this.request.height = height;
                this.rtcConnection.start(this.request.socketUrl, this.request.encrypt, this);
            });
            // Created once and kept across requests.
            if (this.idleHandler == null) {
                this.idleHandler = new UserIdleHandler(this);
            }

            this.idleHandler.onEnterBackground();
            return true;
        } else {
            return false;
        }
    }

    public void setUseDataChannel(boolean isUseDataChannel) {
        this.rtcReporter.useDataChannel = isUseDataChannel;
    }

    @Override
    @NonNull
    public KeyMappingController getTimerController() {
        return this.statsCollector;
    }

    public final void setLoadingState(boolean show) {
        DelayLoadingHandler loadingHandler = this.delayLoadingHandler;
        // pendingShow keeps the latest request, so that state is what gets applied when a hold
        // ends; e.g. with blockUntil 500 ms ahead, setLoadingState(false) only logs "block 500ms"
        // and stores false.
        loadingHandler.pendingShow = show;
        // While the first frame is still awaited, the loading state change is held back
        if (loadingHandler.blocking && System.currentTimeMillis() <= loadingHandler.blockUntil) {
            Logger2.info("DelayLoadingHandler",
                    LogUtils.startBuilder("block ").append(loadingHandler.blockUntil - System.currentTimeMillis()).append("ms").toString());
        } else {
            RunningContext context = loadingHandler.context;
            // Outside a hold, the overlay update still runs on the main thread even when called
            // from a worker.
            context.mainHandler.post(() -> context.applyRunningState(show));
        }
    }

    @Override
    public boolean isRunning() {
        return KeyMappingChecker.isSupported(this);
    }

    @Override
    public void reset() {
        if (this.idleHandler != null) {
            this.idleHandler.startIdleTimer();
        }

    }

    @Override
    public final void pause() {
        // Cancels any loading hold first, so no held state is applied after teardown.
        this.delayLoadingHandler.blocking = false;
        this.delayLoadingHandler.handler.removeCallbacks(this.delayLoadingHandler);
        if (this.rtcConnection != null) {
            this.rtcConnection.destroy();
            // Cleared so that handleRequest builds a new socket next time.
            this.rtcConnection = null;
        }

        if (this.player != null) {
            this.player.onDestroy();
        }

        // A null token removes every callback and message on this handler, including fpsRunnable,
        // disconnectRunnable and posted lambdas.
        this.mainHandler.removeCallbacksAndMessages((Object) null);
        this.rtcReporter.stop();
        if (this.idleHandler != null) {
            this.idleHandler.stopIdleTimer();
            BusRegistry.GLOBAL_POLICY.unregister(this.idleHandler);
        }

        // The sink stays allocated for getConfigController to return again, but it is unregistered
        // and its scheduled hide is cancelled.
        if (this.keepAliveTimer != null) {
            BusRegistry.GLOBAL_POLICY.unregister(this.keepAliveTimer);
            this.keepAliveTimer.scheduledTime = 0L;
            this.keepAliveTimer.handler.removeCallbacks(this.keepAliveTimer.hideRunnable);
        }

    }

    @Override
    public final void resume() {
        if (this.rtcConnection != null) {
            // Clears the closing flag that setState set and cancels the stop it scheduled, so a
            // quick resume keeps the session.
            this.rtcConnection.closing = false;
        }

        this.mainHandler.removeCallbacks(this.fpsRunnable);
        if (this.rtcConnection != null) {
            this.rtcConnection.checkAlive(false);
        }

    }

    @Override
    public void stop() {
        // Same steps as disconnectRunnable, with any pending run cancelled and the socket marked
        // active first.
        this.mainHandler.removeCallbacks(this.disconnectRunnable);
        this.setLoadingState(true);
        this.rtcReporter.stop();
        if (this.rtcConnection != null) {
            this.rtcConnection.active = true;
            this.rtcConnection.checkAlive(true);
        }

    }

    public final void reportDeviceInfo(String gameId) {
        Map<String, String> deviceInfo = DevicesUtils.getDeviceInfo();
        JSONObject deviceInfoJson = new JSONObject(deviceInfo);
        final JSONObject patchParams = new JSONObject();
        try {
            String appVersion = DevicesUtils.getUserAgent("native");
            // appVersion and userAgent both receive the native user-agent string.
            deviceInfoJson.put("appVersion", appVersion);
            deviceInfoJson.put("userAgent", appVersion);
            JSONArray codec = new JSONArray();
            String codecStr = deviceInfo.get("codec");
            // The codec order is fixed, hevc before h264: a codec entry "h264,hevc" gives
            // ["hevc","h264"], and a missing entry gives an empty array.
            if (codecStr != null && codecStr.contains("hevc")) {
                codec.put("hevc");
            }

            if (codecStr != null && codecStr.contains("h264")) {
                codec.put("h264");
            }

            deviceInfoJson.put("codecs", codec);
            patchParams.put("device_info", deviceInfoJson);
        } catch (JSONException e) {
        }
        // The PATCH is sent even when a JSONException stopped patchParams from being filled.
        String url = LogUtils.newBuilder().append(ApiConfig.config.apiUrl).append("/api/v2/users/@me/games-playing").append("/").append(gameId).toString();
        Logger2.verbose(url, patchParams.toString());
        SimpleHttp.PatchRequest patchRequest = new SimpleHttp.PatchRequest<SimpleHttp.Response>(url) {
            {
                this.body = patchParams.toString();
                this.failureCallback = NoOpHttpCallback2.INSTANCE;
                this.successCallback = DiscardResponseHandler.INSTANCE;
            }
        };
        SimpleHttp.PostRequest.enqueue(patchRequest);
    }

    /**
     * Posts the overlay state; hiding it also notifies the reconnect overlay, starts the reporter
     * with the current request and player, and resends the first-frame command.
     */
    public void applyRunningState(boolean show) {
        EventBus eventBus = BusRegistry.GLOBAL_POLICY;
        GamingLoadingController.ShowState showState = new GamingLoadingController.ShowState(show);
        eventBus.post(showState);

        if (!show) {
            ReconnectOverlay.notifyInputLost();
        }

        if (!show) {
            rtcReporter.start(this.request, this.player);
        }

        if (!show) {
            reportFirstFrameRemote();
        }
    }

    @Override
    @WorkerThread
    public final void onReconnecting(WebSocketClient2 webSocketClient2) {
        boolean isHighFps;
        // Nothing is sent without a request. A high-fps device whose resolution is not supported
        // at 60 still gets 30.
        if (this.request != null) {
            if (ActivityUtils.isHighFps(AppServices.getContext())) {
                RuntimeRequest runtimeRequest = this.request;

                isHighFps = DevicesUtils.isVideoSizeSupported(runtimeRequest.width, runtimeRequest.height, 60);
                Logger2.info("RunningContextImpl", "is exist support 60fps:" + isHighFps);
            } else {
                isHighFps = false;
            }
            this.targetFps = isHighFps ? 60 : 30;
            Logger2.info("RunningContextImpl", LogUtils.startBuilder("mTryFps:").append(targetFps).toString());

            // Auth carries the chosen fps; replies arrive on a worker thread and are posted to
            // main before touching the bus or the reporter.
            webSocketClient2.sendWithCallback(this.request.getAuth(this.targetFps), false,  socketEvent -> {
                if (socketEvent instanceof ErrorData) {
                    this.mainHandler.post(() -> {
                        BusRegistry.GLOBAL_POLICY.post(socketEvent);
                    });
                }
                // 接收到result
                if (socketEvent instanceof ResultData) {
                    mainHandler.post(() -> {
                        // The reporter runs this pending task, logged as the rtc first frame;
                        // start() is called before setLoadingState(false), so the hide request
                        // meets whatever hold setLoadingState then finds.
                        this.rtcReporter.setPendingTask(() -> {
                            Logger2.info("RunningContextImpl", "rtc first frame callback");
                            delayLoadingHandler.start();
                            this.setLoadingState(false);
                        });

                        this.rtcReporter.setDecoderCallback((width, height, codec, model) -> {
                            // The event's first flag is true when the decoded resolution cannot do
                            // 60 fps, and its second is true when 30 was requested; e.g. targetFps
                            // 60 with an unsupported size gives (true, false).
                            boolean resolutionIsSupport60Fps = this.isResolutionSupported60fps(codec, width, height);
                            boolean isPlay30Fps;
                            if (30 == this.targetFps) {
                                isPlay30Fps = true;
                            } else {
                                isPlay30Fps = false;
                            }
                            Logger2.infoObjects("RunningContextImpl", "rtc resolution", width, height, codec, resolutionIsSupport60Fps, this.targetFps);
                            EventBus eventBus = BusRegistry.GLOBAL_POLICY;
                            GamingFloatingMenu.SocketConnectedEvent socketConnectedEvent;
                            if (!resolutionIsSupport60Fps) {
                                socketConnectedEvent = new GamingFloatingMenu.SocketConnectedEvent(true, isPlay30Fps);
                            } else {
                                socketConnectedEvent = new GamingFloatingMenu.SocketConnectedEvent(false, isPlay30Fps);
                            }
                            eventBus.post(socketConnectedEvent);
                        });
                        // The reporter restarts for this session and takes the result's info as
                        // region name; device info is patched for the game, and code 1999 is
                        // reported with the region fields.
                        this.rtcReporter.start(this.request, this.player);
                        this.rtcReporter.setRegionName(((ResultData) socketEvent).info);
                        this.reportDeviceInfo(this.request.gameCode);
                        Map<String, String> eventData = new HashMap<>();
                        if (this.getCurrentRequest() != null) {
                            eventData.put("region", this.getCurrentRequest().region);
                            eventData.put("region_name", this.getCurrentRequest().regionName);
                        }
                        ((ReporterImpl) AppServices.getReporter()).reportClientError(1999, eventData);
                    });
                }
            });
        }

    }

    @Override
    public final void setState(int state) {
        if (this.rtcConnection != null) {
            this.rtcConnection.closing = true;
        }

        this.mainHandler.removeCallbacks(this.fpsRunnable);
        // The int is a delay in milliseconds: setState(5000) marks the socket closing and stops
        // socket and player five seconds later unless resume runs first; an earlier pending stop
        // is replaced.
        this.mainHandler.postDelayed(this.fpsRunnable, (long) state);
    }

    @Override
    @WorkerThread
    public final void onReconnectFailed() {
        // The player is stopped on the main thread before the quit dialog is posted.
        this.mainHandler.post(() -> {
            if (this.player != null) {
                this.player.stop();
            }

            BusRegistry.GLOBAL_POLICY.post(new QuitPanel.QuitDialogData(R.string.gaming_network_unreachable));
        });
    }

    @Override
    @UiThread
    public final void postTask(@NonNull Runnable act) {
        // Quits the socket, then releases control with act as completion; with no stored request
        // act is never run here.
        if (this.rtcConnection != null) {
            this.rtcConnection.quit();
        }

        if (this.request != null) {
            this.releaseControl(this.request, act);
        }

        if (this.idleHandler != null) {
            // The idle handler is told the session is no longer in background and re-evaluates its
            // idle state.
            this.idleHandler.setInBackground(false);
            this.idleHandler.updateIdleState();
        }

    }

    @Override
    public final void onEventWithExtra(String signal, String status, String errorMessage) {
        if ("IceConnectionState".equals(signal)) {
            if ("DISCONNECTED".equals(status)) {
                // DISCONNECTED waits 2 s so a quick recovery can cancel it; FAILED and INITFAILED
                // react at once.
                this.mainHandler.postDelayed(this.disconnectRunnable, 2000L);
                return;
            } else if ("FAILED".equals(status)) {
                this.disconnectRunnable.run();
            } else if ("INITFAILED".equals(status)) {
                this.disconnectRunnable.run();
                // INITFAILED also reports code 1006 with the error message and, when present, the
                // region fields.
                Map<String, String> eventData = new HashMap<>();
                eventData.put("errmsg", errorMessage);
                if (this.request != null) {
                    eventData.put("region", this.request.region);
                    eventData.put("region_name", this.request.regionName);
                }

                ((ReporterImpl) AppServices.getReporter()).reportClientError(1006, eventData);
            }

            // Any status except DISCONNECTED cancels a disconnect still pending from an earlier
            // DISCONNECTED.
            this.mainHandler.removeCallbacks(this.disconnectRunnable);
        }

    }

    @Override
    @WorkerThread
    public final void onData(WebSocketClient2 socket, Data data, String raw) {
        if (data instanceof OfferData) {
            OfferData offer = (OfferData) data;
            // An invalid offer, or one arriving before a player is attached, is ignored.
            if (offer.isValid() && this.player != null) {
                if (this.request != null && this.request.isPlayingMyGame()) {
                    offer.supportMic();
                }

                // The data channel is attached before the offer is applied; the returned flag
                // reaches the reporter on the main thread.
                boolean isUseDataChannel = this.wsDispatcher.attachDataChannel(this.player);
                this.player.onOffer(offer.sdp, offer.option, (sdp) -> {
                    // The player's answer SDP goes back on the socket that delivered the offer.
                    socket.send(new AnswerData(sdp));
                });
                this.rtcReporter.offerIp = offer.getOfferIp();
                this.rtcReporter.rtcSession = offer.getRtcSession();

                mainHandler.post(() -> {
                    setUseDataChannel(isUseDataChannel);
                });
            }
        } else {
            Handler handler;
            Runnable action;
            if (data instanceof CloseData) {
                // A close stops socket and player immediately on this worker thread; only the bus
                // post waits for the main thread.
                if (this.rtcConnection != null) {
                    this.rtcConnection.stop();
                }

                if (this.player != null) {
                    this.player.stop();
                }

                handler = this.mainHandler;
                action = () -> {
                    BusRegistry.GLOBAL_POLICY.post(data);
                };
            } else if (data instanceof ErrorData) {
                handler = this.mainHandler;
                action = () -> {
                    BusRegistry.GLOBAL_POLICY.post(data);
                };
            } else {
                // InfoData only updates the reporter's server info, skipping a null value; any
                // other data type is dropped.
                if (!(data instanceof ServerInputData)) {
                    if (data instanceof InfoData) {
                        String info = ((InfoData) data).getInfo();
                        if (info != null) {
                            this.rtcReporter.serverInfo = info;
                        }
                    }

                    return;
                }

                handler = this.mainHandler;
                action = () -> {
                    this.handleInputData((ServerInputData) data);
                };
            }

            handler.post(action);
        }

    }

    @Override
    @NonNull
    public ResolutionHandler getAudioController() {
        return this.videoSizeHolder;
    }

    @Override
    public final void requestAction(@NonNull String action, @Nullable WebSocketClient2.MessageCallback signalCallback) {
        final WebSocketClient2 connection = this.rtcConnection;
        // With no socket the action is dropped and signalCallback is never called.
        if (connection == null) {
            return;
        }
        connection.sendWithCallback(new QualityData(action), true, signalCallback);
    }

    @Override
    @Nullable
    public Holder<String> getErrorStream() {
        return null;
    }

    @Override
    public WebSocketClient2 getStateController() {
        return this.rtcConnection;
    }

    @Override
    @NonNull
    public final InputDeviceHub getInputController() {
        return this.inputDeviceHelper;
    }

    @Override
    @Nullable
    public RoomInfo getRoomInfo() {
        return null;
    }

    @Override
    public void start() {
        // The reset makes the next setMuted send its state and the first-frame command again.
        this.cachedPlayingState = null;
        this.firstStateReported = false;
    }

    @Override
    public void release() {
    }

    @Override
    @NonNull
    public CommonSettingManager getSessionHolder() {
        return this.rtcStats;
    }

    @Override
    @UiThread
    public final void sendMessage(Object... args) {
        // Empty args send nothing; e.g. sendMessage(131, 1) joins to "131 1", and logRtcEvent adds
        // the time before sending.
        if (args.length == 0) {
            return;
        }

        logRtcEvent(TextUtils.join(" ", args));
    }

    @Override
    public final void dispatchEvent(Object... args) {
        if (args.length == 0) {
            return;
        }

        // Same as sendMessage but sent 16 ms later from the main thread; pause drops it if still
        // pending.
        mainHandler.postDelayed(() -> {
            logRtcEvent(TextUtils.join(" ", args));
        }, 16L);
    }

    @Override
    public final void onEvent(String signal, String status) {
        this.onEventWithExtra(signal, status, "");
    }

    @Override
    public final void setMuted(boolean shouldMute) {
        // Only a change is sent: with true cached, setMuted(true) does nothing, while
        // setMuted(false) sends 131 with 0 and posts a MuteStateEvent.
        if (this.cachedPlayingState == null || !this.cachedPlayingState.equals(shouldMute)) {
            this.sendMessage(131, shouldMute ? 1 : 0);
            this.cachedPlayingState = shouldMute;

            EventBus eventBus = BusRegistry.GLOBAL_POLICY;
            MuteStateEvent playEvent = new MuteStateEvent(shouldMute, null);
            eventBus.post(playEvent);
        }

        // The first setMuted after start also sends the first-frame command.
        if (!this.firstStateReported) {
            this.reportFirstFrameRemote();
            this.firstStateReported = true;
        }
    }

    @Override
    @NonNull
    public InputEventSink getConfigController() {
        // Created lazily and then kept; pause unregisters it but keeps the reference.
        if (this.keepAliveTimer == null) {
            this.keepAliveTimer = new DefaultInputEventSink(false);
        }

        return this.keepAliveTimer;
    }

    @Override
    @NonNull
    @UiThread
    public final IRtcReporter getReporter() {
        return this.rtcReporter;
    }

    public final void reportFirstFrameRemote() {
        if (this.request != null) {
            // Sent only when a request exists; the command carries 115, 0 and the request's
            // remoteIdx.
            this.sendMessage(115, 0, this.request.remoteIdx);
        }

    }

    /**
     * Posts applyRunningState directly, skipping the hold check in setLoadingState; the
     * first-frame path uses it to end a hold.
     */
    public void postLoadingState(boolean show) {
        this.mainHandler.post(() -> {
            this.applyRunningState(show);
        });
    }

    public final void logRtcEvent(@NonNull String signal) {
        // Each outgoing command gets the current System.currentTimeMillis() value added.
        String command = LogUtils.joinWith(signal, " ").append(System.currentTimeMillis()).toString();
        this.wsDispatcher.sendInput(command);
    }

    public final boolean isResolutionSupported60fps(String codec, int width, int height) {
        // Settings can override both the decoder model (default Build.MODEL) and the CPU hardware
        // name used by the 60 fps check.
        String deviceName = CustomizeSettings.instance.getString2("apk_decoder_model_override", Build.MODEL);
        String cpuSupport = CustomizeSettings.instance.getString2("apk_decoder_cpu_override", DevicesUtils.getCpuHardware(CGApp.getApplication()));
        boolean isSupport = ActivityUtils.isCodecSupported60Fps(codec, width, height, deviceName, cpuSupport);
        Logger2.infoObjects("RunningContextImpl", "rtc resolution isSupport60fps", width, height, codec, isSupport);
        return isSupport;
    }
}
