/*
 * Runs an in-game floating menu layered inside a host FrameLayout and reacts to bus events
 * delivered through the @EventSubscribe methods. Ball taps show or hide the menu panel, and the
 * other events lazily create and add a popup web view, a key selector or a plan selector to the
 * same container. Showing the panel registers FloatingViewHandler for frame stats, and hiding it
 * unregisters the handler, restarts the runtime and re-attaches the ball. MenuHandler holds the
 * switch views and the fps and microphone state, with flags persisted in the
 * "gaming_keyboard_shortcut" and "mobile_gaming_keyboard_shortcut" preferences and the static
 * GamingUtils.menuNewCache.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.netease.android.cloud.push.data.ResponsePlayingPopupTime;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.commonui.view.SwitchButton;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.GamePayActivity;
import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.IRtcReporter;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.net.CommonSettingResponse;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.android.cloudgame.gaming.net.KeyMappingResponse;
import com.netease.android.cloudgame.gaming.view.menu.BallView;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;
import com.netease.android.cloudgame.gaming.view.menu.MenuQualityView;
import com.netease.android.cloudgame.gaming.view.menu.PlaceHolderKeyView;
import com.netease.android.cloudgame.gaming.view.notify.NotifyDialogView;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.web.NWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Not a View itself: every overlay it manages is added as a child of container, so later additions
 * are drawn above earlier ones unless bringToFront is called.
 */
public final class GamingFloatingMenu {
    @Nullable
    public View floatingView;
    @Nullable
    public NWebView webView;
    public MenuQualityView qualityView;
    public KeySelectorView keySelectorView;
    public PlanSelectorView planSelectorView;
    /**
     * Registered with the RtcReporter only while the panel is shown, so frame stats stop arriving
     * once the menu is hidden.
     */
    public final FloatingViewHandler viewHandler = new FloatingViewHandler();
    /**
     * Created on the first PaymentEvent and then kept, so a later payAli request can cancel the
     * task still held in aliPayTask.
     */
    public PcPaymentHandler paymentHandler = null;
    public final MenuHandler menuHandler = new MenuHandler();
    /**
     * Set true by the fragment stop event and false by resume; while true, back presses are
     * ignored and no quit dialog is shown.
     */
    public boolean paused = false;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final BallView.FloatingHandler floatingHandler;
    /**
     * Resolved once from the constructor context; later calls such as finishHostActivity resolve
     * the runtime again from the container's context instead.
     */
    public final GamingRuntime runtimeHost;

    public GamingFloatingMenu(@NonNull FrameLayout container, @NonNull Context context) {
        this.container = container;
        this.floatingHandler = new BallView.FloatingHandler();
        this.runtimeHost = GamingUtils.requireRuntime(context);
    }

    /**
     * Does nothing unless the container's context is an Activity; finish is posted through the
     * runtime's task queue, so the activity closes after the current work rather than inside the
     * click handler.
     */
    public static void finishHostActivity(GamingFloatingMenu self) {
        if (self.container.getContext() instanceof Activity) {
            GamingUtils.requireRuntime(self.container.getContext()).postTask(
                    ((Activity) self.container.getContext())::finish);
        }
    }

    /**
     * Only View.VISIBLE counts as showing, so INVISIBLE and GONE both unregister the frame
     * listener, call runtimeHost.start() and refresh the ball. The close view is marked selected
     * on every call, whichever way it goes.
     */
    public final void setFloatingVisibility(int visibility) {
        View view = floatingView;
        if (view != null) {
            view.setVisibility(visibility);
        }
        GamingRuntime runtime = runtimeHost;
        if (visibility == View.VISIBLE) {
            if (runtime != null) {
                IRtcReporter reporter = runtime.getReporter();
                ((RtcReporter) reporter).addListener(viewHandler);
            }
        } else if (runtime != null) {
            IRtcReporter reporter = runtime.getReporter();
            ((RtcReporter) reporter).removeListener(viewHandler);
            // Every hide calls start() on the runtime, including repeated hides while already
            // hidden.
            runtimeHost.start();
        }
        View closeView = viewHandler.closeView;
        if (closeView != null) {
            closeView.setSelected(true);
        }
        // Runs after the listener change so the ball reappears only once the panel is hidden.
        if (visibility != View.VISIBLE) {
            // update ball state after closing menu
            refreshBallState();
        }
    }

    /**
     * Re-attaches the ball to the container, then sets its "new" tag from the cached menu_new
     * flag. On the first read with no stored value, the preference default true shows the tag;
     * once a ball drag writes false, the tag stays hidden.
     */
    public final void refreshBallState() {
        floatingHandler.attach(container);
        Context context = container.getContext();
        Boolean cached = GamingUtils.menuNewCache;
        boolean tagVisible;
        // The cache is static, so after one read every instance skips the preference lookup; if
        // there is no context and no cache, the tag is hidden and nothing is cached.
        if (cached != null) {
            tagVisible = cached;
        } else if (context == null) {
            tagVisible = false;
        } else {
            // cache the "menu_new" flag on first read
            GamingUtils.menuNewCache = context.getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                    .getBoolean("menu_new", true);
            tagVisible = GamingUtils.menuNewCache;
        }
        floatingHandler.setTagVisible(tagVisible);
    }

    /**
     * Pushes server settings into the menu switches, the global event bus and the static
     * ViewUtils2 fields. When showNetwork is false, the switch is unchecked but no event is
     * posted, so an overlay already shown by an earlier event is not hidden here.
     */
    public final void applySettings(@NonNull CommonSettingResponse settings) {
        MenuHandler handler = this.menuHandler;
        SwitchButton networkSwitch = handler.networkSwitch;
        if (networkSwitch != null) {
            networkSwitch.setChecked(settings.showNetwork);
        }
        if (settings.showNetwork) {
            ((EventPosterImpl) ThreadPolicies.GLOBAL_POLICY).post(new NotifyDialogView.NetStatusEvent(true));
        }
        // Static field, so the sensitivity applies to every input view, not just this menu.
        ViewUtils2.mouseSensitivity = settings.getMouseSensitivity();
        ((EventPosterImpl) ThreadPolicies.GLOBAL_POLICY).post(
                new InputView.JoyPadAlphaEvent(CommonSettingResponse.progress2Alpha(settings.keyTransparency)));
        Context context = container.getContext();
        // Defaults to showing key names when the preference is absent, and to hiding them when
        // there is no context.
        boolean keyNameShow = context != null
                && context.getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                .getBoolean("key_name_show", true);
        ((EventPosterImpl) ThreadPolicies.GLOBAL_POLICY).post(new InputView.KeyNameEvent(keyNameShow));
        ViewUtils2.hapticFeedback = settings.isHapticFeedback();
        // Microphone state is refreshed only when GameInfo has already marked the game as
        // supporting it.
        if (handler.supportsMic) {
            handler.refreshMicState();
        }
        View micSwitchView = handler.microphoneSwitch;
        // The switch is touched only when its row is visible. It ends up checked only when
        // "microphone_mute" is stored as false and RECORD_AUDIO is granted; an absent preference
        // defaults to muted, which leaves it unchecked.
        if (micSwitchView != null && micSwitchView.getVisibility() == View.VISIBLE) {
            boolean micEnabled = false;
            Context micContext = container.getContext();
            if (micContext != null && !micContext.getSharedPreferences("mobile_gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                    .getBoolean("microphone_mute", true)) {
                micEnabled = ActivityUtils.hasPermission(micContext, "android.permission.RECORD_AUDIO");
            }
            handler.microphoneSwitch.setChecked(micEnabled);
        }
    }

    @EventSubscribe("on push message")
    public void on(ResponsePlayingPopupTime popupTime) {
        // Invalid push data is dropped before any web view is created.
        if (popupTime.isInValidData()) {
            return;
        }
        if (webView == null) {
            webView = new NWebView(container.getContext(), null);
            NWebView.Controller controller = webView.get();
            // A zero colour makes the web view background fully transparent, so only the page
            // content covers the game.
            controller.webView.setBackgroundColor(0);
            controller.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            controller.transparent = true;
            container.addView(webView);
        }
        // Any failure while building or loading the URL, such as a null url or a missing user id,
        // is logged and the popup is skipped.
        try {
            Uri.Builder builder = Uri.parse(popupTime.url).buildUpon();
            builder.appendQueryParameter("uid", ServiceLocator.get(AccountService.class).getCurrentUserId());
            builder.appendQueryParameter("platform", "2");
            // The millisecond timestamp makes each load URL distinct, so repeated popups for the
            // same page are not served from cache.
            builder.appendQueryParameter("t", String.valueOf(System.currentTimeMillis()));
            webView.get().loadUrl(builder.toString());
            // Brought to front on every load so the popup sits above selectors or other views
            // added after it.
            webView.bringToFront();
        } catch (Exception e) {
            Logger2.printThrowableStack(e);
        }
    }

    @EventSubscribe("on_ball_tap")
    public void on(BallView.BallTapEvent event) {
        // A pressed tap opens the panel, asks for a user info sync and hides the ball; a
        // non-pressed tap hides the panel, which re-attaches the ball through
        // setFloatingVisibility.
        if (event.pressed) {
            setFloatingVisibility(View.VISIBLE);
            ((EventPosterImpl) ThreadPolicies.GLOBAL_POLICY).post(new FreeTimeBall.SyncUserInfoEvent(this::on));
            floatingHandler.hideBall();
            // Only a tap that moved the ball clears the "new" tag. The write happens only when the
            // flag is unknown or still true, so later drags skip the preference edit, although the
            // "floating" report is still sent on every moved tap.
            if (event.moved) {
                Context context = container.getContext();
                if (context != null) {
                    Boolean menuNewCache = GamingUtils.menuNewCache;
                    if (menuNewCache == null || menuNewCache) {
                        GamingUtils.menuNewCache = Boolean.FALSE;
                        context.getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("menu_new", false)
                                .apply();
                    }
                }
                ((ReporterImpl) AppHolder.getReporter()).reportQuick("floating", null);
            }
        } else {
            setFloatingVisibility(View.GONE);
        }
    }

    /**
     * Creates the selector on first use, then loads it from the event: it sets the title, switches
     * combine mode, sets the done button label, fills the key list and shows the selector anchored
     * at event.target.
     */
    @EventSubscribe("on select key")
    public void on(KeySelectorView.KeySelectorEvent event) {
        if (keySelectorView == null) {
            KeySelectorView view = keySelectorView = new KeySelectorView(container.getContext());
            container.addView(view);
        }
        KeySelectorView selector = keySelectorView;
        if (selector != null) {
            selector.event = event;
            SpannableStringBuilder title = event.title;
            // A null titleText marks the selector as not yet inflated, so the layout and its click
            // and delete listeners are attached only once per selector.
            if (selector.titleText == null) {
                // inflate the selector layout on first use
                LayoutInflater.from(selector.getContext()).inflate(R.layout.gaming_view_key_selector_title, selector);
                selector.findViewById(R.id.gaming_view_key_selector_title_close)
                        .setOnClickListener(v -> selector.onCloseClick(v));
                selector.titleText = (TextView) selector.findViewById(R.id.gaming_view_key_selector_title_text);
                KeySelectorView.CombineKeyController combine = selector.combineController;
                combine.combineLayout = selector.findViewById(R.id.gaming_view_key_selector_combine_layout);
                combine.key1 = (PlaceHolderKeyView) selector.findViewById(R.id.gaming_view_key_selector_combine_key1);
                combine.key2 = (PlaceHolderKeyView) selector.findViewById(R.id.gaming_view_key_selector_combine_key2);
                combine.key3 = (PlaceHolderKeyView) selector.findViewById(R.id.gaming_view_key_selector_combine_key3);
                combine.doneButton = (Button) selector.findViewById(R.id.gaming_view_key_selector_combine_done);
                ((Button) selector.findViewById(R.id.gaming_view_key_selector_combine_clean))
                        .setOnClickListener(v -> combine.onCleanClick(v));
                combine.doneButton.setOnClickListener(v -> combine.onDoneClick(v));
                combine.key1.setOnDeleteListener(key -> combine.onDeleteKey1(key));
                combine.key2.setOnDeleteListener(key -> combine.onDeleteKey2(key));
                combine.key3.setOnDeleteListener(key -> combine.onDeleteKey3(key));
            }
            // A null title keeps whatever title the previous event set.
            if (title != null) {
                selector.titleText.setText(title);
            }
            KeySelectorView.CombineKeyController combine = selector.combineController;
            boolean combineMode = event.combineMode;
            KeyMappingItem mappingItem = event.mappingItem;
            // The mode update is posted to run after the current UI work, while the flag and
            // visibility below are set immediately.
            combine.combineLayout.post(() -> combine.updateCombineMode(combineMode));
            combine.combineMode = combineMode;
            View combineLayout = combine.combineLayout;
            if (combineLayout != null) {
                combineLayout.setVisibility(combineMode ? View.VISIBLE : View.GONE);
            }
            Button doneButton = combine.doneButton;
            if (doneButton != null) {
                ArrayList<KeyMappingItem> keys;
                int doneText;
                // Editing an item that already has keys shows the save label. A new item, or one
                // with a null or empty key list, shows the done label.
                if (mappingItem != null && (keys = mappingItem.keys) != null && !keys.isEmpty()) {
                    doneText = R.string.gaming_keyboard_edit_save;
                } else {
                    doneText = R.string.gaming_key_selector_done;
                }
                doneButton.setText(doneText);
            }
            // Cleared before copying so keys from the previous event never carry over into this
            // one.
            combine.keys.clear();
            if (mappingItem != null) {
                ArrayList<KeyMappingItem> keys = mappingItem.keys;
                if (keys != null) {
                    combine.keys.addAll(keys);
                }
            }
            combine.refreshKeys();
            selector.show(event.target);
        }
    }

    @EventSubscribe("on load html")
    public void on(LoadHtmlEvent event) {
        throw null;
    }

    /**
     * The payload is Base64 text, decoded without line wrapping and read as UTF-8 JSON. It is
     * handled only when the container's context is an Activity; a null or empty payload is only
     * logged. The result callback is replaced on every event and forwards results to the runtime
     * as message 134.
     */
    @EventSubscribe("on_payment")
    public void on(PaymentEvent paymentEvent) {
        if (paymentHandler == null) {
            paymentHandler = new PcPaymentHandler(container, runtimeHost);
        }
        PcPaymentHandler handler = paymentHandler;
        String payload = paymentEvent.payload;
        Context context = container.getContext();
        handler.resultCallback = result -> runtimeHost.sendMessage(134, result);
        if (context instanceof Activity) {
            if (payload != null && payload.length() != 0) {
                String decoded;
                String method;
                String params;
                String referrer;
                try {
                    decoded = new String(Base64.decode(payload.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
                    JSONObject object = new JSONObject(decoded);
                    method = object.optString("methodId");
                    String paramsKey;
                    // A non-empty "methodId" takes its arguments from "params"; otherwise "method"
                    // and "data" are read. For example {"method":"payAli","data":"x"} gives method
                    // payAli and params x.
                    if (method.isEmpty()) {
                        method = object.optString("method");
                        paramsKey = "data";
                    } else {
                        paramsKey = "params";
                    }
                    params = object.optString(paramsKey);
                    referrer = object.optString("referrer");
                    Logger2.log("HandlePcPayment", method, params, referrer);
                } catch (Exception e) {
                    Logger2.log("HandlePcPayment", e);
                    return;
                }
                if (TextUtils.isEmpty(method) || TextUtils.isEmpty(params)) {
                    Logger2.info("HandlePcPayment", "empty request,skipping this");
                }
                Activity activity = (Activity) context;
                String result;
                switch (method) {
                    case "payAli": {
                        // Any still-running task is cancelled before a new one starts, so at most
                        // one PayTask request is in flight per handler.
                        AsyncTask<Object, Object, Map<String, String>> running = handler.aliPayTask;
                        if (running != null) {
                            running.cancel(true);
                        }
                        handler.aliPayTask = handler.new PayAsyncTask();
                        PayTask task = new PayTask(activity);
                        handler.aliPayTask.execute(task, params);
                        result = "payAli done";
                        break;
                    }
                    case "payH5":
                        // Without WeChat installed, a toast is shown and result code 11 is sent at
                        // once. Otherwise the pending result is sent when GamePayActivity calls
                        // back.
                        if (WechatUtils.isWechatInstalled()) {
                            GamePayActivity.startH5Pay(activity, referrer, params, () -> handler.sendPendingResult());
                        } else {
                            GamingUtils.showToast(R.string.gaming_weixinpay_weixin_not_install);
                            handler.sendResult(11);
                        }
                        result = "payH5 done";
                        break;
                    // Any other non-empty method passes the whole decoded JSON to
                    // payService.openUrl and returns without the final log line.
                    default:
                        if (!method.isEmpty()) {
                            handler.payService.openUrl(decoded);
                        }
                        return;
                }
                Logger2.info("HandlePcPayment", result);
            } else {
                Logger2.log("HandlePcPayment", "request length is zero, skipping this", payload);
            }
        }
    }

    /**
     * Chooses the frame rate when the socket connects. localLock30 forces 30 and hides the fps
     * row; otherwise the first-manual flag forces 60; otherwise the stored preference decides. The
     * server's current rate is taken as 60 unless authFps30 is set.
     */
    @EventSubscribe("on_socket_connected")
    public void on(SocketConnectedEvent event) {
        MenuHandler handler = this.menuHandler;
        boolean localLock30 = event.localLock30;
        boolean authFps30 = event.authFps30;
        Logger2.info("MenuHandler", "handleFps, localLock30=" + localLock30 + " authFps30=" + authFps30);
        handler.localLock30 = localLock30;
        boolean canShowFps = true;
        handler.isCurrent60Fps = !authFps30;
        Logger2.info("MenuHandler", "handleFpsInternal , isLock30: " + localLock30);
        boolean is60Fps;
        if (localLock30) {
            is60Fps = false;
            canShowFps = false;
        } else if (CommonSettingManager.isFirstSetFpsManual()) {
            is60Fps = true;
        } else {
            is60Fps = GamingUtils.isHighFps(container.getContext());
        }
        Logger2.info("MenuHandler", "handleFpsInternal, canShowFps=" + canShowFps
                + " is60Fps=" + is60Fps + " isCurrent60Fps=" + handler.isCurrent60Fps);
        // The fps row visibility is changed only while a request is current.
        if (handler.menuLayout != null && runtimeHost.getCurrentRequest() != null) {
            handler.menuLayout.setVisibility(canShowFps ? View.VISIBLE : View.GONE);
        }
        // Example: authFps30=true, localLock30=false and a stored high-fps preference give current
        // false and target true, so setHighFps(true) asks for 60. If both are equal, only the
        // switch is synced and no message is sent.
        if (handler.isCurrent60Fps == is60Fps) {
            SwitchButton highFpsSwitch = handler.highFpsSwitch;
            if (highFpsSwitch != null && highFpsSwitch.checked != is60Fps) {
                highFpsSwitch.setChecked(is60Fps);
            }
        } else {
            handler.setHighFps(is60Fps);
            // Set even when setHighFps returned early because no request was current.
            handler.isCurrent60Fps = is60Fps;
        }
    }

    @EventSubscribe("on select plan")
    public void on(PlanSelectorView.PlanEvent event) {
        // The selector is created and added once; later events reuse it, and the inflated flag
        // keeps the layout and listeners from being attached twice.
        if (this.planSelectorView == null) {
            Context context = container.getContext();
            PlanSelectorView view = this.planSelectorView = new PlanSelectorView(context);
            container.addView(view);
        }
        PlanSelectorView selector = this.planSelectorView;
        if (selector != null) {
            selector.listener = event;
            selector.setVisibility(View.VISIBLE);
            if (!selector.inflated) {
                LayoutInflater.from(selector.getContext()).inflate(R.layout.gaming_view_plan_selector, selector);
                TextView header = (TextView) selector.findViewById(R.id.gaming_view_plan_selector_header);
                // (start, length) ranges of the header text to highlight
                Point[] highlights = {new Point(4, 6), new Point(11, 2)};
                String headerText = CGApp.getApp().getString(R.string.gaming_view_keyboard_multi_edit_header);
                SpannableStringBuilder builder = new SpannableStringBuilder(headerText);
                // The fixed count of 2 matches the highlights array; the header string must be at
                // least 13 characters long or setSpan throws.
                for (int index = 0; index < 2; index++) {
                    Point point = highlights[index];
                    ForegroundColorSpan span = new ForegroundColorSpan(-16530306);
                    int start = point.x;
                    builder.setSpan(span, start, point.y + start, 33);
                }
                header.setText(builder);
                selector.findViewById(R.id.gaming_view_plan_selector_exit).setOnClickListener(v -> selector.onCloseClick(v));
                // The header save button uses the same close handler as exit.
                selector.findViewById(R.id.gaming_view_plan_selector_save).setOnClickListener(v -> selector.onCloseClick(v));
                selector.hintView = (TextView) selector.findViewById(R.id.gaming_view_plan_selector_delete);
                selector.hintView.setOnClickListener(v -> selector.onDeleteClick(v));
                selector.findViewById(R.id.gaming_view_plan_selector_modify).setOnClickListener(v -> selector.onSelectClick(v));
                selector.headerLayout = (LinearLayout) selector.findViewById(R.id.gaming_view_plan_selector_menu);
                selector.recyclerView = (RecyclerView) selector.findViewById(R.id.gaming_view_plan_selector_recycler);
                // With HORIZONTAL orientation, the span count of 6 gives six rows that scroll
                // sideways.
                selector.recyclerView.setLayoutManager(
                        new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.HORIZONTAL));
                selector.listContainer = (FrameLayout) selector.findViewById(R.id.gaming_view_plan_selector_dialog);
                selector.listContainer.setOnClickListener(v -> selector.onBackClick(v));
                selector.findViewById(R.id.gaming_view_plan_selector_dialog_cancel)
                        .setOnClickListener(v -> selector.onCloseClick(v));
                View sureView = selector.findViewById(R.id.gaming_view_plan_selector_dialog_sure);
                selector.saveView = (TextView) selector.findViewById(R.id.gaming_view_plan_selector_dialog_info);
                sureView.setOnClickListener(v -> selector.onSaveClick(v));
                selector.nameEditText = (EditText) selector.findViewById(R.id.gaming_view_plan_selector_dialog_edit);
                selector.nameEditText.addTextChangedListener(new PlanNameWatcher(selector));
                selector.inflated = true;
            }
            // The header and plan grid show only in edit mode, the rename dialog only for type 2
            // and the delete hint only for type 1.
            selector.headerLayout.setVisibility(selector.isEditMode() ? View.VISIBLE : View.GONE);
            selector.recyclerView.setVisibility(selector.isEditMode() ? View.VISIBLE : View.GONE);
            selector.listContainer.setVisibility(event.type == 2 ? View.VISIBLE : View.GONE);
            selector.hintView.setVisibility(event.type == 1 ? View.VISIBLE : View.GONE);
            // In edit mode, the plan controller comes from the runtime's getTimerController, is
            // told the event status, loads the plans into the list asynchronously through the
            // callback, and a "choosekey_show" report is sent with an empty map.
            if (selector.isEditMode()) {
                GamingRuntime owner = GamingUtils.requireRuntime(selector.getContext());
                selector.presenter = owner.getTimerController();
                selector.presenter.updateSelection(event.status, owner);
                KeyMappingController model = selector.presenter;
                KeyMappingController.PlanResponseCallback callback = plans -> selector.refreshList(plans);
                model.loadPlans(callback);
                GamingUtils.requireRuntime(selector.getContext());
                HashMap map = new HashMap<>();
                ((ReporterImpl) AppHolder.getReporter()).report(ReportLevel.NORMAL, "choosekey_show", map);
            } else if (event.type == 2) {
                // With no selection of its own, the selector falls back to the adapter's current
                // selection.
                if (selector.selectedId == null) {
                    PlanSelectorView.PlanAdapter planList = selector.adapter;
                    if (planList != null) {
                        selector.selectedId = planList.selectedId;
                    }
                }
                String selectedId = selector.selectedId;
                PlanSelectorView.PlanAdapter planList = selector.adapter;
                // The name stays empty when there is no adapter, no plan list, no selection or no
                // plan with a matching id, so the dialog opens blank.
                String name = "";
                if (planList != null) {
                    KeyMappingResponse.AllKeyMappingResponse plans = planList.allPlans;
                    if (plans != null && selectedId != null) {
                        for (Object item : plans) {
                            KeyMappingResponse response = (KeyMappingResponse) item;
                            if (selectedId.equals(response.id)) {
                                name = response.name;
                                break;
                            }
                        }
                    }
                }
                selector.originalName = name;
                // The field is focused and filled, the soft keyboard is requested, and the caret
                // is moved to the end so the user can edit the existing name directly.
                selector.nameEditText.requestFocus();
                selector.nameEditText.setText(selector.originalName);
                ((InputMethodManager) selector.nameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(selector.nameEditText, InputMethodManager.SHOW_IMPLICIT);
                selector.nameEditText.setSelected(false);
                // The save info view is reset to unselected and empty for each new dialog.
                selector.saveView.setSelected(false);
                selector.saveView.setText("");
                EditText nameEdit = selector.nameEditText;
                nameEdit.setSelection(nameEdit.getText().length());
            }
        }
    }

    @EventSubscribe("on_game_info")
    public void on(GameInfo gameInfo) {
        MenuHandler handler = this.menuHandler;
        // Support is stored before refreshing, so applySettings can later check it; when support
        // is false, no refresh happens here.
        handler.supportsMic = gameInfo.supportsMic;
        if (handler.supportsMic) {
            handler.refreshMicState();
        }
    }

    @EventSubscribe("on_user_info")
    public final void on(UserInfoResponse userInfoResponse) {
        // The response content is not read; it only triggers re-showing the current request's
        // quality when both a request and a response exist.
        if (runtimeHost.getCurrentRequest() != null && userInfoResponse != null) {
            MenuQualityView view = qualityView;
            if (view != null) {
                view.setQuality(runtimeHost.getCurrentRequest().quality);
            }
        }
    }

    public void onBackClick(View view) {
        setFloatingVisibility(View.GONE);
    }

    /**
     * While dragging is allowed, the ball is attached unless the panel is visible, which keeps the
     * ball and the open menu from showing together; otherwise the ball is hidden.
     */
    public final void updateFloatingVisibility(boolean isDraggable) {
        if (isDraggable) {
            View view = floatingView;
            if (view == null || view.getVisibility() != View.VISIBLE) {
                floatingHandler.attach(container);
            }
        } else {
            floatingHandler.hideBall();
        }
    }

    @EventSubscribe("mobile fragment resume")
    public void on(MobileFragmentResumeEvent resumeEvent) {
        paused = false;
    }

    @EventSubscribe("mobile fragment stop")
    public void on(MobileFragmentStopEvent stopEvent) {
        paused = true;
    }

    @EventSubscribe("on_back_press")
    public void on(BackPressEvent event) {
        Logger2.info("MenuHandler", "on_back_press " + paused);
        // While the fragment is stopped, back presses are only logged.
        if (!paused) {
            menuHandler.showQuitDialog();
        }
    }

    @EventSubscribe("on quality change")
    public void on(QualityChangeEvent event) {
        // The quality view may still be null before the panel is built; then the change is
        // dropped.
        MenuQualityView view = qualityView;
        if (view != null) {
            view.setQuality(event.quality);
        }
    }

    /**
     * Marker event with no data; receiving it is enough to trigger back-press handling.
     */
    public static final class BackPressEvent {
    }

    public static final class PaymentEvent {
        /**
         * Base64-encoded JSON request; null and empty values are only logged.
         */
        @Nullable
        public final String payload;

        public PaymentEvent(@Nullable String payload) {
            this.payload = payload;
        }
    }

    public static final class SocketConnectedEvent {
        /**
         * Whether the session is locked to 30 fps on this side; when true, it overrides every
         * other fps source.
         */
        public final boolean localLock30;
        /**
         * Whether the server currently runs at 30 fps, which sets the starting value of
         * isCurrent60Fps.
         */
        public final boolean authFps30;

        public SocketConnectedEvent(boolean localLock30, boolean authFps30) {
            this.localLock30 = localLock30;
            this.authFps30 = authFps30;
        }
    }

    public static final class QualityChangeEvent {
        public final String quality;

        public QualityChangeEvent(String quality) {
            this.quality = quality;
        }
    }

    public static final class LoadHtmlEvent {
    }

    /**
     * Holds the menu's switch views together with the fps and microphone state. The switch
     * callbacks take (button, value, byUser), and most act only on user changes. The StateListener
     * callbacks only log.
     */
    public final class MenuHandler implements StateListener {
        @Nullable
        public SwitchButton networkSwitch;
        @Nullable
        public SwitchButton floatingSwitch;
        @Nullable
        public SwitchButton microphoneSwitch;
        @Nullable
        public SwitchButton highFpsSwitch;
        @Nullable
        public LinearLayout menuLayout;
        @Nullable
        public LinearLayout micLayout;
        public CountUpHelper statusPresenter;
        public final MicrophoneToggler switchHelper = new MicrophoneToggler();
        /**
         * true if server lock 30 fps, otherwise false
         */
        public boolean localLock30 = false;
        /**
         * true if fps is 60, otherwise false
         */
        public boolean isCurrent60Fps = false;
        public boolean supportsMic = false;
        public int fpsLevel = 0;
        public boolean hasShownHint = false;
        /**
         * The remote config values are read once, when the handler is built with the menu.
         * cellularSingleMode is true only for the exact value "single", and the fallback defaults
         * are 60 and an empty string.
         */
        public final boolean cellularRemindEnabled = RemoteConfig.INSTANCE.isCellularIncreaseEnabled();
        public final boolean cellularSingleMode = TextUtils.equals(
                RemoteConfig.INSTANCE.getValue("mini", "cellular_increase_type"), "single");
        public final int cellularRemindTime = RemoteConfig.INSTANCE.getInt("mini", "cellular_increase_remind_time", 60);
        public final String cellularRemindText = RemoteConfig.INSTANCE.getString("mini", "cellular_increase_remind_text", "");

        /**
         * Builds the quit dialog only if an Activity can be found from the container; otherwise
         * nothing is shown. Confirming reports the action and finishes the host activity, while
         * cancel has no listener and only closes the dialog.
         */
        public void showQuitDialog() {
            String title = CGApp.getApp().getString(R.string.gaming_quit_title_dc);
            String confirm = CGApp.getApp().getString(R.string.common_ok);
            String cancel = CGApp.getApp().getString(R.string.common_cancel);
            View.OnClickListener confirmListener = v -> {
                ((ReporterImpl) AppHolder.getReporter()).reportUserAction("mini_menu_back_aboard", null);
                finishHostActivity(GamingFloatingMenu.this);
            };
            Activity ownerActivity = GamingUtils.findActivityFromView(container);
            if (ownerActivity != null) {
                ConfirmDialog2 dialog = new ConfirmDialog2(ownerActivity);
                dialog.messageText = title;
                dialog.sureText = confirm;
                dialog.sureListener = confirmListener;
                dialog.sureWidth = -1;
                dialog.cancelText = cancel;
                dialog.cancelListener = null;
                dialog.create();
                dialog.show();
            }
        }

        /**
         * The network overlay event is posted for every change, including programmatic ones, but a
         * report is sent only when it is turned on. byUser is passed on to the session holder.
         */
        public void onNetworkSwitch(SwitchButton ignoreButton, boolean showNetwork, boolean byUser) {
            if (showNetwork) {
                ((ReporterImpl) AppHolder.getReporter()).reportUserAction("mini_run_net_state", null);
            }
            ((EventPosterImpl) ThreadPolicies.GLOBAL_POLICY).post(new NotifyDialogView.NetStatusEvent(showNetwork));
            runtimeHost.getSessionHolder().setShowNetwork(runtimeHost, showNetwork, byUser);
        }

        /**
         * Programmatic changes are ignored; a user change updates the combined ball status,
         * persists the hide flag and reports the action.
         */
        public void onFloatingBallSwitch(SwitchButton ignoreButton, boolean hideBall, boolean byUser) {
            if (byUser) {
                ((EventPosterImpl) ThreadPolicies.GLOBAL_POLICY).post(new BallView.BallCombineStatus(hideBall));
                GamingUtils.setHideFloatingBallGaming(container.getContext(), hideBall);
                String action = hideBall ? "floating_ball_hide" : "floating_ball_show";
                ((ReporterImpl) AppHolder.getReporter()).reportUserAction(action, null);
            }
        }

        /**
         * Without a current request, nothing changes: no message, no preference write and no
         * switch update. Otherwise the runtime gets message 132 with 60 or 30, "high_fps" is
         * persisted, and the switch is synced.
         */
        public void setHighFps(boolean is60Fps) {
            Logger2.info("MenuHandler", "setHighFps " + is60Fps);
            if (runtimeHost.getCurrentRequest() == null) {
                return;
            }
            runtimeHost.sendMessage(132, is60Fps ? 60 : 30);
            Context context = container.getContext();
            if (context != null) {
                context.getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("high_fps", is60Fps)
                        .apply();
            }
            isCurrent60Fps = is60Fps;
            SwitchButton fpsSwitch = highFpsSwitch;
            // setChecked is skipped when the switch already matches, so a user toggle that led
            // here does not set it twice.
            if (fpsSwitch != null && fpsSwitch.checked != is60Fps) {
                fpsSwitch.setChecked(is60Fps);
            }
            // The switch is disabled for 500 ms, then re-enabled on the container's handler, which
            // blocks repeated toggles that would each send a new fps message.
            View fpsView = highFpsSwitch;
            if (fpsView != null) {
                fpsView.setEnabled(false);
            }
            // prevent rapid toggling
            container.postDelayed(() -> {
                View view = highFpsSwitch;
                if (view != null) {
                    view.setEnabled(true);
                }
            }, 500L);
        }

        /**
         * The microphone row shows only when the game runtime reports microphone support. The
         * switch mirrors isMicrophoneNeeded, and when the microphone is needed it is unmuted, with
         * "microphone_mute" written false only if setMicrophoneMute reports success.
         */
        public void refreshMicState() {
            if (micLayout != null) {
                RtcClient rtcClient = GamingUtils.getGameRuntime(container.getContext());
                boolean support = rtcClient != null && rtcClient.supportMicrophone;
                micLayout.setVisibility(support ? View.VISIBLE : View.GONE);
            }
            LinearLayout layout = micLayout;
            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                SwitchButton micSwitch = microphoneSwitch;
                if (micSwitch != null) {
                    micSwitch.setChecked(GamingUtils.isMicrophoneNeeded(container.getContext()));
                }
            }
            if (GamingUtils.isMicrophoneNeeded(container.getContext())) {
                Context context = container.getContext();
                RtcClient rtcClient = GamingUtils.getGameRuntime(context);
                if (rtcClient != null && rtcClient.setMicrophoneMute(false) && context != null) {
                    context.getSharedPreferences("mobile_gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("microphone_mute", false)
                            .apply();
                }
            }
        }

        @Override
        public void onShow() {
            Logger2.info("MenuHandler", "network changed");
        }

        @Override
        public void onHide() {
            Logger2.info("MenuHandler", "network connected");
        }

        public void onMicrophoneSwitch(SwitchButton button, boolean recordState, boolean byUser) {
            // The toggler decides whether recording can start; the fallback callback unchecks the
            // switch when it cannot.
            switchHelper.toggleMicrophone(button, recordState, byUser,
                    () -> microphoneSwitch.setChecked(false));
        }

        public void onFpsSwitch(SwitchButton ignoreButton, boolean isLargeFps, boolean byUser) {
            // Only user toggles apply fps and clear the first-manual flag that onSocketConnected
            // checks before the stored preference.
            if (byUser) {
                setHighFps(isLargeFps);
                CommonSettingManager.clearFirstSetFpsManual();
            }
        }

        @Override
        public void onRelease() {
            Logger2.info("MenuHandler", "network disconnected");
        }
    }

    /**
     * Receives frame statistics from the RtcReporter while the panel is shown and renders region
     * and delay text into the title and tip views.
     */
    public final class FloatingViewHandler implements RtcReporter.FrameListener {
        @Nullable
        public TextView titleView;
        @Nullable
        public TextView tipView;
        @Nullable
        public View closeView;

        @Override
        public void onFrameStats(RtcReporter.FrameInfo stats) {
            TextView title = titleView;
            boolean isValid;
            // Rendering needs both text views, the container and a VISIBLE panel, all attached to
            // a window; stats arriving at any other time are ignored.
            if (title != null && tipView != null
                    && ViewCompat.isAttachedToWindow(title)
                    && ViewCompat.isAttachedToWindow(tipView)) {
                View view = floatingView;
                isValid = (view == null ? View.GONE : view.getVisibility()) == View.VISIBLE
                        && ViewCompat.isAttachedToWindow(container);
            } else {
                isValid = false;
            }
            if (isValid) {
                RuntimeRequest request = runtimeHost.getCurrentRequest();
                // The incoming stats are cast to FrameStats, which supplies the render methods.
                RtcReporter.FrameStats renderer = (RtcReporter.FrameStats) stats;
                renderer.renderRegion(request, titleView);
                renderer.renderDelay(runtimeHost.getCurrentRequest(), tipView);
            }
        }

        /**
         * Hides the panel first, which also restores the ball, then asks for quit confirmation.
         */
        public void onCloseClick(View view) {
            setFloatingVisibility(View.GONE);
            menuHandler.showQuitDialog();
        }

        /**
         * Posts the fragment stop event, which marks this menu paused so back presses are ignored,
         * then opens the FAQ screen and hides the panel; the source view is not used.
         */
        public void onConfirmLeave(View view, View source) {
            ((EventPosterImpl) ThreadPolicies.GLOBAL_POLICY).post(new MobileFragmentStopEvent());
            FaqFragment.show(view.getContext(), false);
            setFloatingVisibility(View.GONE);
        }
    }
}
