/*
 * Drives one mobile cloud-gaming session from request to teardown. handleRequest stores the
 * request, creates the WebSocketClient2 and requests a layout resolution. resizeLayout turns a
 * layout size into the stream size and starts the socket. onReconnecting then authenticates,
 * onData answers the RTC offer and forwards server messages, and the rtcReporter first-frame
 * callback hides the loading overlay through notifyState. Socket callbacks run on a worker thread,
 * so UI-facing work is reposted to the main-looper handler, which also holds the delayed
 * giveUpRunnable and releaseRunnable. pause tears down the socket, peer, reporter and timers, and
 * postTask quits the socket and releases control over HTTP.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.config.MiniConfig;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.IRtcReporter;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.idle.UserIdleHandler;
import com.netease.android.cloudgame.gaming.view.menu.MobileMenuQualityView;
import com.netease.android.cloudgame.gaming.ws.data.AnswerData;
import com.netease.android.cloudgame.gaming.ws.data.CloseData;
import com.netease.android.cloudgame.gaming.ws.data.Data;
import com.netease.android.cloudgame.gaming.ws.data.ErrorData;
import com.netease.android.cloudgame.gaming.ws.data.InfoData;
import com.netease.android.cloudgame.gaming.ws.data.InputData;
import com.netease.android.cloudgame.gaming.ws.data.OfferData;
import com.netease.android.cloudgame.gaming.ws.data.QualityData;
import com.netease.android.cloudgame.gaming.ws.data.ResultData;
import com.netease.android.cloudgame.gaming.ws.data.ServerInputData;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件和内部状态改变，移动端限制事件在主线程派发
 */
public final class MobileRunningContextImpl implements GamingSession, CallbackContracts.UiMessageListener, WebSocketClient2.SocketListener {

    /**
     * Dialog currently shown, if any. dismissDialog hides and clears it, and onReconnectFailed
     * replaces it with a fresh one.
     */
    public QuitPanel.QuitDialogData dialog;
    public final FloatOverlay stringSource = new FloatOverlay();
    @Nullable
    public RuntimeRequest request;
    @Nullable
    public UserIdleHandler idleHandler;
    /**
     * True until the first onFirstFrame call. Later calls count as reconnects and show the
     * reconnect notices.
     */
    public boolean firstFrame = true;
    /**
     * Quality sent in the last mobile auth: "high" when 60 fps is supported, otherwise "30".
     * onResolutionChanged compares it with "30".
     */
    public String quality = "30";
    public final RtcReporter rtcReporter = new RtcReporter();
    /**
     * Incoming channel messages are moved to the main thread. Only those whose cmd starts with "0"
     * reach handleInput; the rest are dropped.
     */
    public final InputChannelController signalChannel = new InputChannelController(this, checker -> this.handler.post(() -> {
        if (checker.getCmd().startsWith(String.valueOf(0))) {
            handleInput(checker);
        }
    }));
    public final InputDeviceHub stateHolder = new InputDeviceHub();
    public final CommonSettingManager networkMonitor = new CommonSettingManager();
    public final RoomInfoImpl keyStore = new RoomInfoImpl();
    @Nullable
    public GameInteractionHandler keepScreenOn;
    @Nullable
    public RtcClient peer;
    /**
     * Created by handleRequest when absent, destroyed and set to null by pause, and started only
     * by resizeLayout.
     */
    @Nullable
    public WebSocketClient2 socket;
    @Nullable
    public Runnable onReady;
    /**
     * Set true when the auth result arrives in onReconnecting and false when a reconnect starts;
     * isRunning reports it.
     */
    public boolean ready = false;
    /**
     * Main-looper handler that moves worker-thread callbacks to the UI thread and holds the
     * delayed give-up and release tasks. pause clears everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * An input-disconnect shows the loading state, and an input-connect hides it and reapplies
     * runtime params. Any other server input is forwarded unchanged.
     */
    public final void handleInput(ServerInputData data) {
        if (data.isInputDisconnect()) {
            ThreadPolicies.GLOBAL_POLICY.post(new GamingLoadingController.ShowState(true));
        } else if (data.isInputConnect()) {
            ThreadPolicies.GLOBAL_POLICY.post(new GamingLoadingController.ShowState(false));
            GamingUtils.initRuntimeParams(this);
        } else {
            ThreadPolicies.GLOBAL_POLICY.post(data);
        }
    }

    /**
     * Posted, so it may be called from any thread. loading=true only shows the overlay.
     * loading=false also reports input as restored, starts RTC reporting with the current request
     * and peer, and closes any open dialog.
     */
    public final void notifyState(boolean loading) {
        handler.post(() -> {
            ThreadPolicies.GLOBAL_POLICY.post(new GamingLoadingController.ShowState(loading));
            if (!loading) {
                ReconnectOverlay.notifyInputLost();
            }
            if (!loading) {
                rtcReporter.start(request, peer);
            }
            if (!loading) {
                dismissDialog();
            }
        });
    }

    /**
     * Runs at once after an ICE failure, or 2000 ms after a disconnect unless cancelled. It shows
     * loading, stops reporting and asks the socket to check its connection with true.
     */
    public final Runnable giveUpRunnable = () -> {
        notifyState(true);
        rtcReporter.stop();
        if (socket != null) {
            socket.checkAlive(true);
        }
    };

    /**
     * Scheduled by setState after its delay and cancelled by resume; it stops both the socket and
     * the peer.
     */
    public final Runnable releaseRunnable = () -> {
        if (socket != null) {
            socket.stop();
        }
        if (peer != null) {
            peer.stop();
        }
    };

    /**
     * Device model and CPU can be replaced by the apk_decoder_model_override and
     * apk_decoder_cpu_override settings before GamingUtils.isCodecSupported60Fps decides.
     */
    public final boolean isSupport60fps(String codec, int video_width, int video_height) {
        String apkDecoderModel = CustomizeSettings.INSTANCE.getString2("apk_decoder_model_override", Build.MODEL);
        String apkDecoderCpu = CustomizeSettings.INSTANCE.getString2("apk_decoder_cpu_override", DevicesUtils.getCpuHardware(CGApp.getApplication()));
        boolean isLocalSupport = GamingUtils.isCodecSupported60Fps(codec, video_width, video_height, apkDecoderModel, apkDecoderCpu);
        Logger2.infoObjects("MobileRunningContextImpl", "rtc resolution isSupport60fps", video_width, video_height, codec, isLocalSupport);
        return isLocalSupport;
    }

    /**
     * Posts a DialogHolder for the dialog once, guarded by its dismissed flag. The reference is
     * always dropped, so a repeat call does nothing.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            if (!dialog.dismissed) {
                ThreadPolicies.GLOBAL_POLICY.post(new QuitPanel.DialogHolder(dialog));
                dialog.dismissed = true;
            }
            dialog = null;
        }
    }

    @NonNull
    @Override
    public CommonSettingManager getSessionHolder() {
        return networkMonitor;
    }

    @NonNull
    @Override
    public final InputDeviceHub getInputController() {
        return stateHolder;
    }

    @Override
    public boolean isRunning() {
        return ready;
    }

    @Override
    public final void setMuted(boolean mute) {

    }

    /**
     * Creates one GameInteractionHandler on first use and returns the same instance afterwards;
     * pause unregisters it and clears its hide timer.
     */
    @NonNull
    @Override
    public VisibilityController getConfigController() {
        if (keepScreenOn == null) {
            keepScreenOn = new GameInteractionHandler(true);
        }
        return keepScreenOn;
    }

    /**
     * Each call returns a fresh KeyMappingController; none is kept.
     */
    @NonNull
    @Override
    public KeyMappingController getTimerController() {
        return new KeyMappingController();
    }

    @NonNull
    @UiThread
    @Override
    public final IRtcReporter getReporter() {
        return rtcReporter;
    }

    @NonNull
    @Override
    public ResolutionHandler getAudioController() {
        return resolution;
    }

    @Override
    public WebSocketClient2 getStateController() {
        return socket;
    }

    /**
     * Serves the layout-resolution request made in handleRequest and holds the screen info that
     * resizeLayout fills.
     */
    public final ResolutionHandler.LiveResolutionHandler resolution = new ResolutionHandler.LiveResolutionHandler();

    /**
     * Returns false and changes nothing for a null or not-ready request. A client switched from
     * another device reuses lastWidth and height directly. Otherwise the layout resolution is
     * requested, and if a ticket size exists and the mini_start_game setting is "1", the ticket
     * size is applied at once and the layout size is only reported. It also calls
     * onEnterBackground on the idle handler and reports mini_run with the quality.
     */
    @UiThread
    @Override
    public final boolean handleRequest(@Nullable RuntimeRequest request) {
        if (request == null || !request.isReady()) {
            return false;
        }
        this.request = request;
        if (socket == null) {
            socket = new WebSocketClient2();
        }

        RuntimeCallback updater = new RuntimeCallback(this, request);
        if (request.isSwitchFromOtherClient()) {
            updater.onResolution(request.lastWidth, request.height);
        } else {
            // Example: a 1280x720 ticket with the setting at "1" makes reportVideoSizeRequest
            // true, so 1280x720 is applied now and the later layout size only goes to the mismatch
            // check.
            boolean ticketResolution = request.ticketWidth > 0 && request.ticketHeight > 0;
            boolean configEnable = "1".equals(CustomizeSettings.INSTANCE.getString2("mini_start_game", "ticket_resolution_enable"));
            boolean reportVideoSizeRequest = ticketResolution && configEnable;
            Logger2.infoObjects("MobileRunningContextImpl", "ticketResolution=" + request.ticketWidth + "x" + request.ticketHeight, "enable=" + configEnable, "use=" + reportVideoSizeRequest);
            resolution.requestResolution((width, height) -> reportLayoutResolution(reportVideoSizeRequest, updater, request, width, height));
            if (reportVideoSizeRequest) {
                updater.onResolution(request.ticketWidth, request.ticketHeight);
            }
        }
        if (idleHandler == null) {
            idleHandler = new UserIdleHandler(this);
        }
        idleHandler.onEnterBackground();
        HashMap<String, Object> extra = new HashMap<>();
        if (request.quality != null) {
            extra.put("quality", request.quality);
        }
        AppServices.getReporter().reportUserV2(ReportLevel.NORMAL, "mini_run", extra);
        return true;
    }

    /**
     * When report is false, the layout size is applied through callback. A layout size that
     * differs from the ticket size in either dimension is reported as mini_resolution_illegal. For
     * example, ticket 1280x720 with layout 1280x720 reports nothing, while layout 1600x720
     * reports.
     */
    public static void reportLayoutResolution(boolean report, ResolutionHandler.ResolutionCallback callback, RuntimeRequest request, final int width, final int height) {
        Logger2.info("MobileRunningContextImpl", "layoutResolution=" + width + "x" + height);
        // 设置布局分辨率
        if (!report) {
            callback.onResolution(width, height);
        }
        //  上报布局分辨率和客户端分辨率不一致
        if (request.ticketWidth != width || request.ticketHeight != height) {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("ticket_width", request.ticketWidth);
            extra.put("ticket_height", request.ticketHeight);
            extra.put("layout_width", width);
            extra.put("layout_height", height);
            AppServices.getReporter().reportUserV2(ReportLevel.NORMAL, "mini_resolution_illegal", extra);
        }
    }

    @UiThread
    @Override
    public final void attachSession(@NonNull RtcClient player) {
        peer = player;
        player.stateListener = this;
        PointF size = resolution.getScreenInfo().scaledSize;
        if (size != null) {
            peer.setVideoRatio(String.format("%s:%s", size.x, size.y));
        }
        CustomizeSettingsConfig2.INSTANCE.fetchSettings();
    }

    /**
     * Sends a DELETE to games-playing/<gameCode> when the user is playing their own game,
     * otherwise a POST to release_control. The field is set first because the DELETE URL reads
     * this.request.gameCode. On failure with a task, it retries once without a task and runs the
     * task at once, so the caller carries on either way. The retry's own failure stops there
     * because its runnable is null.
     */
    public final void releaseControl(@NonNull RuntimeRequest runtimeRequest, @Nullable Runnable runnable) {
        request = runtimeRequest;
        SimpleHttp.ResultCallback releaseSuccess = new RunnableResultCallback(runnable);
        SimpleHttp.FailureCallback onFailure = (code, message) -> {
            if (runnable != null) {
                // 失败时不带回调再请求一次，并直接继续后续流程
                releaseControl(runtimeRequest, null);
                runnable.run();
            }
        };
        SimpleHttp.Request2 httpRequest = runtimeRequest.isPlayingMyGame()
                ? new SimpleHttp.DeleteRequest<SimpleHttp.Response>(ApiConfig.config.apiUrl + "/api/v2/users/@me/games-playing" + "/" + request.gameCode) {
                    {
                        successCallback = releaseSuccess;
                        failureCallback = onFailure;
                    }
                }
                : new SimpleHttp.PostRequest<SimpleHttp.Response>(ApiConfig.config.apiUrl + "/api/v2/live-room/@me/op/release_control") {
                    {
                        successCallback = releaseSuccess;
                        failureCallback = onFailure;
                    }
                };
        SimpleHttp.PostRequest.enqueue(httpRequest);
    }

    @WorkerThread
    @Override
    public final void onOpen() {
        notifyState(true);
    }

    @WorkerThread
    @Override
    public final void onData(WebSocketClient2 client, Data data, String originData) {
        if (data instanceof OfferData) {
            OfferData offer = (OfferData) data;
            if (!offer.isValid()) {
                return;
            }
            if (peer == null) {
                return;
            }
            // Attaches the data channel to the peer before the offer is handled. Whether it opened
            // is stored on the reporter through setFlag on the main thread.
            boolean openDataChannel = signalChannel.attachDataChannel(peer);
            peer.onOffer(offer.sdp, offer.option, sdp -> {
                String answer = sdp;
                client.send(new AnswerData(answer));
                Logger2.infoObjects("MobileRunningContextImpl", "answer", answer);
            });
            rtcReporter.offerIp = offer.getOfferIp();
            rtcReporter.rtcSession = offer.getRtcSession();
            handler.post(() -> setFlag(openDataChannel));
            return;
        }
        // A server close stops the socket and peer here on the worker thread, then forwards the
        // CloseData on the main thread.
        if (data instanceof CloseData) {
            if (socket != null) {
                socket.stop();
            }
            if (peer != null) {
                peer.stop();
            }
            handler.post(() -> ThreadPolicies.GLOBAL_POLICY.post(data));
            return;
        }
        if (data instanceof ErrorData) {
            handler.post(() -> ThreadPolicies.GLOBAL_POLICY.post(data));
            return;
        }
        if (data instanceof ServerInputData) {
            handler.post(() -> handleInput((ServerInputData) data));
            return;
        }
        if (data instanceof InfoData) {
            String info = ((InfoData) data).getInfo();
            if (info != null) {
                rtcReporter.serverInfo = info;
            }
        }
    }

    public void setFlag(boolean dataChannel) {
        rtcReporter.useDataChannel = dataChannel;
    }

    /**
     * Every first frame hides the loading overlay. Only later ones, after a reconnect, resend the
     * auto quality event when quality is "auto" and show the reconnect and Wi-Fi notices.
     */
    public void onFirstFrame() {
        Logger2.info("MobileRunningContextImpl", "rtc first frame callback");
        notifyState(false);
        if (firstFrame) {
            firstFrame = false;
        } else {
            if ("auto".equals(request.quality)) {
                ThreadPolicies.GLOBAL_POLICY.post(new MobileMenuQualityView.AutoQualityEvent(null, null));
            }
            String reconnectText = MiniConfig2.INSTANCE.getReconnectSuccessText();
            String wifiGuideText = MiniConfig2.INSTANCE.getWifiConnectSuccessText();
            boolean hasReconnect = false;
            // The reconnect notice needs non-empty text and SpUtil.flagOne to be false.
            if (!reconnectText.isEmpty() && !SpUtil.flagOne) {
                AppServices.getReporter().reportNormalAction("connect_success_toast");
                hasReconnect = true;
                ThreadPolicies.GLOBAL_POLICY.post(new NotifyCenter.Notice(reconnectText));
            }
            if (!wifiGuideText.isEmpty() && NetworkHelper.INSTANCE.isWifiConnected()) {
                AppServices.getReporter().reportNormalAction("wifi_change_toast");
                // When both notices show, the Wi-Fi dialog waits 3500 ms so it follows the
                // reconnect notice.
                if (hasReconnect) {
                    handler.postDelayed(() -> ThreadPolicies.GLOBAL_POLICY.post(new DialogParams(wifiGuideText)), 3500);
                } else {
                    ThreadPolicies.GLOBAL_POLICY.post(new DialogParams(wifiGuideText));
                }
            }
        }
    }

    /**
     * Decoder callback registered in onReconnecting. It posts a SocketConnectedEvent whose first
     * flag is true when 60 fps is unsupported. The not-supported notice, shown for 5000 ms,
     * appears only while MiniConfig.loaded is false, which this then sets.
     */
    public void onResolutionChanged(int video_width, int video_height, String codec, String error) {
        boolean isSupport = isSupport60fps(codec, video_width, video_height);
        boolean is30Fps = "30".equals(quality);
        Logger2.infoObjects("MobileRunningContextImpl", "rtc resolution", video_width, video_height, codec, isSupport, quality);
        if (!isSupport) {
            ThreadPolicies.GLOBAL_POLICY.post(new GamingFloatingMenu.SocketConnectedEvent(true, is30Fps));
            if (!MiniConfig.loaded) {
                MiniConfig.loaded = true;
                String not_support = CustomizeSettings.INSTANCE.getStringOrDefault("toast_msg", "user_1080p_device_no_support", ExtFunctionsKt.getAppString(R.string.general_not_support_1080p_or_60fps));
                ThreadPolicies.GLOBAL_POLICY.post(new NotifyCenter.Notice(not_support, 5000));
            }
        } else {
            ThreadPolicies.GLOBAL_POLICY.post(new GamingFloatingMenu.SocketConnectedEvent(false, is30Fps));
        }
    }

    @Override
    public void start() {

    }

    /**
     * Destroys and drops the socket and destroys the peer, though the peer field is kept. It
     * clears every pending handler task, including give-up and release, and stops the reporter,
     * the idle timer and the screen handler.
     */
    @Override
    public final void pause() {
        if (socket != null) {
            socket.destroy();
            socket = null;
        }
        if (peer != null) {
            peer.onDestroy();
        }
        handler.removeCallbacksAndMessages(null);
        rtcReporter.stop();
        if (idleHandler != null) {
            idleHandler.stopIdleTimer();
            ThreadPolicies.GLOBAL_POLICY.unregister(idleHandler);
        }
        if (keepScreenOn != null) {
            ThreadPolicies.GLOBAL_POLICY.unregister(keepScreenOn);
            keepScreenOn.scheduledTime = 0L;
            keepScreenOn.handler.removeCallbacks(keepScreenOn.hideRunnable);
        }
    }

    /**
     * Clears the socket's closing flag and cancels a release scheduled by setState before asking
     * the socket to check its connection with false.
     */
    @Override
    public final void resume() {
        if (socket != null) {
            socket.closing = false;
        }
        handler.removeCallbacks(releaseRunnable);
        if (socket != null) {
            socket.checkAlive(false);
        }
    }

    /**
     * Cancels a pending give-up, shows loading, stops reporting and marks the socket active before
     * checking it with true.
     */
    @Override
    public void stop() {
        handler.removeCallbacks(giveUpRunnable);
        notifyState(true);
        rtcReporter.stop();
        if (socket != null) {
            socket.active = true;
            socket.checkAlive(true);
        }
    }

    @Override
    public void release() {
    }

    /**
     * The stream height is request.height, or 720 when that is 0 or negative, and the width keeps
     * the layout's long-to-short ratio. For example, layout 2400x1080 at height 720 gives
     * 1600x720. designSize keeps the raw layout size. The result is written to this.request and
     * used to start the socket, so handleRequest must have run first to set socket and
     * this.request.
     */
    public void resizeLayout(RuntimeRequest request, int width, int height) {
        ResolutionHandler.ScreenInfo holder = resolution.getScreenInfo();
        int maxHeight = request.height <= 0 ? 720 : request.height;
        PointF auth = new PointF(maxHeight * 1.0f * Math.max(width, height) / Math.min(width, height), maxHeight);
        // screenSize truncates to int, while scaledSize keeps the float values.
        Point screen = new Point((int) auth.x, (int) auth.y);
        holder.screenSize = screen;
        holder.scaledSize = auth;
        Logger2.infoObjects("ResolutionHandler", "auth size", holder.scaledSize.x, holder.scaledSize.y);
        holder.designSize = new Point(width, height);
        holder.landscape = width > height;

        Object[] objects = {"MobileRunningContextImpl", "lastWidth", request.lastWidth, "got size", width, height, width * 1.0 / (height <= 0 ? 1 : height), "resize", screen.x, screen.y, screen.x * 1.0 / (screen.y <= 0 ? 1 : screen.y)};
        Logger2.infoObjects(objects);
        PointF size = resolution.getScreenInfo().scaledSize;
        if (size != null && peer != null) {
            peer.setVideoRatio(String.format("%s:%s", size.x, size.y));
        }
        this.request.width = screen.x;
        this.request.height = screen.y;
        socket.start(this.request.socketUrl, this.request.encrypt, this);
    }

    @Nullable
    @Override
    public Holder<String> getErrorStream() {
        return stringSource;
    }

    @Nullable
    @Override
    public RoomInfo getRoomInfo() {
        return keyStore;
    }

    @Nullable
    @Override
    public final RuntimeRequest getCurrentRequest() {
        return request;
    }

    /**
     * Joins the parts with spaces and sends them over the input channel; an empty call sends
     * nothing.
     */
    @UiThread
    @Override
    public final void sendMessage(Object... message) {
        if (message.length == 0) {
            return;
        }
        String input = TextUtils.join(" ", message);
        signalChannel.sendInput(input);
    }

    public final void postLog(@NonNull String message) {
        signalChannel.sendInput(message);
    }

    /**
     * Sends the same space-joined text as sendMessage, but 16 ms later through postLog on the main
     * handler; an empty call sends nothing.
     */
    @Override
    public final void dispatchEvent(Object... event) {
        if (event.length == 0) {
            return;
        }
        new InputData(TextUtils.join(" ", event));
        // 可以稍微延迟发送
        handler.postDelayed(() -> postLog(TextUtils.join(" ", event)), 16);
    }

    /**
     * Marks the socket as closing and restarts the release timer, using state as the delay in
     * milliseconds, so a second call replaces the first.
     */
    @Override
    public final void setState(int state) {
        if (socket != null) {
            socket.closing = true;
        }
        handler.removeCallbacks(releaseRunnable);
        handler.postDelayed(releaseRunnable, state);
    }

    /**
     * Quits the socket and hands task to releaseControl, then marks the idle handler as foreground
     * and updates it. With no request, task is not passed on anywhere.
     */
    @UiThread
    @Override
    public final void postTask(@NonNull Runnable task) {
        if (socket != null) {
            socket.quit();
        }
        if (request != null) {
            releaseControl(request, task);
        }
        if (idleHandler != null) {
            idleHandler.setInBackground(false);
            idleHandler.updateIdleState();
        }
    }

    @Override
    public void reset() {
        if (idleHandler != null) {
            idleHandler.startIdleTimer();
        }
    }

    /**
     * Sends a QualityData with the given quality and callback; without a socket the call is
     * ignored and callback never fires.
     */
    @Override
    public final void requestAction(@NonNull String quality, @Nullable WebSocketClient2.MessageCallback callback) {
        if (socket == null) {
            return;
        }
        socket.sendWithCallback(new QualityData(quality), true, callback);
    }

    @Override
    public final void onEvent(String source, String name) {
        onEventWithExtra(source, name, "");
    }

    /**
     * Only IceConnectionState events act. DISCONNECTED schedules giveUp after 2000 ms and returns.
     * Every other state of this source cancels a pending giveUp at the end, so recovering within 2
     * s avoids it. FAILED and INITFAILED run giveUp at once, and INITFAILED also reports error
     * 1006 with the region. CLOSED posts regionChange.
     */
    @Override
    public final void onEventWithExtra(String source, String name, String error) {
        Logger2.infoObjects("MobileRunningContextImpl", "onRTCStatusChange", source, name, error);
        if ("IceConnectionState".equals(source)) {
            if ("DISCONNECTED".equals(name)) {
                handler.postDelayed(giveUpRunnable, 2000);
                return;
            } else if ("FAILED".equals(name)) {
                giveUpRunnable.run();
            } else if ("CLOSED".equals(name)) {
                handler.post(rtcReporter::regionChange);
            } else if ("INITFAILED".equals(name)) {
                giveUpRunnable.run();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("errmsg", error);
                if (request != null) {
                    hashMap.put("region", request.region);
                    hashMap.put("region_name", request.regionName);
                }
                AppServices.getReporter().reportClientError(1006, hashMap);
            }
            handler.removeCallbacks(giveUpRunnable);
        }
    }

    /**
     * PATCHes device_info to games-playing/<gameCode>. It holds the device map, the native user
     * agent under both appVersion and userAgent, and a codecs array with hevc and/or h264 found by
     * substring in the codec entry. A JSON error leaves data partly filled, and the HTTP result is
     * ignored.
     */
    public final void reportDeviceInfo(String gameCode) {
        Map<String, String> info = DevicesUtils.getDeviceInfo();
        JSONObject deviceInfo = new JSONObject(info);
        JSONObject data = new JSONObject();
        try {
            String appVersion = DevicesUtils.getUserAgent("native");
            deviceInfo.put("appVersion", appVersion);
            deviceInfo.put("userAgent", appVersion);
            JSONArray jsonArray = new JSONArray();
            String codecsValues = info.get("codec");
            if (codecsValues != null && codecsValues.contains("hevc")) {
                jsonArray.put("hevc");
            }
            if (codecsValues != null && codecsValues.contains("h264")) {
                jsonArray.put("h264");
            }
            deviceInfo.put("codecs", jsonArray);
            data.put("device_info", deviceInfo);
        } catch (JSONException e) {
        }
        String url = ApiConfig.config.apiUrl + "/api/v2/users/@me/games-playing" + "/" + gameCode;
        Logger2.verbose(url, data.toString());
        SimpleHttp.PatchRequest request = new SimpleHttp.PatchRequest<SimpleHttp.Response>(url) {
            {
                body = data.toString();
                failureCallback = EmptyHttpCallback.INSTANCE;
                successCallback = SilentResponseHandler.INSTANCE;
            }
        };
        SimpleHttp.PostRequest.enqueue(request);
    }

    /**
     * On the main thread, replaces any dialog with a poor-network dialog. Its exit button stops
     * the peer and finishes the view's activity; the reconnect button goes to
     * ButtonClickListener2.
     */
    @WorkerThread
    @Override
    public final void onReconnectFailed() {
        Logger2.info("MobileRunningContextImpl", "onSocketGiveUp");
        handler.post(() -> {
            dismissDialog();
            dialog = new QuitPanel.QuitDialogData(
                    AppServices.getContext().getString(R.string.gaming_mobile_poor_net_reconnect),
                    AppServices.getContext().getString(R.string.gaming_reconnect),
                    "",
                    AppServices.getContext().getString(R.string.gaming_view_menu_exit),
                    new ButtonClickListener2(this),
                    v -> {
                        if (peer != null) {
                            peer.stop();
                        }
                        Activity activity = GamingUtils.findActivityFromView(v);
                        if (activity != null) {
                            activity.finish();
                        }
                    });
            dialog.show();
        });
    }

    @WorkerThread
    @Override
    public final void onReconnecting(WebSocketClient2 client) {
        handler.post(() -> {
            ready = false;
            ThreadPolicies.GLOBAL_POLICY.post(new GatewayConnectedEvent());
        });
        if (request == null) {
            return;
        }

        boolean support60 = GamingUtils.isMobileHighFps(AppServices.getContext());
        if (support60) {
            support60 = DevicesUtils.isVideoSizeSupported(request.width, request.height, 60);
            Logger2.info("MobileRunningContextImpl", "is exist support 60fps:" + support60);
        }
        String targetQuality = support60 ? "high" : "30";
        quality = targetQuality;
        client.sendWithCallback(request.getMobileAuth(targetQuality), false, checker -> {
            if (checker instanceof ErrorData) {
                handler.post(() -> ThreadPolicies.GLOBAL_POLICY.post(checker));
            }
            if (checker instanceof ResultData) {
                handler.post(() -> {
                    GamingUtils.initRuntimeParams(this);
                    rtcReporter.setPendingTask(this::onFirstFrame);
                    rtcReporter.setDecoderCallback(this::onResolutionChanged);
                    rtcReporter.start(request, peer);
                    rtcReporter.setRegionName(((ResultData) checker).info);
                    reportDeviceInfo(request.gameCode);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    if (getCurrentRequest() != null) {
                        hashMap.put("region", getCurrentRequest().region);
                        hashMap.put("region_name", getCurrentRequest().regionName);
                    }
                    // ready is set before onReady runs, so the hook already sees isRunning as
                    // true.
                    ready = true;
                    if (onReady != null) {
                        onReady.run();
                    }
                    AppServices.getReporter().reportClientError(1999, hashMap);
                });
            }
        });
    }
}
