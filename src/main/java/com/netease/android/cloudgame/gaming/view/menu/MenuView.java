/*
 * Builds and tears down the in-game floating menu; the view itself is a thin shell that hands its
 * attach and detach callbacks to the GamingFloatingMenu it creates in its constructor. On each
 * attach the menu is registered on the global event bus, its ball state is refreshed, session
 * settings are fetched and a visibility listener is installed on the runtime's config controller.
 * The menu layout is inflated and wired (info panel, switches, cellular count-up timer, quality
 * view) only on the first attach, while floatingView is still null. On detach the bus registration
 * and the settings fetch are undone, the floating handler is released only when the hosting
 * activity is finishing, and any pending payment task and page are cancelled and detached.
 */
package com.netease.android.cloudgame.gaming.view.menu;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.commonui.view.SwitchButton;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.ncg.hex.CountUpHelper;
import com.netease.ncg.hex.CountdownTickCallback;
import com.netease.ncg.hex.DefaultInputEventSink;
import com.netease.ncg.hex.EventBusImpl;
import com.netease.ncg.hex.GameInteractionHandler;
import com.netease.ncg.hex.GameInteractionHandlerImpl;
import com.netease.ncg.hex.GamingFloatingMenu;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.NetworkHelper;
import com.netease.ncg.hex.PcPaymentHandler;
import com.netease.ncg.hex.PluginPage;
import com.netease.ncg.hex.StringUtils;
import com.netease.ncg.hex.ThreadPolicies;
import com.netease.ncg.hex.VisibilityController;

import java.util.Map;

/**
 * 游戏菜单界面
 */
public final class MenuView extends FrameLayout {

    /**
     * Built once per view and never reassigned; every lifecycle step below goes through this one
     * object, so the state it holds survives detach and reattach.
     */
    @NonNull
    public final GamingFloatingMenu menuHandler;

    public MenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The menu is created with this view and its context before any attach, so
        // onAttachedToWindow can rely on it being non-null.
        menuHandler = new GamingFloatingMenu(this, context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        GamingFloatingMenu handler = menuHandler;
        Logger2.info("MenuHandler", "onAttachedToWindow");
        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).register(handler);
        // Runs before the inflation check, so the ball state is refreshed on every attach, not
        // only the first.
        handler.refreshBallState();
        // Inflation is guarded by floatingView being null, so a reattach reuses the existing
        // layout and skips straight to the settings fetch and listener setup.
        if (handler.floatingView == null) {
            // Inflated without attaching and then inserted at index 0, so the menu sits below the
            // container's other children in drawing order.
            View view = LayoutInflater.from(handler.container.getContext())
                    .inflate(R.layout.gaming_view_menu, handler.container, false);
            handler.container.addView(view, 0);
            // floatingView is looked up by id in the container after insertion rather than taken
            // from the inflated root; every later step reads the menu through this field.
            handler.floatingView = handler.container.findViewById(R.id.gaming_view_menu_layout);
            handler.floatingView.setOnClickListener(v -> handler.onBackClick(v));

            GamingFloatingMenu.FloatingViewHandler infoPanel = handler.viewHandler;
            View menuLayout = handler.floatingView;
            if (menuLayout != null) {
                infoPanel.titleView = (TextView) menuLayout.findViewById(R.id.gaming_view_menu_region);
                infoPanel.tipView = (TextView) menuLayout.findViewById(R.id.gaming_view_menu_delay);
                LinearLayout leftLayout = (LinearLayout) menuLayout.findViewById(R.id.gaming_view_menu_left);
                infoPanel.closeView = menuLayout.findViewById(R.id.gaming_view_menu_operation);
                RuntimeRequest request = handler.runtimeHost.getCurrentRequest();
                // The region label is set only when a current request exists and its region name
                // is non-empty; otherwise the layout's own text stays.
                if (request != null && infoPanel.titleView != null && !TextUtils.isEmpty(request.regionName)) {
                    infoPanel.titleView.setText(StringUtils.newBuilder("服务器:").append(request.regionName).toString());
                }
                TextView delayText = infoPanel.tipView;
                if (delayText != null) {
                    // The delay label starts at 0 ms until something else updates it.
                    delayText.setText("延时:0ms");
                }
                View exitView = menuLayout.findViewById(R.id.gaming_view_menu_exit);
                exitView.setOnClickListener(v -> infoPanel.onCloseClick(v));
                View faqView = menuLayout.findViewById(R.id.gaming_view_menu_faq);
                faqView.setOnClickListener(v -> infoPanel.onConfirmLeave(faqView, v));
                menuLayout.findViewById(R.id.gaming_view_menu_debug1);
                menuLayout.findViewById(R.id.gaming_view_menu_debug2);

                // 避开刘海屏的左右安全区域
                int cutoutInset;
                // Display cutout insets only exist from API 28, and the root insets can be null
                // before they are dispatched; in either case the inset is 0 and no padding
                // changes. The wider of the two sides is used, e.g. left 80 px and right 0 px
                // gives 80.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && menuLayout.getRootWindowInsets() != null
                        && menuLayout.getRootWindowInsets().getDisplayCutout() != null) {
                    cutoutInset = Math.max(menuLayout.getRootWindowInsets().getDisplayCutout().getSafeInsetLeft(),
                            menuLayout.getRootWindowInsets().getDisplayCutout().getSafeInsetRight());
                } else {
                    cutoutInset = 0;
                }
                // The inset is added to the left column's width in pixels (e.g. 200 + 80 = 280),
                // and the close, exit and FAQ views get the same left padding so their content
                // clears the cutout.
                if (cutoutInset > 0 && leftLayout.getLayoutParams() != null) {
                    ViewGroup.LayoutParams layoutParams = leftLayout.getLayoutParams();
                    layoutParams.width += cutoutInset;
                    leftLayout.setLayoutParams(layoutParams);
                    infoPanel.closeView.setPadding(cutoutInset, 0, 0, 0);
                    exitView.setPadding(cutoutInset, 0, 0, 0);
                    faqView.setPadding(cutoutInset, 0, 0, 0);
                }
            }

            GamingFloatingMenu.MenuHandler switchPanel = handler.menuHandler;
            View switchRoot = handler.floatingView;
            if (switchRoot != null) {
                switchPanel.networkSwitch = (SwitchButton) switchRoot.findViewById(R.id.gaming_view_menu_switch_net_stat);
                switchPanel.networkSwitch.setOnCheckedChangeListener(
                        (button, isChecked, fromUser) -> switchPanel.onNetworkSwitch(button, isChecked, fromUser));
                switchPanel.floatingSwitch = (SwitchButton) switchRoot.findViewById(R.id.gaming_view_menu_hide_ball);
                SwitchButton hideBallSwitch = switchPanel.floatingSwitch;
                Context context = handler.container.getContext();
                // The hide-ball switch starts from the "hide_floating_ball" flag in the
                // "gaming_keyboard_shortcut" preferences, defaulting to false; a null context
                // leaves it unchecked.
                hideBallSwitch.setChecked(context != null
                        && context.getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                        .getBoolean("hide_floating_ball", false));
                switchPanel.floatingSwitch.setOnCheckedChangeListener(
                        (button, isChecked, fromUser) -> switchPanel.onFloatingBallSwitch(button, isChecked, fromUser));
                switchPanel.micLayout = (LinearLayout) switchRoot.findViewById(R.id.gaming_view_menu_audio_layout);
                switchPanel.microphoneSwitch = (SwitchButton) switchRoot.findViewById(R.id.gaming_view_menu_audio_input);
                switchPanel.microphoneSwitch.setOnCheckedChangeListener(
                        (button, isChecked, fromUser) -> switchPanel.onMicrophoneSwitch(button, isChecked, fromUser));
                switchPanel.menuLayout = (LinearLayout) switchRoot.findViewById(R.id.gaming_view_menu_fps_layout);
                switchPanel.highFpsSwitch = (SwitchButton) switchRoot.findViewById(R.id.gaming_view_menu_fps_input);
                switchPanel.highFpsSwitch.setOnCheckedChangeListener(
                        (button, isChecked, fromUser) -> switchPanel.onFpsSwitch(button, isChecked, fromUser));
            }
            View timerRoot = handler.floatingView;
            if (timerRoot != null) {
                // The count-up helper is created against the menu layout, and the switch panel is
                // registered for network changes.
                switchPanel.statusPresenter = new CountUpHelper(timerRoot);
                NetworkHelper.instance.addListener(switchPanel);
                // The cellular reminder is wired only when enabled, and the countdown starts only
                // if the device is on mobile data right now. Both counters are reset to 0 and the
                // helper ticks every 1000 ms up to cellularRemindTime.
                if (switchPanel.cellularRemindEnabled) {
                    switchPanel.statusPresenter.callback = new CountdownTickCallback(switchPanel);
                    if (NetworkHelper.instance.isMobileConnected()) {
                        CountUpHelper helper = switchPanel.statusPresenter;
                        helper.initialCount = 0;
                        helper.count = 0;
                        helper.start(1000L, switchPanel.cellularRemindTime);
                    }
                }
            }

            // The quality view gets a reference back to the menu, and the menu starts hidden until
            // something makes it visible.
            handler.qualityView = (MenuQualityView) handler.floatingView.findViewById(R.id.gaming_view_menu_quality);
            handler.qualityView.setHandle(handler);
            handler.setFloatingVisibility(View.GONE);
        }
        // Runs on every attach, and the fetched setting is passed to applySettings; detach cancels
        // it through the session holder.
        handler.runtimeHost.getSessionHolder().fetchSettings(handler.runtimeHost, setting -> handler.applySettings(setting));
        VisibilityController interactionHandler = handler.runtimeHost.getConfigController();
        // The cast throws if the config controller is not a DefaultInputEventSink. Assigning the
        // field replaces any listener set by an earlier attach.
        GameInteractionHandler.Listener listener = event -> handler.updateFloatingVisibility(event);
        ((DefaultInputEventSink) interactionHandler).listener = listener;
    }


    @Override
    public final void onDetachedFromWindow() {
        // Defaults to true, so a context that is not an Activity always leads to releasing the
        // floating handler.
        boolean isFinishing = true;
        if (getContext() instanceof Activity) {
            isFinishing = ((Activity) getContext()).isFinishing();
        }
        GamingFloatingMenu handler = menuHandler;
        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).unregister(handler);
        // Cancels the settings fetch started in onAttachedToWindow so its callback does not land
        // on a detached menu.
        handler.runtimeHost.getSessionHolder().cancel();
        if (isFinishing) {
            handler.floatingHandler.release();
        }
        // The payment handler may be null. Otherwise its Alipay task is cancelled with
        // interruption and its payment page is detached, each only if present.
        PcPaymentHandler loader = handler.paymentHandler;
        if (loader != null) {
            AsyncTask<Object, Object, Map<String, String>> loadTask = loader.aliPayTask;
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            PluginPage request = loader.payService;
            if (request != null) {
                request.detach();
            }
        }
        // The superclass is called last, so all cleanup above runs while the view is still
        // attached.
        super.onDetachedFromWindow();
    }

}
