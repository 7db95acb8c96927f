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
import com.netease.ncg.hex.AsyncDataLoader;
import com.netease.ncg.hex.CancellableRequest;
import com.netease.ncg.hex.CountUpHelper;
import com.netease.ncg.hex.CountdownTickCallback;
import com.netease.ncg.hex.EventBusImpl;
import com.netease.ncg.hex.GameInteractionHandler;
import com.netease.ncg.hex.GameInteractionHandlerImpl;
import com.netease.ncg.hex.GamingFloatingMenu;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.NetworkHelper;
import com.netease.ncg.hex.StringUtils;
import com.netease.ncg.hex.ThreadPolicies;

import java.util.Map;

/**
 * 游戏菜单界面
 */
public final class MenuView extends FrameLayout {

    /**
     * Created in the constructor and never replaced, so every attach and detach of this view
     * drives the same menu state.
     */
    @NonNull
    public final GamingFloatingMenu menuHandler;

    public MenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        menuHandler = new GamingFloatingMenu(this, context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with the unregister in onDetachedFromWindow, so events only
        // arrive while the view is attached.
        GamingFloatingMenu handler = menuHandler;
        Logger2.info("MenuHandler", "onAttachedToWindow");
        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).register(handler);
        handler.initState();
        // The layout is inflated only on the first attach. A later re-attach skips setup and only
        // reloads settings and rebinds the interaction listener below.
        if (handler.menuLayout == null) {
            View view = LayoutInflater.from(handler.container.getContext())
                    .inflate(R.layout.gaming_view_menu, handler.container, false);
            // Inserted at index 0 so it sits beneath the container's existing children and they
            // draw over it.
            handler.container.addView(view, 0);
            handler.menuLayout = handler.container.findViewById(R.id.gaming_view_menu_layout);
            handler.menuLayout.setOnClickListener(v -> handler.onMenuLayoutClick(v));

            GamingFloatingMenu.InfoPanel infoPanel = handler.infoPanel;
            View menuLayout = handler.menuLayout;
            if (menuLayout != null) {
                infoPanel.regionText = (TextView) menuLayout.findViewById(R.id.gaming_view_menu_region);
                infoPanel.delayText = (TextView) menuLayout.findViewById(R.id.gaming_view_menu_delay);
                LinearLayout leftLayout = (LinearLayout) menuLayout.findViewById(R.id.gaming_view_menu_left);
                infoPanel.operationView = menuLayout.findViewById(R.id.gaming_view_menu_operation);
                RuntimeRequest request = handler.runtime.getCurrentRequest();
                if (request != null && infoPanel.regionText != null && !TextUtils.isEmpty(request.regionName)) {
                    infoPanel.regionText.setText(StringUtils.newBuilder("服务器:").append(request.regionName).toString());
                }
                TextView delayText = infoPanel.delayText;
                if (delayText != null) {
                    delayText.setText("延时:0ms");
                }
                View exitView = menuLayout.findViewById(R.id.gaming_view_menu_exit);
                exitView.setOnClickListener(v -> infoPanel.onExitClick(v));
                View faqView = menuLayout.findViewById(R.id.gaming_view_menu_faq);
                faqView.setOnClickListener(v -> infoPanel.onFaqClick(faqView, v));
                // These lookups discard their results and have no effect on the layout.
                menuLayout.findViewById(R.id.gaming_view_menu_debug1);
                menuLayout.findViewById(R.id.gaming_view_menu_debug2);

                // 避开刘海屏的左右安全区域
                int cutoutInset;
                // Display cutouts exist only from API 28, and insets can be null when the window
                // has none to report.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && menuLayout.getRootWindowInsets() != null
                        && menuLayout.getRootWindowInsets().getDisplayCutout() != null) {
                    // The larger of the left and right insets is used, so the menu clears a cutout
                    // on either side. For example, left 80px and right 0px give 80.
                    cutoutInset = Math.max(menuLayout.getRootWindowInsets().getDisplayCutout().getSafeInsetLeft(),
                            menuLayout.getRootWindowInsets().getDisplayCutout().getSafeInsetRight());
                } else {
                    cutoutInset = 0;
                }
                // The left column is widened by the inset and its rows are padded by the same
                // amount. With 80px, a 200px column becomes 280px and the rows get 80px left
                // padding.
                if (cutoutInset > 0 && leftLayout.getLayoutParams() != null) {
                    ViewGroup.LayoutParams layoutParams = leftLayout.getLayoutParams();
                    layoutParams.width += cutoutInset;
                    leftLayout.setLayoutParams(layoutParams);
                    infoPanel.operationView.setPadding(cutoutInset, 0, 0, 0);
                    exitView.setPadding(cutoutInset, 0, 0, 0);
                    faqView.setPadding(cutoutInset, 0, 0, 0);
                }
            }

            GamingFloatingMenu.SwitchPanel switchPanel = handler.switchPanel;
            View switchRoot = handler.menuLayout;
            if (switchRoot != null) {
                switchPanel.netStatSwitch = (SwitchButton) switchRoot.findViewById(R.id.gaming_view_menu_switch_net_stat);
                switchPanel.netStatSwitch.setOnCheckedChangeListener(
                        (button, isChecked, fromUser) -> switchPanel.onNetStatChecked(button, isChecked, fromUser));
                switchPanel.hideBallSwitch = (SwitchButton) switchRoot.findViewById(R.id.gaming_view_menu_hide_ball);
                SwitchButton hideBallSwitch = switchPanel.hideBallSwitch;
                Context context = handler.container.getContext();
                // The stored state is applied before the listener is attached, so restoring it
                // does not trigger onHideBallChecked. A missing context or preference reads as
                // unchecked.
                hideBallSwitch.setChecked(context != null
                        && context.getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                        .getBoolean("hide_floating_ball", false));
                switchPanel.hideBallSwitch.setOnCheckedChangeListener(
                        (button, isChecked, fromUser) -> switchPanel.onHideBallChecked(button, isChecked, fromUser));
                switchPanel.audioLayout = (LinearLayout) switchRoot.findViewById(R.id.gaming_view_menu_audio_layout);
                switchPanel.audioInputSwitch = (SwitchButton) switchRoot.findViewById(R.id.gaming_view_menu_audio_input);
                switchPanel.audioInputSwitch.setOnCheckedChangeListener(
                        (button, isChecked, fromUser) -> switchPanel.onAudioInputChecked(button, isChecked, fromUser));
                switchPanel.fpsLayout = (LinearLayout) switchRoot.findViewById(R.id.gaming_view_menu_fps_layout);
                switchPanel.fpsSwitch = (SwitchButton) switchRoot.findViewById(R.id.gaming_view_menu_fps_input);
                switchPanel.fpsSwitch.setOnCheckedChangeListener(
                        (button, isChecked, fromUser) -> switchPanel.onFpsChecked(button, isChecked, fromUser));
            }
            View timerRoot = handler.menuLayout;
            if (timerRoot != null) {
                switchPanel.countUpHelper = new CountUpHelper(timerRoot);
                NetworkHelper.instance.register(switchPanel);
                if (switchPanel.timerEnabled) {
                    switchPanel.countUpHelper.tickCallback = new CountdownTickCallback(switchPanel);
                    if (NetworkHelper.instance.isActive()) {
                        CountUpHelper helper = switchPanel.countUpHelper;
                        // The count is reset before starting, so the timer always counts up from
                        // zero at 1000 ms per tick. It starts only when the timer is enabled and
                        // the network is active.
                        helper.elapsed = 0;
                        helper.ticks = 0;
                        helper.start(1000L, switchPanel.tickTask);
                    }
                }
            }

            handler.qualityView = (MenuQualityView) handler.menuLayout.findViewById(R.id.gaming_view_menu_quality);
            handler.qualityView.setHandle(handler);
            // The menu starts hidden after inflation.
            handler.setMenuVisibility(View.GONE);
        }
        // Settings are reloaded on every attach. The load is cancelled in onDetachedFromWindow.
        handler.runtime.getCommonSettingLoader().load(handler.runtime, setting -> handler.onCommonSetting(setting));
        GameInteractionHandler interactionHandler = handler.runtime.getInteractionHandler();
        // Only one listener is held, so each attach replaces whatever listener was set before.
        GameInteractionHandler.Listener listener = event -> handler.onInteraction(event);
        ((GameInteractionHandlerImpl) interactionHandler).listener = listener;
    }


    @Override
    public final void onDetachedFromWindow() {
        // Defaults to true when the context is not an Activity, so resources are then always
        // released on detach.
        boolean isFinishing = true;
        if (getContext() instanceof Activity) {
            isFinishing = ((Activity) getContext()).isFinishing();
        }
        GamingFloatingMenu handler = menuHandler;
        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).unregister(handler);
        handler.runtime.getCommonSettingLoader().cancel();
        // Resources are kept when the Activity is not finishing, because the view may be attached
        // again.
        if (isFinishing) {
            handler.resourceHolder.release();
        }
        AsyncDataLoader loader = handler.dataLoader;
        if (loader != null) {
            AsyncTask<Object, Object, Map<String, String>> loadTask = loader.loadTask;
            if (loadTask != null) {
                // The true flag allows a running background load to be interrupted, not just
                // skipped before it starts.
                loadTask.cancel(true);
            }
            CancellableRequest request = loader.request;
            if (request != null) {
                request.cancel();
            }
        }
        // The parent detach runs last, after all pending work for this view has been cancelled.
        super.onDetachedFromWindow();
    }

}
