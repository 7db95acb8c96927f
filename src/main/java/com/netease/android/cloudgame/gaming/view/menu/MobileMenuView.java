/*
 * Hosts the in-game mobile menu and drives a MobileMenuHandler through the view's window
 * lifecycle. Attaching registers the handler on two event buses. On the first attach only, it also
 * inflates the portrait or landscape menu layout, creates the menu state and wires the download
 * panel; later attaches just re-add the network and downloader listeners. Detaching undoes those
 * registrations, tears the downloader down and may release the floating handler. Layout passes
 * compare the view's shape with the stored orientation and, on a change, swap in the other layout
 * and replay the saved menu state onto the new views.
 */
package com.netease.android.cloudgame.gaming.view.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.commonui.dialog.BaseDialog;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.plugin.export.interfaces.DownloadSpaceType;
import com.netease.android.cloudgame.plugin.export.interfaces.PatchUtil;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.ActivityUtils;
import com.netease.ncg.hex.BrightnessUtil;
import com.netease.ncg.hex.BusRegistry;
import com.netease.ncg.hex.CountUpHelper;
import com.netease.ncg.hex.CountdownCallback;
import com.netease.ncg.hex.DefaultInputEventSink;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.InputEventSink;
import com.netease.ncg.hex.LogUtils;
import com.netease.ncg.hex.MiniConfig2;
import com.netease.ncg.hex.MiniDownloadData;
import com.netease.ncg.hex.MobileGameFragment;
import com.netease.ncg.hex.MobileMenuHandler;
import com.netease.ncg.hex.NetworkHelper;
import com.netease.ncg.hex.PanelRegistry;
import com.netease.ncg.hex.RemoteConfig;

public class MobileMenuView extends FrameLayout {

    /**
     * The handler holds the menu sub-views and the shared MenuState, and every lifecycle method
     * here reads and writes its fields directly.
     */
    @NonNull
    public final MobileMenuHandler menuHandler;

    public MobileMenuView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // Created once in the constructor, so the same handler and its state carry over across
        // repeated attach and detach cycles.
        this.menuHandler = new MobileMenuHandler(this, context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        MobileMenuHandler handler = this.menuHandler;
        // Both bus registrations are paired with the unregister calls in onDetachedFromWindow.
        LogUtils.info("MobileMenuHandler", "onAttachedToWindow");
        ((EventBus) BusRegistry.primary).register(handler);
        ((EventBus) BusRegistry.secondary).register(handler);
        handler.setAttached(true);
        // menuView is null only until the first attach builds it, so inflation and download wiring
        // run once per view; every later attach takes the else branch.
        if (handler.menuView == null) {
            LogUtils.info("MobileMenuHandler", "initView");
            // Configuration.orientation is 1 for portrait and 2 for landscape; onLayout derives
            // the same values from the view bounds and compares them with this stored page.
            handler.menuPage = handler.container.getContext().getResources().getConfiguration().orientation;
            int layout = handler.menuPage == 1 ? R.layout.gaming_mobile_view_menu_port : R.layout.gaming_mobile_view_menu;
            View view = LayoutInflater.from(handler.container.getContext()).inflate(layout, handler.container, false);
            // Index 0 puts the menu beneath any children the container already has.
            handler.container.addView(view, 0);
            handler.menuView = handler.container.findViewById(R.id.gaming_mobile_view_menu_layout);
            handler.menuView.setOnClickListener(v -> handler.onMenuClick(v));
            // Starts with every flag false, tab 0 and no user info; onLayout later replays these
            // fields onto swapped-in views, so state changes must be written here to survive
            // rotation.
            handler.menuState = handler.new MenuState((byte) 0, false, false, false, false, false, 0, null);
            handler.operationPanel.setExpanded(true);

            MobileMenuHandler.DownloadPanel panel = handler.downloadPanel;
            panel.bindViews();
            View menuView = handler.menuView;
            if (menuView != null) {
                // The count-up helper is created whenever the menu exists, but it only starts when
                // counting is enabled and the network is a mobile connection, from zero with a
                // 1000 ms interval and the panel's step.
                CountUpHelper countUp = panel.countUpHelper = new CountUpHelper(menuView);
                if (panel.countUpEnabled) {
                    countUp.callback = new CountdownCallback(panel);
                    if (NetworkHelper.INSTANCE.isMobileConnected()) {
                        CountUpHelper helper = panel.countUpHelper;
                        helper.initialCount = 0;
                        helper.count = 0;
                        helper.start(1000L, panel.step);
                    }
                }
                // The download area stays visible only when the remote switch is on, the space
                // type is not DISABLE_DOWNLOAD and the game is not installed; any other case hides
                // it in the else branch.
                boolean downloadSwitchOpen = RemoteConfig.INSTANCE.getBoolean("mini", "download_office_switch", false);
                LogUtils.info("MobileMenuHandler", "isOpenDownloadSwitch: " + downloadSwitchOpen + ", downloadSpaceType: " + panel.spaceType);
                // Added whatever the download decision is, because detach removes it
                // unconditionally.
                NetworkHelper.INSTANCE.addListener(panel);
                if (downloadSwitchOpen && panel.spaceType != DownloadSpaceType.DISABLE_DOWNLOAD
                        && !panel.isGameInstalled(handler.container.getContext())) {
                    panel.miniData = new MiniDownloadData(MiniConfig2.getApkPackage(), RemoteConfig.getMiniApkUrl(),
                            RemoteConfig.INSTANCE.getString("mini", "apk_md5", ""));
                    // Invalid data hides the layout and entry and skips downloader setup; miniData
                    // stays invalid, so later reattaches also skip re-initialising.
                    if (!panel.miniData.isValid()) {
                        LogUtils.error("MobileMenuHandler", "handleMiniDownload data invalid");
                        panel.downloadLayout.setVisibility(View.GONE);
                        View entry = panel.downloadEntry;
                        if (entry != null) {
                            ActivityUtils.applyVisibility(entry, ActivityUtils.visibilityOf(View.GONE));
                        }
                    } else {
                        // [0] is the apk size, [1] the total size including the patch
                        long[] sizes = PatchUtil.getDownloadSizes(panel.miniData.downloadUrl);
                        // The patch size in the log is the difference of the two entries, e.g.
                        // sizes {80, 100} gives a patch size of 20.
                        long apkSize = sizes[0];
                        panel.totalSize = sizes[1];
                        LogUtils.info("MobileMenuHandler", "apkSize: " + apkSize + ", patchSize: " + (panel.totalSize - apkSize)
                                + ", totalSize: " + panel.totalSize + ", downloadSpaceType:" + panel.spaceType);
                        // Paired with removeListener on detach; the downloader is only initialised
                        // after the buttons are wired.
                        panel.downloader.addListener(panel);
                        panel.goButton.setOnClickListener(v -> panel.onGoDownloadClick(v));
                        if (panel.fullSpeedButton != null) {
                            // When the version check fails, the full-speed button is hidden and
                            // gets no click listener.
                            if (RemoteConfig.INSTANCE.meetsFullSpeedDownloadVersion()) {
                                panel.fullSpeedButton.setVisibility(View.VISIBLE);
                                panel.fullSpeedButton.setOnClickListener(v -> panel.onFullSpeedClick(v));
                            } else {
                                panel.fullSpeedButton.setVisibility(View.GONE);
                            }
                        }
                        panel.downloader.init(handler.container.getContext(), panel.miniData);
                    }
                } else {
                    panel.downloadLayout.setVisibility(View.GONE);
                    View entry = panel.downloadEntry;
                    if (entry != null) {
                        ActivityUtils.applyVisibility(entry, ActivityUtils.visibilityOf(View.GONE));
                    }
                }
            }
            handler.qualityView = (MobileMenuQualityView) handler.menuView.findViewById(R.id.gaming_mobile_view_menu_quality);
            handler.qualityView.setHandle(handler);
            handler.bindEntries();
            // The menu starts hidden once it has been built.
            handler.setMenuVisibility(View.GONE);
        } else {
            // Detach destroyed the downloader and removed both listeners, so they are re-added
            // here; the downloader is re-initialised only if mini data was built and is valid.
            MobileMenuHandler.DownloadPanel panel = handler.downloadPanel;
            NetworkHelper.INSTANCE.addListener(panel);
            if (panel.miniData != null && panel.miniData.isValid()) {
                panel.downloader.addListener(panel);
                panel.downloader.init(handler.container.getContext(), panel.miniData);
            }
        }

        // The ball handler is the lifecycle owner for this observer; detach clears it with
        // removeObservers.
        this.menuHandler.ballHandler.getEventSource().observe(this.menuHandler.ballHandler, this.menuHandler::applySettings);
        InputEventSink sink = this.menuHandler.ballHandler.getInputEventSink();
        // Ball visibility changes reach the handler through a listener field, which is set only
        // after the cast to DefaultInputEventSink.
        InputEventSink.VisibilityListener listener = visible -> handler.onBallVisibilityChanged(visible);
        ((DefaultInputEventSink) sink).listener = listener;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Release is the default. It is skipped only when the host's base fragment is a
        // MobileGameFragment that is not being removed, e.g. when the view detaches while that
        // fragment stays.
        boolean shouldRelease = true;
        if ((getContext() instanceof AppCompatActivity)) {
            AppCompatActivity activity = (AppCompatActivity) getContext();
            Fragment root = activity.getSupportFragmentManager().findFragmentById(R.id.base_fragment_layout_id);
            if (root instanceof MobileGameFragment) {
                shouldRelease = root.isRemoving();
            }
        }

        MobileMenuHandler handler = this.menuHandler;
        LogUtils.info("MobileMenuHandler", "onDetachedFromWindow");
        ((EventBus) BusRegistry.primary).unregister(handler);
        ((EventBus) BusRegistry.secondary).unregister(handler);
        handler.ballHandler.getEventSource().removeObservers();
        MobileMenuHandler.DownloadPanel panel = handler.downloadPanel;
        // Dismisses any open panel dialog before the view goes away.
        BaseDialog dialog = panel.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        panel.downloader.removeListener(panel);
        // The downloader is paused before destroy only when the download status is 2; every other
        // status goes straight to destroy.
        if (handler.menuState.downloadStatus == 2) {
            panel.downloader.pause();
        }
        panel.downloader.destroy();
        // Brightness is restored only when an activity can be found for the container.
        Activity hostActivity = ActivityUtils.getActivity(handler.container);
        if (hostActivity != null) {
            BrightnessUtil.restoreBrightness(hostActivity);
        }
        NetworkHelper.INSTANCE.removeListener(panel);
        // The shared listener collection is guarded by its own monitor, so removal holds that
        // lock.
        synchronized (PanelRegistry.listeners) {
            PanelRegistry.listeners.remove(panel);
        }
        // Cancels a queued main-thread task so it cannot run after detach.
        if (panel.pendingTask != null) {
            CGApp.getMainHandler().removeCallbacks(panel.pendingTask);
        }
        if (shouldRelease) {
            handler.floatingHandler.release();
        }
        // The superclass call comes last, after all handler cleanup.
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);

        // Orientation comes from the laid-out size: narrower than tall gives 1 (portrait),
        // otherwise 2. For example, 1080x2340 gives 1, and a square gives 2.
        int orientation = (i3 - i) < (i4 - i2) ? 1 : 2;

        // Acts only after the first attach has built the menu, and only when the shape's
        // orientation differs from the stored page.
        if (this.menuHandler.menuView != null && orientation != this.menuHandler.menuPage) {
            this.menuHandler.menuPage = orientation;
            int layout = 1 == orientation ? R.layout.gaming_mobile_view_menu_port : R.layout.gaming_mobile_view_menu;
            // The alternate view is inflated only once. After that, each swap toggles the two
            // inflated views, so every later rotation reuses the view kept from the previous
            // orientation.
            if (this.menuHandler.menuViewAlt == null) {
                this.menuHandler.menuViewAlt = LayoutInflater.from(this.menuHandler.container.getContext()).inflate(layout, this.menuHandler.container, false);
            }

            View old = this.menuHandler.menuView;
            this.menuHandler.menuView = this.menuHandler.menuViewAlt;
            this.menuHandler.menuViewAlt = old;

            // The old view is replaced at index 0, the same position used on attach.
            this.menuHandler.container.removeView(old);
            this.menuHandler.container.addView(this.menuHandler.menuView, 0);

            // A swapped-in view routes clicks to onDismissClick, whereas the view built on first
            // attach uses onMenuClick.
            this.menuHandler.menuView.setOnClickListener(this.menuHandler::onDismissClick);

            // The handler's child references still point into the old layout, so quality, entries
            // and panel views are rebound before state is replayed.
            this.menuHandler.qualityView = (MobileMenuQualityView) this.menuHandler.menuView.findViewById(R.id.gaming_mobile_view_menu_quality);
            this.menuHandler.qualityView.setHandle(this.menuHandler);
            this.menuHandler.bindEntries();

            MobileMenuQualityView qualityView = this.menuHandler.qualityView;
            // Re-applies the last chosen quality to the new quality view.
            qualityView.updateSelection(qualityView.lastQuality);

            this.menuHandler.downloadPanel.bindViews();
            MobileMenuHandler.DownloadPanel panel = this.menuHandler.downloadPanel;
            if (this.menuHandler.menuView != null) {
                // Each switch is restored from MenuState; the null checks allow for a layout that
                // lacks a given control.
                if (panel.switchMain != null) {
                    panel.switchMain.setChecked(this.menuHandler.menuState.mainSwitchOn);
                }
                if (panel.switchMainImage != null) {
                    panel.switchMainImage.setIsOn(this.menuHandler.menuState.mainSwitchOn);
                }
                if (panel.extraLayout != null) {
                    panel.extraLayout.setVisibility(this.menuHandler.menuState.extraVisible ? View.VISIBLE : View.GONE);
                }
                if (panel.switchSecond != null) {
                    panel.switchSecond.setChecked(this.menuHandler.menuState.secondSwitchOn);
                    panel.switchSecond.setEnabled(this.menuHandler.menuState.switchesEnabled);
                }
                if (panel.switchSecondImage != null) {
                    panel.switchSecondImage.setIsOn(this.menuHandler.menuState.secondSwitchOn);
                    panel.switchSecondImage.setEnabled(this.menuHandler.menuState.switchesEnabled);
                }
                if (panel.switchThird != null) {
                    panel.switchThird.setChecked(this.menuHandler.menuState.thirdSwitchOn);
                }
                if (panel.switchThirdImage != null) {
                    panel.switchThirdImage.setIsOn(this.menuHandler.menuState.thirdSwitchOn);
                }
                panel.updateSmallPlay();

                byte downloadState = this.menuHandler.menuState.downloadStatus;
                // Status 1 rebuilds the progress UI directly; every other status goes through
                // updateDownloadStatus without the second-flag behaviour.
                if (downloadState == 1) {
                    long downloadedSize;
                    // Progress comes from the patch when the space type allows patching and the
                    // patch apk is ready; otherwise it comes from the downloader.
                    boolean patchMode = PatchUtil.isSpaceTypeAllowed(panel.spaceType)
                            && PatchUtil.isPatchMiniApkReady();
                    if (patchMode) {
                        downloadedSize = PatchUtil.getPatchProgress();
                    } else {
                        downloadedSize = panel.downloader.getProgress();
                    }
                    // If the user has not started a download, the progress widgets are hidden and
                    // the button shows go-download text matching the full-speed version check.
                    if (!panel.userStarted) {
                        panel.progressBar.setVisibility(View.GONE);
                        panel.statusText.setVisibility(View.GONE);
                        if (RemoteConfig.INSTANCE.meetsFullSpeedDownloadVersion()) {
                            panel.goButton.setText(R.string.gaming_download_full_speed_go_download_game);
                        } else {
                            panel.goButton.setText(R.string.gaming_download_go_download_game);
                        }
                        panel.goButton.setIcon(null);
                    } else {
                        // max to 99%
                        int progress = (int) (downloadedSize / (double) (1024 * 1024) / ((panel.totalSize <= 0 ? 1 : panel.totalSize) / (double) (1024 * 1024)) * 100);
                        progress = Math.min(progress, 99);
                        String text = CGApp.getContext().getString(R.string.gaming_download_pause_text) + progress + "%";
                        // The bar value is recomputed from bytes with integer division and clamped
                        // to 0..100. For example, 150 of 200 gives 75, and 5 bytes with no known
                        // total gives 500, which is clamped to 100.
                        long target = panel.totalSize > 0 ? panel.totalSize : 1;
                        progress = (int) Math.max(0, Math.min(100, 100 * downloadedSize / target));
                        panel.statusText.setText(text);
                        panel.progressBar.setProgress(progress);
                    }
                } else {
                    panel.updateDownloadStatus(downloadState, false, true);
                }
            }

            // The operation panel is collapsed on every swap, whereas the first attach expands it.
            this.menuHandler.operationPanel.setExpanded(false);
            MobileMenuHandler.OperationPanel operationPanel = this.menuHandler.operationPanel;
            if (this.menuHandler.menuView != null) {
                MobileMenuHandler.MenuState state = this.menuHandler.menuState;
                if (state.userInfo != null) {
                    operationPanel.updateVipInfo(state.userInfo);
                }
                MobileMenuHandler handler = this.menuHandler;
                // Portrait selects the first tab, hides the other two and shows only the tab
                // content. Landscape shows all three tabs and reselects the saved selectedTab,
                // refreshing the content when it is 1 or 2.
                if (handler.menuPage == 1) {
                    if (operationPanel.firstTab != null) {
                        operationPanel.firstTab.setSelected(true);
                    }
                    if (operationPanel.secondTab != null) {
                        operationPanel.secondTab.setVisibility(View.GONE);
                    }
                    if (operationPanel.thirdTab != null) {
                        operationPanel.thirdTab.setVisibility(View.GONE);
                    }
                    if (operationPanel.tabContainer != null && operationPanel.tabContent != null) {
                        ExtFunctionsKt.showOnlyChild(operationPanel.tabContainer, operationPanel.tabContent);
                    }
                } else {
                    if (operationPanel.firstTab != null) {
                        operationPanel.firstTab.setSelected(handler.menuState.selectedTab == 0);
                    }
                    if (operationPanel.secondTab != null) {
                        operationPanel.secondTab.setVisibility(View.VISIBLE);
                        if (this.menuHandler.menuState.selectedTab == 1) {
                            operationPanel.secondTab.setSelected(true);
                            this.menuHandler.operationPanel.refreshSelectedTab();
                        }
                    }
                    if (operationPanel.thirdTab != null) {
                        operationPanel.thirdTab.setVisibility(View.VISIBLE);
                        if (this.menuHandler.menuState.selectedTab == 2) {
                            operationPanel.thirdTab.setSelected(true);
                            this.menuHandler.operationPanel.refreshSelectedTab();
                        }
                    }
                }
            }
            // The menu is hidden again after each layout swap.
            this.menuHandler.setMenuVisibility(View.GONE);
        }
    }
}
