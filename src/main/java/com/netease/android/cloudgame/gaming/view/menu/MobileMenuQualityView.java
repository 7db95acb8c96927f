/*
 * Shows the picture-quality picker in the mobile game menu. Five buttons tagged bluray, high,
 * middle, low and auto share one click listener that turns the tag into a quality request sent
 * through the GamingRuntime's requestAction. Replies are posted back to the UI thread, where
 * updateSelection marks the matching button. Blu-ray on a config that does not enable it first
 * asks the event bus for user info and goes through checkBlurayAndApply. Auto quality chains a
 * "bluray" action, an HTTP control request and an "auto" action before reporting to the caller's
 * success or fail runnable. While attached, the view is registered on the global bus to receive
 * AutoQualityEvent and ResponseAutoQuality.
 */
package com.netease.android.cloudgame.gaming.view.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.netease.android.cloud.push.data.ResponseAutoQuality;
import com.netease.android.cloudgame.commonui.view.IconButton;
import com.netease.android.cloudgame.config.MiniConfig;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.view.notify.MiniDownloadGameHandler;
import com.netease.android.cloudgame.gaming.ws.data.Data;
import com.netease.android.cloudgame.gaming.ws.data.ResultData;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.CommonSettingManager;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.EventBusImpl;
import com.netease.ncg.hex.FreeTimeBall;
import com.netease.ncg.hex.GamingRuntime;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.MPayLauncher;
import com.netease.ncg.hex.MenuGameInfoCallback;
import com.netease.ncg.hex.MiniConfig2;
import com.netease.ncg.hex.MobileMenuHandler;
import com.netease.ncg.hex.MobileRunningContextImpl;
import com.netease.ncg.hex.OnEventTarget;
import com.netease.ncg.hex.QualityRequest;
import com.netease.ncg.hex.QuitPanel;
import com.netease.ncg.hex.RuntimeEnv;
import com.netease.ncg.hex.ServiceLocator;
import com.netease.ncg.hex.SpacingLayout;
import com.netease.ncg.hex.ThreadPolicies;
import com.netease.ncg.hex.WebSocketClient2;

import java.util.ArrayList;
import java.util.HashMap;

public class MobileMenuQualityView extends SpacingLayout {

    @Nullable
    public IconButton blurayButton;
    @Nullable
    public IconButton highButton;
    @Nullable
    public IconButton middleButton;
    @Nullable
    public IconButton lowButton;
    @Nullable
    public IconButton autoButton;
    /**
     * The button last marked by updateSelection; its compound drawables are cleared before the
     * next selection is chosen.
     */
    @Nullable
    public IconButton selectedButton;

    /**
     * Read only as the "is_vip" report parameter; changed through setIsVip.
     */
    public boolean isVip;

    /**
     * Set through setHandle; while null, hideMenu does nothing.
     */
    public MobileMenuHandler handle;
    /**
     * Only compared and stored in setOrientation.
     */
    public boolean orientation = false;

    /**
     * Written at the start of updateSelection, before its early returns, so it holds the latest
     * requested value even when nothing on screen changed.
     */
    public String lastQuality = null;

    /**
     * Holds a success and a failure Runnable as one pair.
     */
    public static class PairCallbacks {
        public Runnable onSuccess;
        public Runnable onFailure;

        public PairCallbacks(Runnable onSuccess, Runnable onFailure) {
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }
    }

    public MobileMenuQualityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        isVip = false;
        // Inflated with this view as parent, so the buttons become direct children and
        // findViewById below can reach them.
        LayoutInflater.from(context)
                .inflate(R.layout.gaming_mobile_menu_layout_quality, this);

        setChildSpacing(GamingUtils.dpToPxSystemInt(8));

        final GamingRuntime gamingContext = GamingUtils.requireRuntime(context);

        // Routes a click by the button's tag. Auto goes through tryAutoQuality with toast
        // callbacks. Blu-ray takes the user-info check only when the config does not enable
        // blu-ray. Every other tag, and blu-ray when enabled, is applied directly by setQuality.
        final OnClickListener onClickListener = (View view) -> {
            if (view.getTag() instanceof String) {

                String tag = (String) view.getTag();
                if ("auto".equals(tag)) {
                    ((ReporterImpl) AppHolder.getReporter()).reportNormalAction("click_image_quality_auto");
                    tryAutoQuality(
                            () -> GamingUtils.showToastRes(R.string.gaming_quality_success),
                            () -> GamingUtils.showToastRes(R.string.gaming_quality_fail)
                    );
                } else if ("bluray".equals(tag) && !MiniConfig.instance.isBluRayEnabled()) {
                    EventBus bus = (EventBus) ThreadPolicies.GLOBAL_POLICY;

                    // The answer to the sync event arrives through its callback into
                    // checkBlurayAndApply. When the list returned by post is empty, the quality is
                    // applied directly instead.
                    if (((ArrayList) ((EventBusImpl) bus).post(new FreeTimeBall.SyncUserInfoEvent(
                            userInfoResponse -> checkBlurayAndApply(gamingContext, tag, userInfoResponse)))).isEmpty()) {
                        setQuality(gamingContext, tag);
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    // The report parameters are filled only when a current request exists;
                    // otherwise an empty map is reported.
                    if (gamingContext.getCurrentRequest() != null) {
                        params.put("is_vip", isVip);
                        params.put("game_type", "mobile");
                    }
                    ((ReporterImpl) AppHolder.getReporter()).reportUserAction("quality_use_click", params);
                } else {
                    setQuality(gamingContext, tag);
                }
            }
            // Runs after every click, including on a view whose tag is not a string, so the menu
            // always closes after a pick.
            hideMenu();
        };

        // Each tag is both the quality string sent with requestAction and the value
        // updateSelection compares against.
        blurayButton = findViewById(R.id.gaming_mobile_view_menu_check_bul_ray);
        blurayButton.setTag("bluray");
        blurayButton.setOnClickListener(onClickListener);

        highButton = findViewById(R.id.gaming_mobile_view_menu_check_high);
        highButton.setTag("high");
        highButton.setOnClickListener(onClickListener);

        middleButton = findViewById(R.id.gaming_mobile_view_menu_check_middle);
        middleButton.setTag("middle");
        middleButton.setOnClickListener(onClickListener);

        lowButton = findViewById(R.id.gaming_mobile_view_menu_check_low);
        lowButton.setTag("low");
        lowButton.setOnClickListener(onClickListener);

        autoButton = findViewById(R.id.gaming_mobile_view_menu_check_auto);
        autoButton.setTag("auto");
        autoButton.setOnClickListener(onClickListener);

        // lastQuality is still null here, so this call only stores null and returns at the empty
        // check without marking any button.
        updateSelection(lastQuality);
    }

    /**
     * The dialog title depends on whether time support is enabled (the VIP-needed text versus the
     * download-needed text). Confirm goes to onPayClick and cancel to reportCloseClick, and both
     * report with the same params map.
     */
    public final void showPayDialog(final GamingRuntime context) {
        final HashMap<String, Object> params = new HashMap<>();
        if (context.getCurrentRequest() != null) {
            params.put("game_type", "mobile");
        }

        ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.NORMAL, "quality_pay", params);

        boolean supportTime = MiniConfig.instance.isSupportTimeEnabled();
        QuitPanel.QuitDialogData qyDialogData =  new QuitPanel.QuitDialogData();
        qyDialogData.title = getContext().getString(supportTime ? R.string.gaming_enjoy_blu_ray_need_vip :R.string.gaming_enjoy_blu_ray_need_download);

        OnClickListener sure = (View v) -> this.onPayClick(params, supportTime, v);
        qyDialogData.sureText = "立即切换";
        qyDialogData.sureListener = sure;

        OnClickListener cancel = (View v) -> reportCloseClick(params, v);

        qyDialogData.cancelText = "暂不";
        qyDialogData.cancelListener = cancel;
        qyDialogData.show();

    }

    public static void reportCloseClick(final HashMap<String, Object> reportData, View v) {
        ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.NORMAL, "quality_click_close", reportData);
    }

    /**
     * After reporting, nothing else happens unless an Activity can be found from this view.
     * Without time support a download event is posted on the bus; with it, the MPay service is
     * started with null arguments and -1.
     */
    public void onPayClick(final HashMap<String, Object> reportData, boolean supportTime, View v) {
        ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.NORMAL, "quality_click_pay", reportData);

        Activity currentActivity = GamingUtils.findActivityFromView(MobileMenuQualityView.this);
        if (currentActivity != null) {
            if (!supportTime) {
                // When the event's callback runs, it posts a second MiniDownloadEvent built with
                // false and a callback that does nothing.
                MiniDownloadGameHandler.MiniDownloadEvent downloadEvent = new MiniDownloadGameHandler.MiniDownloadEvent(true, () -> {
                    EventBus bus = (EventBus) ThreadPolicies.GLOBAL_POLICY;
                    ((EventBusImpl) bus).post(new MiniDownloadGameHandler.MiniDownloadEvent(false, () -> kotlin.Unit.INSTANCE));
                    return kotlin.Unit.INSTANCE;
                });
                downloadEvent.setTitle(ExtFunctionsKt.getAppString(R.string.gaming_blu_ray_download_tips));
                downloadEvent.setSubtitle(ExtFunctionsKt.getAppString(R.string.common_close_dialog));
                ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).post(downloadEvent);
            } else {
                ServiceLocator.instance.getService(MPayLauncher.class)
                        .startPay(currentActivity, null,null, null,-1);
            }
        }
    }


    /**
     * Asks the quality menu to switch to automatic quality (tryAutoQuality); either outcome may
     * be null.
     */
    public static final class AutoQualityEvent {
        public final Runnable onSuccess;
        public final Runnable onFail;

        public AutoQualityEvent(Runnable onSuccess, Runnable onFail) {
            this.onSuccess = onSuccess;
            this.onFail = onFail;
        }
    }

    /**
     * Delivered by the bus only while the view is attached, because registration happens in
     * onAttachedToWindow.
     */
    @OnEventTarget("auto_quality_change_event")
    public void on(AutoQualityEvent event) {
        tryAutoQuality(event.onSuccess, event.onFail);
    }

    /**
     * 切换到自动清晰度
     *
     * @param onSuccess 切换成功回调
     * @param onFail    切换失败回调
     */
    public void tryAutoQuality(final Runnable onSuccess, final Runnable onFail) {

        // If no runtime is found, no request is sent and neither callback ever runs.
        final GamingRuntime gamingContext = GamingUtils.requireRuntime(getContext());
        final WebSocketClient2.MessageCallback dataCallback = new WebSocketClient2.MessageCallback() {

            @Override
            public void onMessage(final Data data) {
                // The reply is handled on the UI thread through post, because it touches views and
                // runs UI callbacks.
                post(() -> {
                    // The first step counts as success only if the reply is a ResultData; any
                    // other reply runs onFail and stops the chain.
                    if (data instanceof ResultData) {
                        // The second step is an HTTP request to the user-control endpoint. On
                        // success, the third step sends the "auto" action, and its reply is again
                        // posted to the UI thread.
                        new QualityRequest(MobileMenuQualityView.this, RuntimeEnv.formatApiUrl("/api/v2/users/@me/media-servers/user-control-request")).onSuccess(userQuality -> requestQuality(gamingContext, "auto", data1 -> post(() -> {
                            if (data1 instanceof ResultData) {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                                // Only a ResultData reply to the final step marks the auto button
                                // and sets the current request's quality to "auto"; this path does
                                // not call CommonSettingManager.
                                updateSelection("auto");
                                if (gamingContext.getCurrentRequest() != null) {
                                    gamingContext.getCurrentRequest().quality = "auto";
                                }
                            } else {
                                if (onFail != null) {
                                    onFail.run();
                                }
                            }

                        }))).onFail((failCode, failMessage) -> {
                            // An HTTP failure ends the chain with onFail.
                            Logger2.error("MobileMenuQualityView", "check auto quality fail: failCode = %d, failMessage = %");
                            if (onFail != null) {
                                onFail.run();
                            }
                        }).request();
                    } else {
                        if (onFail != null) {
                            onFail.run();
                        }
                    }
                });

            }
        };
        if (gamingContext != null) {
            // The chain always starts by sending the "bluray" action, whatever quality the caller
            // will end up with.
            gamingContext.requestAction("bluray", dataCallback);
        }
    }

    public void checkBlurayAndApply(final GamingRuntime context, String quality, UserInfoResponse userInfo) {
        // A null user info counts as blu-ray allowed and applies the quality at once. Otherwise,
        // without a current request nothing happens, and with one the game info is fetched on the
        // HTTP pool by MenuGameInfoCallback, which receives the quality and user info.
        boolean bluray = userInfo == null || userInfo.bluray;
        if (bluray) {
            setQuality(context, quality);
        } else {
            if (context.getCurrentRequest() == null) {
                return;
            }
            // The game code fills the %s, e.g. code "abc" gives the path /api/v2/games/abc.
            String url = RuntimeEnv.formatApiUrl("/api/v2/games/%s", context.getCurrentRequest().gameCode);
            MenuGameInfoCallback gameInfoService = new MenuGameInfoCallback(MobileMenuQualityView.this, url, context, quality, userInfo);
            SimpleHttp.instance.executeOnPool(gameInfoService);
        }
    }

    /**
     * Does nothing for a null runtime. The reply is handled on the UI thread: a toast reports
     * success or failure and the selection moves only on success. The current request's quality
     * and CommonSettingManager are written in both cases.
     */
    public final void setQuality(final GamingRuntime context, final String quality) {
        if (context == null) {
            return;
        }
        context.requestAction(quality, data -> post(() -> {
            boolean success = data instanceof ResultData;
            GamingUtils.showToastRes(success ? R.string.gaming_quality_success : R.string.gaming_quality_fail);
            if (success) {
                updateSelection(quality);
            }
            if (context.getCurrentRequest() != null) {
                context.getCurrentRequest().quality = quality;
            }
            CommonSettingManager.setQuality(quality);
        }));
    }

    /**
     * Passes the callback straight to requestAction without posting, so the caller decides which
     * thread handles the reply, as tryAutoQuality does with post.
     */
    public final void requestQuality(final GamingRuntime context, String quality, WebSocketClient2.MessageCallback onResult) {
        if (context == null) {
            return;
        }
        context.requestAction(quality, onResult);
    }

    @UiThread
    public final void updateSelection(@Nullable String quality) {
        lastQuality = quality;
        // Nothing is drawn until all five buttons exist, and an empty or null quality leaves the
        // current marks untouched.
        if (blurayButton == null || highButton == null || middleButton == null
                || lowButton == null || autoButton == null) {
            return;
        }

        if (TextUtils.isEmpty(quality)) {
            return;
        }

        // Auto visibility is re-applied from the static flag on every update.
        autoButton.setVisibility(autoQualityVisible ? VISIBLE : GONE);
        // For a known tag exactly one button becomes selected. An unknown value such as "medium"
        // deselects all five and leaves selectedButton pointing at the previous button, whose
        // drawables are still cleared.
        autoButton.setSelected("auto".equals(quality));
        blurayButton.setSelected("bluray".equals(quality));
        highButton.setSelected("high".equals(quality));
        middleButton.setSelected("middle".equals(quality));
        lowButton.setSelected("low".equals(quality));

        if (selectedButton != null) {
            selectedButton.setCompoundDrawables(null, null, null, null);
        }
        // Always true here after the empty check above; the switch picks the button whose
        // drawables are cleared next time.
        if (quality != null) {
            switch (quality) {
                case "auto":
                    selectedButton = autoButton;
                    break;
                case "bluray":
                    selectedButton = blurayButton;
                    break;
                case "high":
                    selectedButton = highButton;
                    break;
                case "middle":
                    selectedButton = middleButton;
                    break;
                case "low":
                    selectedButton = lowButton;
                    break;
            }
        }
    }

    public String getLastQuality() {
        return lastQuality;
    }



    /**
     * Static, so every instance shares it; it is set by the show event and read in
     * updateSelection.
     */
    public static boolean autoQualityVisible = false;
    @SuppressWarnings("unused")
    @OnEventTarget("auto_quality_show_event")
    public void on(ResponseAutoQuality event) {
        if (getContext() == null || autoButton == null) {
            return;
        }
        GamingRuntime runtime = GamingUtils.requireRuntime(getContext());
        // Auto is shown only when the runtime is a MobileRunningContextImpl and the config enables
        // auto image quality; any other case hides it and clears the shared flag.
        if (runtime instanceof MobileRunningContextImpl
                && MiniConfig2.INSTANCE.isAutoImageQuality()) {
            autoQualityVisible = true;
            autoButton.setVisibility(VISIBLE);
        } else {
            autoQualityVisible = false;
            autoButton.setVisibility(GONE);
        }
    }


    @Override
    public void onAttachedToWindow() {
        // Registration here and unregistration in onDetachedFromWindow limit event delivery to the
        // time the view is attached.
        super.onAttachedToWindow();
        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).unregister(this);
    }

    /** The menu hosting the picker closes after a pick. */
    public void hideMenu() {
        if (handle != null) {
            handle.setMenuVisibility(GONE);
        }
    }

    public final void setHandle(MobileMenuHandler handle) {
        this.handle = handle;
    }

    public void setIsVip(boolean vip) {
        isVip = vip;
    }

    public void setOrientation(boolean horizontal) {
        // An unchanged value returns early; a new value is only stored.
        if (orientation == horizontal) {
            return;
        }

        orientation = horizontal;

    }
}
