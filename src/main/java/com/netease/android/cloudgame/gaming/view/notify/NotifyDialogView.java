/*
 * Acts as the in-game notification layer: it receives event-bus events for loading, reconnect,
 * quit, close/error, network, idle, upload and free-time changes, and passes most of them to
 * helper overlays that it creates on first use. In onAttachedToWindow it registers with the bus,
 * the network listener and the RTC stats overlay, and onDetachedFromWindow undoes that. Close and
 * error codes flow into showQuitReason. It maps each code to a quit dialog, a reconnect overlay, a
 * page finish or a live-ticket renewal, then reports the code. Tasks posted while the full-screen
 * loading is visible are queued in pendingTasks until a ShowState with visible false arrives.
 */
package com.netease.android.cloudgame.gaming.view.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloud.push.data.ResponseToast;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.ws.data.CloseData;
import com.netease.android.cloudgame.gaming.ws.data.ErrorData;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.LiveTicketResp;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.ncg.hex.AccountService;
import com.netease.ncg.hex.ActivityUtils;
import com.netease.ncg.hex.ApiConfig;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.BusHolder;
import com.netease.ncg.hex.BusRegistry;
import com.netease.ncg.hex.FreeTimeBall;
import com.netease.ncg.hex.GameClosedEvent;
import com.netease.ncg.hex.GamingLoadingController;
import com.netease.ncg.hex.GamingSession;
import com.netease.ncg.hex.NetStatView;
import com.netease.ncg.hex.NetworkHelper;
import com.netease.ncg.hex.NotifyRequestCallback;
import com.netease.ncg.hex.OnEventTarget;
import com.netease.ncg.hex.QuitClickListener;
import com.netease.ncg.hex.QuitPanel;
import com.netease.ncg.hex.ReconnectOverlay;
import com.netease.ncg.hex.ResultCallback;
import com.netease.ncg.hex.RtcReporter;
import com.netease.ncg.hex.RtcStatsOverlay;
import com.netease.ncg.hex.ServiceRegistry;
import com.netease.ncg.hex.DeviceInfo;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.LogUtils;
import com.netease.ncg.hex.BackKeyState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NotifyDialogView extends FrameLayout { @Nullable
    public NetStatView netStatusHandler;
    @Nullable
    public QuitPanel quitDialog;
    /**
     * Bus event whose available flag is passed straight to the net stat view's setVisible.
     */
    public static final class NetStatusEvent {
        public final boolean available;

        public NetStatusEvent(boolean available) {
            this.available = available;
        }
    }

    @Nullable
    public GamingLoadingController loadingHandler;

    @Nullable
    public ReconnectOverlay reconnectHandler;

    @Nullable
    public UploadHandler uploadHandler;

    @Nullable
    public NetPoorHandler netPoorHandler;

    @Nullable
    public FreeTimeLimitHandler freeTimeLimitHandler;

    @Nullable
    public UserIdleTipHandler userIdleTipHandler;

    @Nullable
    public MobileHangUpHandler mobileHangUpHandler;

    @Nullable
    public MiniMobileNetworkRemindHandler miniMobileNetworkRemindHandler;

    /**
     * The RTC stats overlay is only built when an account is logged in. When it stays null, attach
     * and detach skip its listener and bus wiring.
     */
    public NotifyDialogView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        if (ServiceRegistry.getService(AccountService.class).isLoggedIn()) {
            rtcStatsOverlay = new RtcStatsOverlay(getContext(), this);
        }
    }

    @Nullable
    public RtcStatsOverlay rtcStatsOverlay;
    
    /**
     * Bus registration happens here rather than in the constructor, so handlers only receive
     * events while the view is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((BusRegistry) BusHolder.bus).register(this);
        // register network changed
        NetworkHelper.INSTANCE.addListener(workChangeHandler);
        if (rtcStatsOverlay != null) {
            ((RtcReporter) ActivityUtils.requireRuntime(this.getContext()).getReporter()).addListener(rtcStatsOverlay);
            ((BusRegistry) BusHolder.bus).register(rtcStatsOverlay);
        }
        // Only covers a handler that already exists from an earlier attach. A new one subscribes
        // itself in on(NetStatusEvent).
        if (netStatusHandler != null) {
            netStatusHandler.subscribe(getContext());
        }
    }

    /**
     * Mirrors onAttachedToWindow. It also cancels the reconnect hide, the upload timeout runnable
     * and the pending work of stateHolder, so none of them act on a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        ((BusRegistry) BusHolder.bus).unregister(this);

        if (rtcStatsOverlay != null) {
            ((RtcReporter) ActivityUtils.requireRuntime(this.getContext()).getReporter()).removeListener(rtcStatsOverlay);
            ((BusRegistry) BusHolder.bus).unregister(rtcStatsOverlay);
        }

        if (netStatusHandler != null) {
            netStatusHandler.unsubscribe(getContext());
        }
        if (reconnectHandler != null) {
            reconnectHandler.cancelHide();
        }
        if (uploadHandler != null) {
            uploadHandler.handler.removeCallbacks(uploadHandler.timeoutRunnable);
        }
        stateHolder.cancelPending();
        // Uses the same final workChangeHandler instance that was added on attach, so the removal
        // matches.
        NetworkHelper.INSTANCE.removeListener(workChangeHandler);
        super.onDetachedFromWindow();
    }

    /**
     * 避免在GamingLoadingController显示到隐藏之前，被其他人直接Hide掉
     */
    public List<GamingLoadingController.RunnableHolder> pendingTasks;

    /**
     * True while the full screen loading is showing; loading tasks are queued until it hides.
     */
    public boolean isLoading = true;

    /**
     * Records the loading state before the attach check. Queued tasks therefore still run, and the
     * back-key listener is still cleared, even while the view is detached.
     */
    @OnEventTarget("on_loading_status_change")
    public void on(final GamingLoadingController.ShowState event) {
        isLoading = event.visible;
        if (!isLoading && pendingTasks != null && !pendingTasks.isEmpty()) {
            // isLoading is already false at this point. A holder posted from inside one of these
            // actions therefore runs directly instead of being appended to the list being
            // iterated. The list is cleared afterwards so each task runs once.
            for (final GamingLoadingController.RunnableHolder rh : pendingTasks) {
                rh.action.run();
            }
            pendingTasks.clear();
        }
        // The pending back-key listener is cleared each time the loading shows.
        if (event.visible) BackKeyState.pendingListener = null;
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        // The loading controller is only created once the view is attached.
        if (loadingHandler == null) {
            loadingHandler = new GamingLoadingController();
        }
        loadingHandler.showLoading(this, event);
        // When loading hides, any reconnect overlay is hidden with it.
        if (reconnectHandler != null && !event.visible) {
            reconnectHandler.hideView();
        }
    }

    /**
     * isLoading starts true, so holders posted before the first ShowState are queued rather than
     * run.
     */
    @OnEventTarget("on_loading_status_change")
    public void on(final GamingLoadingController.RunnableHolder holder) {
        // run now, or defer until the full screen loading hides
        if (isLoading) {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(holder);
        } else {
            holder.action.run();
        }
    }

    /**
     * Counts 1512 codes across calls. The first three just stop the runtime. On the fourth the
     * count becomes 4, which is greater than 3, so a quit dialog is shown instead.
     */
    public int retryCount = 0;

    /**
     * Only when a current request exists and is not the user's own game does it stop the state
     * controller and offer quit or reconnect. Otherwise it reports failure 1709 at once with an
     * empty message.
     */
    private void onTVCodeInvalid(final NotifyRequestCallback requestCallback, final QuitClickListener quitListener,
            final GamingSession runtime, final Context context, final NotifyDialogView view) {
        if (runtime.getCurrentRequest() != null && !runtime.getCurrentRequest().isPlayingMyGame()) {
            runtime.getStateController().stop();

            final String message = context.getString(R.string.gaming_live_token_expire);
            QuitPanel.QuitDialogData listener = new QuitPanel.QuitDialogData(message, null);
            listener.setCancel(R.string.gaming_quit, quitListener);
            // Reconnect fetches a LiveTicketResp. requestCallback is passed both as the error
            // handler of the request and as the target of the invalid-ticket failure.
            listener.setSure(R.string.gaming_reconnect, v -> SimpleHttp.getInstance().request(LiveTicketResp.class, resp -> {
                // Both the room id and the ticket must be non-empty. Only then is the new ticket
                // stored on the current request before the runtime is stopped.
                if (resp.getRoomId() != null && !TextUtils.isEmpty(resp.getRoomId()) && !TextUtils.isEmpty(resp.getLiveTicket())) {
                    runtime.getCurrentRequest().liveTicket = resp.getLiveTicket();
                    runtime.stop();
                } else {
                    requestCallback.onFailure(1709, LogUtils.newBuilder("invalid ticket").append(resp.getRoomId()).append(resp.getLiveTicket()).toString());
                }
            }, requestCallback));
            view.on(listener);
        } else {
            requestCallback.onFailure(1709, "");
        }
    }
    
    /**
     * Its pending work is cancelled in onDetachedFromWindow.
     */
    public final FreeTimeBall stateHolder = new FreeTimeBall();

    /**
     * Takes a View so it fits the click-handler slot of the 1208 dialog. It only posts a
     * DeviceInfo event on the bus, which on(DeviceInfo) handles.
     */
    public static void postFreePcEvent(final View v) {
        ((BusRegistry) BusHolder.bus).post(new DeviceInfo("free_pc", false, true));
    }

    /**
     * Returns without showing or reporting anything for codes 400 and 402, for a context that is
     * not an Activity, for a finishing activity, or for a detached view.
     */
    public final void showQuitReason(int code, @Nullable final Context context, @Nullable final NotifyDialogView view) {
        Logger2.debug("NotifyDialogView", "code: " + code);
        if (code == 400 || code == 402) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing() || !ViewCompat.isAttachedToWindow(view)) {
            return;
        }
        final QuitClickListener quitListener = new QuitClickListener(ActivityUtils.requireRuntime(context), (Activity) context);
        QuitPanel.QuitDialogData confirmDialogParams;
        final GamingSession runtime = ActivityUtils.requireRuntime(context);
        switch (code) {
            // Shows nothing, but the code still falls through to reportQuitReason.
            case 0:
                break;

            case 1512: {
                if (++retryCount > 3) {
                    confirmDialogParams = new QuitPanel.QuitDialogData(context.getString(
                            R.string.gaming_quit_reason_unknown, code), quitListener);
                    confirmDialogParams.immediate = true;
                    view.on(confirmDialogParams);
                    // Rewrites the code so the report below records 1501 instead of 1512.
                    code = 1501;
                } else {
                    runtime.stop();
                }
                break;
            }
            case 509: {
                // Only a cloud PC request gets the restart overlay. Everything else, including a
                // missing request, gets the generic dialog.
                if (runtime.getCurrentRequest() != null && runtime.getCurrentRequest().isCloudPc()) {
                    view.on(new ReconnectOverlay.ReconnectState(R.string.gaming_quit_reason_cloud_pc_restart));
                } else {
                    confirmDialogParams = new QuitPanel.QuitDialogData(context.getString(
                            R.string.gaming_quit_reason_unknown, code), quitListener);
                    confirmDialogParams.immediate = true;
                    view.on(confirmDialogParams);
                }
                break;
            }
            case 1236: {
                view.on(new ReconnectOverlay.ReconnectState(R.string.gaming_quit_reason_cloud_pc_restart));
                break;
            }
            case 403:
            case 1213: {
                confirmDialogParams = new QuitPanel.QuitDialogData(
                        R.string.gaming_quit_reason_timeout, quitListener);
                confirmDialogParams.immediate = true;
                view.on(confirmDialogParams);
                break;
            }
            case 2001: {
                confirmDialogParams = new QuitPanel.QuitDialogData(R.string.gaming_quit_reason_switch, quitListener);
                confirmDialogParams.immediate = true;
                view.on(confirmDialogParams);
                break;
            }
            case 2008: {
                confirmDialogParams = new QuitPanel.QuitDialogData(
                        R.string.gaming_play_other_game_while_room_close, quitListener);
                confirmDialogParams.immediate = true;
                view.on(confirmDialogParams);
                break;
            }
            case 1002: {
                // Posted through the runtime instead of being shown inline. showIdleQuitTip then
                // shows the dialog on this view.
                runtime.postTask(() -> showIdleQuitTip(quitListener));
                break;
            }
            // Posts GameClosedEvent before closing, so listeners see it while the page still exists.
            case 2009: {
                ((BusRegistry) BusHolder.bus).post(new GameClosedEvent());
                // quitListener.activity is the activity built from context above. Passing null as
                // the view has no effect, because closeActivity ignores that argument.
                closeActivity(quitListener.activity, null);
                break;
            }
            case 2013: {
                // Closes the page without posting GameClosedEvent, unlike 2009.
                closeActivity(quitListener.activity, view);
                break;
            }
            case 1208: {
                // A four-string dialog: postFreePcEvent is bound to one button and quitListener to
                // the other.
                confirmDialogParams = new QuitPanel.QuitDialogData(
                        AppServices.getContext().getString(R.string.gaming_payment_title_today_no_time),
                        AppServices.getContext().getString(R.string.gaming_payment_sure_charge_first),
                        AppServices.getContext().getString(R.string.gaming_payment_msg_free),
                        AppServices.getContext().getString(R.string.gaming_payment_quit_game),
                        NotifyDialogView::postFreePcEvent, quitListener);
                confirmDialogParams.immediate = true;
                //云电脑免费已用尽
                view.on(confirmDialogParams);
                break;
            }
            case 2012:
                // The free-time-limit overlay needs the game code of the current request. Without
                // a request, the generic dialog is used instead.
                if (runtime.getCurrentRequest() != null) {
                    final String gameCode = runtime.getCurrentRequest().gameCode;
                    view.on(new FreeTimeLimitHandler.FreeTimeLimitEvent(gameCode, quitListener));
                } else {
                    confirmDialogParams =
                            new QuitPanel.QuitDialogData(context.getString(
                                    R.string.gaming_quit_reason_unknown, code),
                                    quitListener);
                    confirmDialogParams.immediate = true;
                    view.on(confirmDialogParams);
                }
                break;
            //直播token失效
            case 1709: {
                // The callback carries this view, the context, the quit listener, the runtime and
                // the code. Returning here means this call does not report 1709.
                onTVCodeInvalid(new NotifyRequestCallback(this, view, context, quitListener, runtime, code),
                        quitListener, runtime, context, view);
                return;
            }
            default:
                // The code is formatted into the unknown-reason text. For example, code 4321 shows
                // that text with 4321 filled in.
                confirmDialogParams = new QuitPanel.QuitDialogData(context.getString(
                        R.string.gaming_quit_reason_unknown, code), quitListener);
                confirmDialogParams.immediate = true;
                view.on(confirmDialogParams);
                break;
        }
        // Runs for every case that breaks out of the switch, with the code as it stands after any
        // rewrite.
        reportQuitReason(runtime, code);
    }

    /**
     * Always shows the dialog on this view, unlike showQuitReason, which shows on the view it is
     * given.
     */
    public void showIdleQuitTip(final View.OnClickListener callback) {
        final QuitPanel.QuitDialogData confirmDialogParams = new QuitPanel.QuitDialogData(
                R.string.gaming_idle_quit_game_tip, callback);
        confirmDialogParams.immediate = true;
        on(confirmDialogParams);
    }

    /**
     * The text always uses 1709, while the report uses the code argument.
     */
    public void onLiveTicketFailed(final NotifyDialogView view, final Context context, final View.OnClickListener listener,
            final GamingSession runtime, final int code, final int errorCode, final String message) {
        final QuitPanel.QuitDialogData confirmDialogParams = new QuitPanel.QuitDialogData(
                context.getString(R.string.gaming_quit_reason_unknown, 1709), listener);
        confirmDialogParams.immediate = true;
        view.on(confirmDialogParams);
        reportQuitReason(runtime, code);
    }
    
    /**
     * Region and device fields are added only when a current request exists. Otherwise an empty
     * map is reported along with the code.
     */
    public final void reportQuitReason(final GamingSession runtime, final int code) {
        final HashMap<String, String> params = new HashMap<>();
        if (runtime.getCurrentRequest() != null) {
            params.put("region", runtime.getCurrentRequest().region);
            params.put("region_name", runtime.getCurrentRequest().regionName);
            params.put("device_type", DevicesUtils.getDeviceDescription());
        }
        ((ReporterImpl) AppServices.getReporter()).reportClientError(code, params);
    }

    /**
     * Ignores empty messages and detached views. Only toasts flagged for in-game display are
     * shown.
     */
    @OnEventTarget("logic toast in game")
    public void on(@NonNull final ResponseToast responseToast) {
        // 这里是逻辑toast
        if (TextUtils.isEmpty(responseToast.getMsg())) {
            return;
        }
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (responseToast.isToastInGame()) {
            ActivityUtils.showToastText(responseToast.getMsg());
        }
    }

    /**
     * The context must be an Activity, because the cast throws otherwise. A finishing activity is
     * left alone, so the page is not finished twice.
     */
    public static void closeActivity(final Context context, final View v) {
        final Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        ActivityUtils.finishGamePage(activity);
    }

    /**
     * Final, so the same instance is added on attach and removed on detach.
     */
    public final NewWorkChangeHandler workChangeHandler = new NewWorkChangeHandler();

    /**
     * Builds a pay URL from the web host plus "#/pay?paytype=" + key + "&referrer=run&from=m" +
     * platform. It then opens it in an activity class loaded by name.
     */
    @OnEventTarget("on_change")
    public void on(final DeviceInfo event) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (getContext() instanceof Activity) {
            try {
                final Activity activity = (Activity) getContext();
                final Intent intent = new Intent(activity, Class.forName("com.netease.ncg.hex.a2"));
                // Called before ApiConfig.current is read to build the URL.
                AppServices.ensureInitialized();
                intent.putExtra("URL", ApiConfig.current.webHost + "#/pay?paytype=" + event.key
                        + "&referrer=run&from=m" + event.platform);
                activity.startActivity(intent);
                // When enabled is set, the game page is finished right after the pay page is
                // started.
                if (event.enabled) {
                    ActivityUtils.finishGamePage(activity);
                }
            } catch (ClassNotFoundException e) {
                // pay page not available, nothing to open
            }
        }
    }

    /**
     * Acts only when the panel view exists. It removes the cancelled dialog data from the queue
     * and dismisses the current dialog only if it is that same object.
     */
    @OnEventTarget("on_dialog_cancel")
    public void on(final QuitPanel.DialogHolder event) {
        final QuitPanel panel = quitDialog;
        if (panel != null) {
            final QuitPanel.QuitDialogData params = event.dialog;
            if (panel.panelView != null) {
                panel.queue.remove(params);
                final QuitPanel.QuitDialogData current = panel.pendingDialog;
                if (current != null && current == params) {
                    panel.dismissCurrent();
                }
            }
        }
    }

    /**
     * The upload handler is created on the first event, using the room info from the runtime.
     */
    @OnEventTarget("on_upload_event")
    public void on(final UploadHandler.UploadEvent event) {
        if (uploadHandler == null) {
            uploadHandler = new UploadHandler(this, ActivityUtils.requireRuntime(getContext()).getRoomInfo(), 0);
        }
        uploadHandler.updateStatus(event);
    }

    /**
     * Handled only when the view is attached and either the tip is being hidden or no quit dialog
     * is showing. For example, a visible tip while a quit dialog is up gives handled false.
     * onConfirm is still invoked with that result.
     */
    @OnEventTarget("on_user_idle_tip")
    public void on(final UserIdleTipHandler.TipEvent event) {
        final QuitPanel panel = quitDialog;
        boolean handled = false;
        final boolean dialogShowing = panel != null && panel.isShowing();
        if (ViewCompat.isAttachedToWindow(this) && (!event.visible || !dialogShowing)) {
            handled = true;
        }
        if (handled) {
            if (userIdleTipHandler == null) {
                userIdleTipHandler = new UserIdleTipHandler(this);
            }
            userIdleTipHandler.updateTip(event);
            // A persistent tip escalates into the 1002 idle quit path.
            if (event.persistent) {
                showQuitReason(1002, getContext(), this);
            }
        }
        if (event.onConfirm != null) {
            event.onConfirm.invoke(handled);
        }
    }

    @OnEventTarget("on_free_time_limit")
    public void on(final FreeTimeLimitHandler.FreeTimeLimitEvent event) {
        if (freeTimeLimitHandler == null) {
            freeTimeLimitHandler = new FreeTimeLimitHandler(this);
        }
        freeTimeLimitHandler.show(event);
    }

    /**
     * Skipped while detached or while a quit dialog is showing, so the reminder never stacks on a
     * quit prompt.
     */
    @OnEventTarget("on_mini_mobile_network_remind_event")
    public void on(final MiniMobileNetworkRemindHandler.MiniNetworkRemindEvent event) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }
        if (miniMobileNetworkRemindHandler == null) {
            miniMobileNetworkRemindHandler = new MiniMobileNetworkRemindHandler(this);
        }
        miniMobileNetworkRemindHandler.show(event);
    }

    /**
     * Same guards as the mini network reminder. The handler then fetches the coupon corner mark
     * for the event.
     */
    @OnEventTarget("on_mobile_hang_out_event")
    public void on(final MobileHangUpHandler.HangUpEvent event) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }
        if (mobileHangUpHandler == null) {
            mobileHangUpHandler = new MobileHangUpHandler(this);
        }
        mobileHangUpHandler.fetchCouponCornerMark(event);
    }

    @OnEventTarget("on_net_poor")
    public void on(final NetPoorHandler.ActionEvent event) {
        if (netPoorHandler == null) {
            netPoorHandler = new NetPoorHandler(this);
        }
        netPoorHandler.handleEvent(event);
    }

    /**
     * A newly created handler subscribes here, because onAttachedToWindow only subscribes a
     * handler that already exists.
     */
    @OnEventTarget("net_status_change")
    public void on(final NetStatusEvent event) {
        if (netStatusHandler == null) {
            (netStatusHandler = new NetStatView(getContext(), this)).subscribe(getContext());
        }
        netStatusHandler.setVisible(event.available);
    }

    /**
     * Ignored (only logged) while a quit dialog or the reconnect overlay is showing.
     */
    @OnEventTarget("on_close")
    public void on(final CloseData data) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (quitDialog == null || !quitDialog.isShowing()) {
            if (reconnectHandler == null || !reconnectHandler.isShowing()) {
                // Code 0 from an Activity finishes the page directly, without a dialog or a
                // report. A non-Activity context falls through to showQuitReason, which returns
                // early for it.
                if (data.code == 0 && getContext() instanceof Activity) {
                    final Activity activity = (Activity) getContext();
                    if (activity.isFinishing()) {
                        return;
                    }
                    ActivityUtils.finishGamePage(activity);
                    return;
                }
                showQuitReason(data.code, getContext(), this);
                return;
            }
        }
        Logger2.infoObjects("skipping close code:", data.code);
    }

    /**
     * Unlike on(CloseData), an error is not suppressed by a dialog that is already showing.
     * showQuitReason runs anyway, and on(QuitDialogData) then drops the new dialog.
     */
    @OnEventTarget("on_error")
    public void on(final ErrorData data) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        showQuitReason(data.code, getContext(), this);
    }

    @OnEventTarget("reconnect_status_change")
    public void on(final ReconnectOverlay.ReconnectState state) {
        if (reconnectHandler == null) {
            reconnectHandler = new ReconnectOverlay();
        }
        reconnectHandler.showReconnect(this, state);
    }

    /**
     * A new dialog is dropped while one is showing.
     */
    @OnEventTarget("on_quit_event")
    public void on(final QuitPanel.QuitDialogData params) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }
        if (quitDialog == null) {
            // inflate with this as root attaches the layout to this view and returns this view.
            // The panel is therefore built on this view, and only once.
            quitDialog = new QuitPanel(LayoutInflater.from(getContext()).inflate(R.layout.gaming_view_notify_quit, this));
        }
        quitDialog.show(params);
    }

}
