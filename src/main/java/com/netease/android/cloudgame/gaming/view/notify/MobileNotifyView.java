/*
 * Hosts the in-game notification layer that sits over the game view: quit dialogs, toasts, loading
 * and reconnect overlays, network prompts, idle tips, upload and video-save progress. It is an
 * event-bus subscriber, and each @OnEventTarget method lazily builds the helper object for its
 * kind of notice, then hands the event to it. Attaching to a window registers this view, the queue
 * helper and the stats overlay on the bus, starts the queue and privilege requests, and shows the
 * loading state; detaching undoes those registrations and cancels pending timers and animations.
 * Server close and error codes all pass through showQuitDialog, which picks a dialog or action per
 * code and then reports the code with the session's region details.
 */
package com.netease.android.cloudgame.gaming.view.notify;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloud.push.data.ResponseSupport1080;
import com.netease.android.cloud.push.data.ResponseToast;
import com.netease.android.cloud.push.data.ResponseTopToast;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.config.MiniConfig;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.ws.data.CloseData;
import com.netease.android.cloudgame.gaming.ws.data.ErrorData;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.ncg.hex.AccountService;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.BackKeyState;
import com.netease.ncg.hex.DeviceInfo;
import com.netease.ncg.hex.DialogViews;
import com.netease.ncg.hex.EventHub;
import com.netease.ncg.hex.EventHubImpl;
import com.netease.ncg.hex.FirstFrameEvent;
import com.netease.ncg.hex.FreeTimeBall;
import com.netease.ncg.hex.FullSpeedAnimatorListener;
import com.netease.ncg.hex.FullSpeedCancelClickListener;
import com.netease.ncg.hex.FullSpeedLayoutListener;
import com.netease.ncg.hex.FullSpeedSureClickListener;
import com.netease.ncg.hex.GameClosedEvent;
import com.netease.ncg.hex.GamingLoadingController;
import com.netease.ncg.hex.GamingRuntime;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.IntBooleanPair;
import com.netease.ncg.hex.MPayLauncher;
import com.netease.ncg.hex.MiniConfig2;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.NetStatView;
import com.netease.ncg.hex.NetworkHelper;
import com.netease.ncg.hex.NotifyCenter;
import com.netease.ncg.hex.NotifyClickListener;
import com.netease.ncg.hex.OnEventTarget;
import com.netease.ncg.hex.PaymentBallHandler;
import com.netease.ncg.hex.QuitPanel;
import com.netease.ncg.hex.QuitSwitchEvent;
import com.netease.ncg.hex.ReconnectOverlay;
import com.netease.ncg.hex.RefreshRequest;
import com.netease.ncg.hex.RtcReporter;
import com.netease.ncg.hex.RtcStatsOverlay;
import com.netease.ncg.hex.RuntimeEnv;
import com.netease.ncg.hex.ServiceLocator;
import com.netease.ncg.hex.DialogParams;
import com.netease.ncg.hex.WeakNetPresenter;

import java.util.HashMap;

public final class MobileNotifyView extends FrameLayout {

    @Nullable
    public LiteVideoTipsHandler liteVideoTipsHandler;
    @Nullable
    public UploadHandler uploadHandler;
    @Nullable
    public MiniDownloadGameHandler miniDownloadGameHandler;
    @Nullable
    public FreeTimeLimitHandler freeTimeLimitHandler;

    /**
     * Created in the constructor and kept for the view's lifetime; its flags are reset and its
     * session refreshed on every attach.
     */
    public final FreeTimeBall queueHandler;
    /**
     * Only created in the constructor when an account is logged in, so attach and detach
     * null-check it before registering or unregistering.
     */
    @Nullable
    public RtcStatsOverlay gameTipHandler;
    @Nullable
    public DialogViews netPoorDownloadView;
    @Nullable
    public GamingLoadingController loadingStatus;
    @Nullable
    public ReconnectOverlay reconnectStatus;
    @Nullable
    public QuitPanel quitView;
    @Nullable
    public NetPoorHandler netPoorHandler;
    @Nullable
    public UserIdleTipHandler userIdleTipHandler;
    @Nullable
    public MobileHangUpHandler mobileHangUpHandler;
    @Nullable
    public NotifyCenter centerToast;
    @Nullable
    public NetStatView netStatusDialog;
    @Nullable
    public MiniMobileNetworkRemindHandler miniMobileNetworkRemindHandler;
    /**
     * Created once in the constructor, added to the network helper on attach and removed on
     * detach.
     */
    public final NewWorkChangeHandler networkChangeHandler;
    /**
     * Replaced on every first-frame event; kept so that detach can remove it from the session's
     * RTC reporter.
     */
    public WeakNetPresenter weakNetRemindHandler;

    /**
     * Counts code-1512 closes for this view; it is only incremented, inside showQuitDialog.
     */
    public int retryCount;

    public MobileNotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        queueHandler = new FreeTimeBall();
        networkChangeHandler= new NewWorkChangeHandler();
        retryCount = 0;

        // The stats overlay exists only if the account was logged in when the view was built;
        // later logins do not create it.
        if (ServiceLocator.getService(AccountService.class).isLoggedIn()) {
            gameTipHandler = new RtcStatsOverlay(getContext(), this);
        }
    }

    /**
     * Codes 400 and 402 and a non-Activity context return before anything is shown or reported, as
     * does a finishing Activity or a detached thisView. Every other code falls through the switch
     * to the error report at the end, except 1002, which returns early. Dialogs are sent through
     * thisView.on(QuitDialogData), so they are dropped while a quit dialog is already showing.
     */
    public final void showQuitDialog(int code, @Nullable final Context ctx, @Nullable final MobileNotifyView thisView) {
        if (code == 400 || code == 402) return;
        if (!(ctx instanceof Activity)) return;
        if (((Activity) ctx).isFinishing() || !ViewCompat.isAttachedToWindow(thisView)) return;
        final NotifyClickListener clickListener = new NotifyClickListener(ctx);
        // The same listener serves as the default close action for most dialogs below.
        final android.view.View.OnClickListener finishOnClick = clickListener;
        final GamingRuntime session = GamingUtils.requireRuntime(ctx);
        switch (code) {
            case 0:
                // Code 0 shows nothing here but is still reported below.
                break;
            case 1002:
                // The idle tip is posted to the session's task queue and the method returns, so
                // code 1002 is never reported.
                session.postTask(() -> showIdleQuitTip(finishOnClick));
                return;
            case 1512: {
                //重试三次，如果3次失败就直接报错
                if(++retryCount>3){
                    code = 1501;
                    QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData(
                            ctx.getString(R.string.gaming_quit_reason_unknown, code), finishOnClick);
                    data.immediate = true;
                    thisView.on(data);
                }else{
                    session.stop();
                }
            }
            break;
            case 1208: {
                QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData();
                data.title = AppHolder.getContext().getString(R.string.gaming_continue_game_no_time);
                // The confirm button takes one of two routes, depending on whether the config
                // supports buying time.
                data.setSure(R.string.gaming_obtain_more_time, v -> {

                            // Without support for buying time, a mini-download event is raised
                            // whose callback finishes the game page unless the Activity is already
                            // finishing.
                            if (!MiniConfig.INSTANCE.isSupportTimeEnabled()) {
                                MiniDownloadGameHandler.MiniDownloadEvent miniDownloadEvent
                                    = new MiniDownloadGameHandler.MiniDownloadEvent(true, () -> {
                                    if (((Activity) ctx).isFinishing()) return kotlin.Unit.INSTANCE;
                                    GamingUtils.finishGamePage((Activity) ctx);
                                    return kotlin.Unit.INSTANCE;
                                });
                                thisView.on(miniDownloadEvent);
                            } else {
                                if (((Activity) ctx).isFinishing()) return;
                                // With support for buying time, the payment flow starts; its last
                                // callback runs the shared finish listener with a null view.
                                ServiceLocator.getService(MPayLauncher.class)
                                        .startPay(((Activity) ctx), null, () -> {}, () -> finishOnClick.onClick(null), -1);
                            }
                        });
                data.setCancel(R.string.common_cancel, finishOnClick);
                // The out-of-time dialog cannot be dismissed by tapping outside, so the user must
                // choose pay or cancel.
                data.dismissOnOutsideTap = false;
                data.immediate = true;
                thisView.on(data);
            }
            break;
            case 1213: {

                QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData(
                        R.string.gaming_quit_reason_timeout, finishOnClick);
                data.immediate = true;
                thisView.on(data);
            }
            break;
            case 403: {
                QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData(
                        R.string.gaming_quit_reason_timeout, finishOnClick);
                data.immediate = true;
                thisView.on(data);
            }
            break;
            case 2008:{
                QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData(
                        R.string.gaming_play_other_game_while_room_close, finishOnClick);
                data.immediate = true;
                thisView.on(data);
            }
            break;
            case 2001: {
                ((EventHubImpl) EventHub.bus).post(new QuitSwitchEvent());
                QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData(
                        R.string.gaming_quit_reason_switch, finishOnClick);
                data.immediate = true;
                thisView.on(data);
            }
            break;
            case 2009: {
                ((EventHubImpl) EventHub.bus).post(new GameClosedEvent());
                // Code 2009 finishes the page at once, with no dialog, after posting the closed
                // event.
                finishActivity(clickListener.context, null);
            }
            break;
            case 2006:
                QuitPanel.QuitDialogData data2006 = new QuitPanel.QuitDialogData(
                    "您的云手机体验资格已到期", "成为会员", "签到可领云手机体验资格\n或成为会员获得会员版云手机",
                    "取消", MobileNotifyView::openFreeLoseRenew, finishOnClick);
                data2006.immediate = true;
                thisView.on(data2006);
                break;
            case 2005:
                QuitPanel.QuitDialogData data = new QuitPanel.QuitDialogData(
                        "温馨提示",
                        "马上续费",
                        GamingUtils.highlightAll("您的会员已过期7天以上，已回收云手机\n续费会员可再次获得会员版云手机", "已过期7天以上"),
                        "取消",
                        MobileNotifyView::openVipRenew,
                        finishOnClick);
                data.immediate = true;
                thisView.on(data);
                break;
            default: {
                QuitPanel.QuitDialogData dialog = new QuitPanel.QuitDialogData(
                        ctx.getString(R.string.gaming_quit_reason_unknown, code), finishOnClick);
                dialog.immediate = true;
                thisView.on(dialog);
            } break;
        }
        HashMap map = new HashMap<>();
        // Region, region name and device type are only added when the session has a current
        // request; otherwise the report carries an empty map.
        if(session.getCurrentRequest() != null){
            map.put("region",session.getCurrentRequest().region);
            map.put("region_name",session.getCurrentRequest().regionName);
            map.put("device_type", DevicesUtils.getDeviceDescription());
        }
        ((ReporterImpl) AppHolder.getReporter()).reportClientError(code, map);
    }

    /**
     * Used as the 2006 dialog's confirm action; the event it posts reaches on(DeviceInfo) on the
     * bus.
     */
    public static void openFreeLoseRenew(View view) {
        ((EventHubImpl) EventHub.bus).post(new DeviceInfo("mobile_freelose", true, true));
    }

    /**
     * Used as the 2005 dialog's confirm action, in the same way as openFreeLoseRenew with a
     * different key.
     */
    public static void openVipRenew(View view) {
        ((EventHubImpl) EventHub.bus).post(new DeviceInfo("mobile_vipend", true, true));
    }

    /**
     * Runs as a posted session task for code 1002; it goes through on(QuitDialogData), so it shows
     * nothing if the view has since detached or another quit dialog is up.
     */
    public void showIdleQuitTip(android.view.View.OnClickListener finishOnClick) {
        final QuitPanel.QuitDialogData dialog = new QuitPanel.QuitDialogData(
                R.string.gaming_idle_quit_game_tip, finishOnClick);
        dialog.immediate = true;
        on(dialog);
    }

    @OnEventTarget(value = "first frame reach")
    public void on(FirstFrameEvent config) {
        final WeakNetPresenter presenter = new WeakNetPresenter(getContext(), this);
        weakNetRemindHandler = presenter;
        final Context context = getContext();
        presenter.handler
            .postDelayed(
                () -> presenter.register(context),
                MiniConfig2.INSTANCE.getInt("mini", "weak_net_remind_time", 10) * 1000L);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ((EventHubImpl) EventHub.bus).register(this);

        // The queue helper gets this container and the current session each time the view
        // attaches, and all five of its shown-flags are cleared so its tips can appear again.
        queueHandler.container = this;
        GamingRuntime session = GamingUtils.requireRuntime(getContext());
        queueHandler.session = session;
        queueHandler.flags.hasShownTip = false;
        queueHandler.flags.hasShownQueueTip = false;
        queueHandler.flags.hasShownRecharge = false;
        queueHandler.flags.hasShownExpire = false;
        queueHandler.flags.hasShownWarn = false;
        // The queue refresh only runs when the session has a request with a non-empty token. PC
        // mode fetches game details from the games API, and other modes fetch recharge data and
        // then refresh the time.
        if (session != null && session.getCurrentRequest() != null
                && !TextUtils.isEmpty(queueHandler.session.getCurrentRequest().token)) {
            if (queueHandler.isPcMode()) {
                RefreshRequest request = new RefreshRequest(queueHandler,
                                                            RuntimeEnv.formatApiUrl(
                                                                "/api/v2/games/%s", queueHandler.session.getCurrentRequest().gameCode));
                SimpleHttp.instance.executeOnPool(request);
            } else {
                queueHandler.fetchRecharge(() -> queueHandler.refreshTime());
            }
        }
        ((EventHubImpl) EventHub.bus).register(queueHandler);
        {
            // The user's queue-privilege values are requested on every attach, whether or not
            // there is a token.
            PaymentBallHandler request = new PaymentBallHandler(queueHandler,
                                                                RuntimeEnv.formatApiUrl(
                                                                    "/api/v2/user_values?need_keys=%s", "user_queue_privilege_dict"));
            SimpleHttp.instance.executeOnPool(request);
        }
        NetworkHelper.INSTANCE.addListener(networkChangeHandler);
        if (gameTipHandler != null) {
            ((RtcReporter) GamingUtils.requireRuntime(getContext()).getReporter()).addListener(gameTipHandler);
            ((EventHubImpl) EventHub.bus).register(gameTipHandler);
        }
        // A net-status dialog built before this attach is subscribed again, to balance the
        // unsubscribe done on detach.
        if (netStatusDialog != null) {
            netStatusDialog.subscribe(getContext());
        }

        // Every attach begins by showing the loading state.
        on(new GamingLoadingController.ShowState(true));
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventHubImpl) EventHub.bus).unregister(this);
        if (gameTipHandler != null) {
            ((RtcReporter) GamingUtils.requireRuntime(getContext()).getReporter()).removeListener(gameTipHandler);
            ((EventHubImpl) EventHub.bus).unregister(gameTipHandler);
        }
        if (netStatusDialog != null) {
            netStatusDialog.unsubscribe(getContext());
        }
        if (reconnectStatus != null) {
            reconnectStatus.cancelHide();
        }

        if (uploadHandler != null) {
            uploadHandler.handler.removeCallbacks(uploadHandler.timeoutRunnable);
        }

        queueHandler.cancelPending();
        ((EventHubImpl) EventHub.bus).unregister(queueHandler);

        NetworkHelper.INSTANCE.removeListener(networkChangeHandler);

        if(weakNetRemindHandler!=null){
            ((RtcReporter) GamingUtils.requireRuntime(getContext()).getReporter()).removeListener(weakNetRemindHandler);
        }

        // Cancelling the running fade stops its listener from acting on the full-speed prompt
        // after detach.
        if (netPoorDownloadView != null && netPoorDownloadView.container != null) {
            netPoorDownloadView.container.animate().cancel();
        }

        super.onDetachedFromWindow();
    }

    @OnEventTarget(value = "net poor full speed download")
    public void on(DialogViews.KeyTimestamp tip) {
        if (TextUtils.isEmpty(tip.key) || tip.timestamp <= 0L) return;
        if (netPoorDownloadView == null) {
            netPoorDownloadView = new DialogViews();
        }
        DialogViews views = netPoorDownloadView;
        if (!ViewCompat.isAttachedToWindow(this) || TextUtils.isEmpty(tip.key)) return;
        if (views.container == null) {
            Context context = getContext();
            // Orientation is read only when the layout is first inflated; later calls reuse that
            // layout even if the orientation changes.
            boolean portrait = false;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    Configuration configuration = resources.getConfiguration();
                    portrait = configuration != null
                            && configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
                }
            }
            int layoutRes = portrait ? R.layout.gaming_notify_net_poor_full_speed_download_port
                    : R.layout.gaming_notify_net_poor_full_speed_download;
            // Inflating with this as root attaches the layout to this view and returns this view,
            // so the lookups below search the whole notification layer.
            View view = LayoutInflater.from(getContext()).inflate(layoutRes, this);
            views.container = (LinearLayout) view.findViewById(R.id.gaming_notify_net_poor_full_speed_download_layout);
            views.titleView = (TextView) view.findViewById(R.id.gaming_notify_net_poor_full_speed_download_text);
            views.confirmButton = (Button) view.findViewById(R.id.gaming_notify_net_poor_full_speed_download_sure_btn);
            views.cancelButton = (Button) view.findViewById(R.id.gaming_notify_net_poor_full_speed_download_cancel_btn);
            view.getViewTreeObserver().addOnGlobalLayoutListener(new FullSpeedLayoutListener(view));
        }
        // the fade-out takes the last 2 seconds of the display time
        long startDelay = Math.max(0L, tip.timestamp - 2000L);
        if (views.titleView != null) {
            views.titleView.setText(tip.key);
        }
        // Visibility and alpha are restored before each run, because the previous fade ends at
        // alpha 0.
        views.container.setVisibility(View.VISIBLE);
        views.container.setAlpha(1.0F);
        views.titleView.setFocusable(false);
        views.titleView.setClickable(false);
        views.container.animate().alpha(0.0F).setDuration(2000L).setStartDelay(startDelay)
                .setListener(new FullSpeedAnimatorListener(views)).start();
        views.confirmButton.setOnClickListener(FullSpeedSureClickListener.INSTANCE);
        views.cancelButton.setOnClickListener(new FullSpeedCancelClickListener(views));
    }

    /**
     * ctx must be an Activity, because it is cast without a check; the view argument is unused,
     * which lets the method match a click-listener shape.
     */
    public static void finishActivity(Context ctx, View view) {
        if (((Activity) ctx).isFinishing()) return;
        GamingUtils.finishGamePage(((Activity) ctx));
    }

    @OnEventTarget(value = "logic center toast in game")
    public void on(ResponseSupport1080 support) {
        if (!TextUtils.isEmpty(support.getMsg()) && support.getDurationMs() > 0
                && (support.isToastInGame() || support.isToastInApp())) {
            on(new NotifyCenter.Notice(support.getMsg(), support.getDurationMs()));
        }
    }

    @OnEventTarget(value = "logic toast in game")
    public void on(ResponseToast toast) {
        if (TextUtils.isEmpty(toast.getMsg())) return;
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if (toast.isToastInGame()) {
            GamingUtils.showToastText(toast.getMsg());
        }
    }

    @OnEventTarget(value = "logic top toast in game")
    public void on(ResponseTopToast toast) {
        if (TextUtils.isEmpty(toast.getMsg()) || toast.getDurationMs() <= 0) return;
        if (toast.isToastInGame() || toast.isToastInApp()){
            if(MiniConfig2.INSTANCE.isFreeGuidedPayToastEnabled() && toast.getBusinessType() == 4 && toast.getBusinessExhaustedType() == 1){
                return;
            }
            if(MiniConfig2.INSTANCE.isVipTimeGuidedPayToastEnabled() && toast.getBusinessType() == 4 && toast.getBusinessExhaustedType() == 3){
                return;
            }
            if(MiniConfig2.INSTANCE.isMemberGuidedPayToastEnabled() && toast.getBusinessType() == 3 && toast.getBusinessExhaustedType() == 2){
                return;
            }

            ((EventHubImpl) EventHub.bus).post(new DialogParams(toast.getMsg(), toast.getDurationMs()));
        }
    }

    @OnEventTarget(value = "on_free_time_limit")
    public void on(FreeTimeLimitHandler.FreeTimeLimitEvent event) {
        // The free-time-limit helper is created on the first event and reused after that.
        if (freeTimeLimitHandler == null) {
            freeTimeLimitHandler = new FreeTimeLimitHandler(this);
        }
        freeTimeLimitHandler.show(event);
    }

    @OnEventTarget(value = "on_mini_download_game_event")
    public void on(MiniDownloadGameHandler.MiniDownloadEvent event) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if (quitView != null && quitView.isShowing()) return;

        if (miniDownloadGameHandler == null) {
            miniDownloadGameHandler = new MiniDownloadGameHandler(this);
        }
        miniDownloadGameHandler.show(event);
    }

    @OnEventTarget(value = "on_mini_mobile_network_remind_event")
    public void on(MiniMobileNetworkRemindHandler.MiniNetworkRemindEvent event) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if (quitView != null && quitView.isShowing()) return;

        if (miniMobileNetworkRemindHandler == null) {
            miniMobileNetworkRemindHandler = new MiniMobileNetworkRemindHandler(this);
        }
        miniMobileNetworkRemindHandler.show(event);
    }

    @OnEventTarget(value = "on_mobile_hang_out_event")
    public void on(MobileHangUpHandler.HangUpEvent event) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if (quitView != null && quitView.isShowing()) return;

        if (mobileHangUpHandler == null) {
            mobileHangUpHandler = new MobileHangUpHandler(this);
        }
        mobileHangUpHandler.fetchCouponCornerMark(event);
    }

    @OnEventTarget(value = "on_net_poor")
    public void on(NetPoorHandler.ActionEvent event) {
        if (netPoorHandler == null) {
            netPoorHandler = new NetPoorHandler(this);
        }
        netPoorHandler.handleEvent(event);
    }

    @OnEventTarget(value = "net_status_change")
    public void on(NotifyDialogView.NetStatusEvent event) {
        if (netStatusDialog == null) {
            netStatusDialog = new NetStatView(getContext(), this);
            netStatusDialog.subscribe(getContext());
        }
        netStatusDialog.setVisible(event.available);
    }

    @OnEventTarget(value = "on_close")
    public void on(CloseData data) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if ((quitView != null && quitView.isShowing() || reconnectStatus != null && reconnectStatus.isShowing())) {
            NcgLogger.verboseObjects("skipping close code:", data.code);
            return;
        }
        if (data.code == 0 && getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) return;
            GamingUtils.finishGamePage(((Activity) getContext()));
        } else {
            showQuitDialog(data.code, getContext(), this);
        }
    }

    @OnEventTarget(value = "on_center_toast")
    public void on(NotifyCenter.Notice event) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if (centerToast == null) {
            centerToast = new NotifyCenter();
        }
        centerToast.show(event, this);
    }

    @OnEventTarget(value = "on_error")
    public void on(ErrorData data) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        showQuitDialog(data.code, getContext(), this);
    }

    @OnEventTarget(value = "on_change")
    public void on(DeviceInfo data) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        Activity activity = GamingUtils.findActivityFromView(this);
        if(activity!=null) {
            ServiceLocator.getService(MPayLauncher.class).startPay(activity, null, null, null, -1);
            if (data.enabled) {
                GamingUtils.finishGamePage(activity);
            }
        }
    }

    @OnEventTarget(value = "reconnect_status_change")
    public void on(ReconnectOverlay.ReconnectState event) {
        if (reconnectStatus == null) {
            reconnectStatus = new ReconnectOverlay();
        }
        reconnectStatus.showReconnect(this, event);
    }

    @OnEventTarget(value = "on_quit_event")
    public void on(QuitPanel.QuitDialogData data) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if (quitView != null && quitView.isShowing()) return;

        if (quitView == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gaming_view_notify_quit, this);
            quitView = new QuitPanel(view);
        }
        quitView.show(data);
    }

    @OnEventTarget(value = "on_loading_status_change")
    public void on(GamingLoadingController.ShowState event) {
        // The pending back-key listener is cleared whenever loading becomes visible, even if the
        // view is detached and nothing is shown.
        if (event.visible) {
            BackKeyState.pendingListener = null;
        }
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if (loadingStatus == null) {
            loadingStatus = new GamingLoadingController();
        }
        loadingStatus.showLoading(this, event);
    }


    @OnEventTarget(value = "on_user_idle_tip")
    public void on(UserIdleTipHandler.TipEvent event) {
        boolean quitDialogShowing = quitView != null && quitView.isShowing();
        // 会显示
        boolean willShow = ViewCompat.isAttachedToWindow(this) && (!event.visible || !quitDialogShowing);

        if (willShow) {
            if (userIdleTipHandler == null) {
                userIdleTipHandler = new UserIdleTipHandler(this);
            }
            userIdleTipHandler.updateTip(event);

            if (event.persistent) {
                showQuitDialog(1002, getContext(), this);
            }
        }
        if (event.onConfirm != null) {
            event.onConfirm.invoke(willShow);
        }
    }

    @OnEventTarget(value = "on_lite_video_save_event")
    public void on(IntBooleanPair event) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        if (quitView != null && quitView.isShowing()) return;

        if (liteVideoTipsHandler == null) {
            liteVideoTipsHandler = new LiteVideoTipsHandler(this);
        }
        LiteVideoTipsHandler handler = liteVideoTipsHandler;
        if (!event.enabled) {
            handler.setShown(false);
            handler.binding.rootView.setVisibility(View.GONE);
        } else {
            // Visibility is only restored on the first enabled event after hiding, so repeated
            // progress updates only change the text.
            if (!handler.getShown()) {
                ViewGroup root = handler.binding.rootView;
                if (root.getVisibility() == View.INVISIBLE || root.getVisibility() == View.GONE) {
                    root.setVisibility(View.VISIBLE);
                }
            }
            handler.setShown(true);
            int progress = event.code;
            TextView text = handler.binding.labelView;
            text.setText(CGApp.getApp().getString(R.string.gaming_lite_video_save_progress, progress));
        }
    }

    @OnEventTarget(value = "on_upload_event")
    public void on(UploadHandler.UploadEvent event) {
        // The upload helper is bound to the room info that exists at the first upload event and is
        // reused for later ones.
        if (uploadHandler == null) {
            uploadHandler = new UploadHandler(this, GamingUtils.requireRuntime(getContext()).getRoomInfo(), 0);
        }
        uploadHandler.updateStatus(event);
    }

    @OnEventTarget(value = "on_dialog_cancel")
    public void on(QuitPanel.DialogHolder event) {
        if (quitView == null) return;

        QuitPanel.QuitDialogData dialog = event.dialog;
        if (quitView.panelView != null) {
            quitView.queue.remove(dialog);
            QuitPanel.QuitDialogData current = quitView.pendingDialog;
            if (current != null && current == dialog) {
                quitView.dismissCurrent();
            }
        }
    }

}
