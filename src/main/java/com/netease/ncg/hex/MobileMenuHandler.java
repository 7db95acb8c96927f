/*
 * Drives an in-game menu over a FrameLayout. Bus events and taps show or hide the menu view, swap
 * the floating ball in and out, and post a DownloadModeEvent each time. Shared state sits in
 * menuState and in the handler's fields, which the nested panels read and write directly.
 * DownloadPanel builds switch rows and a download section in code, takes the downloader's
 * callbacks and records each download status in menuState. OperationPanel tracks the account tabs
 * and VIP text, while BallHandler exposes a lifecycle and a LiveData of settings that is active
 * only while attached. bindEntries and showPanel need menuView set before they run.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.commonui.dialog.BaseDialog;
import com.netease.android.cloudgame.commonui.view.IconButton;
import com.netease.android.cloudgame.commonui.view.SwitchButton;
import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.CommonSettingResponse;
import com.netease.android.cloudgame.gaming.view.menu.BallView;
import com.netease.android.cloudgame.gaming.view.menu.MobileMenuQualityView;
import com.netease.android.cloudgame.gaming.view.notify.NotifyDialogView;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.plugin.export.interfaces.DownloadSpaceType;
import com.netease.android.cloudgame.plugin.export.interfaces.PatchUtil;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.android.cloudgame.utils.MiniUtils;

/**
 * The in-game menu of mobile games, hosted by MobileMenuView: the floating ball opens it; it
 * holds the picture quality picker, the entries (gift packs, multi-box, restart, help), the
 * switches (network stats, its details, hiding the ball), the download of the official game and
 * the account tabs. Its state lives in menuState, so it
 * survives the swap between the portrait and landscape layouts.
 */
public final class MobileMenuHandler {

    /**
     * Hosts the ball and supplies the Context for dialogs, panels and preferences.
     */
    @NonNull
    public final FrameLayout container;
    /**
     * Source of the current request, the session holder and the config controller used throughout.
     */
    @NonNull
    public final GamingRuntime runtime;
    @NonNull
    public final BallView.FloatingHandler floatingHandler = new BallView.FloatingHandler();
    @NonNull
    public final BallHandler ballHandler = new BallHandler();
    @NonNull
    public final DownloadPanel downloadPanel = new DownloadPanel();
    @NonNull
    public final OperationPanel operationPanel = new OperationPanel();
    /**
     * The inflated menu in use; setMenuVisibility tolerates null, while bindEntries and showPanel
     * dereference it.
     */
    @Nullable
    public View menuView;
    /** The layout of the other orientation, kept once inflated. */
    @Nullable
    public View menuViewAlt;
    /** Orientation of menuView: 1 portrait, 2 landscape. */
    public int menuPage = 0;
    /**
     * Every writer checks it for null, so changes made while it is null reach only the views and
     * are not kept for a later swap.
     */
    public MenuState menuState;
    @Nullable
    public MobileMenuQualityView qualityView;
    /** The gift-pack and multi-box panels, made when their entry is first tapped. */
    @Nullable
    public GamingWelfareView welfareView;
    @Nullable
    public MultiBoxMenuView multiBoxView;
    /**
     * Hiding the menu re-adds the ball only while this is true.
     */
    public boolean attached = false;
    /** The server locks the game at 30 fps. */
    public boolean localLock30 = false;
    /**
     * The frame rate last in effect, compared with the wanted rate so that a message goes out only
     * on a change.
     */
    public boolean isCurrent60Fps = false;

    public MobileMenuHandler(@NonNull FrameLayout container, @NonNull Context context) {
        this.container = container;
        // The runtime is fixed from this Context, so the handler stays with that Context's game
        // session.
        this.runtime = GamingUtils.requireRuntime(context);
    }

    /** Bus event: the menu shows (active) or hides. */
    public static final class DownloadModeEvent {
        public final boolean active;

        public DownloadModeEvent(boolean active) {
            this.active = active;
        }
    }

    /** What the menu shows, kept across layout swaps. */
    public final class MenuState {
        /** 0 nothing, 1 waiting (paused or not started), 2 downloading, 3 downloaded, 4 installed. */
        public byte downloadStatus;
        public boolean mainSwitchOn;
        public boolean extraVisible;
        public boolean secondSwitchOn;
        /**
         * Set together with mainSwitchOn and extraVisible by onMainSwitch and applySettings.
         */
        public boolean switchesEnabled;
        public boolean thirdSwitchOn;
        /**
         * An index from 0 to 2 into firstTab, secondTab and thirdTab, written by
         * refreshSelectedTab.
         */
        public int selectedTab;
        @Nullable
        public UserInfoResponse userInfo;

        public MenuState(byte downloadStatus, boolean mainSwitchOn, boolean extraVisible, boolean secondSwitchOn,
                         boolean switchesEnabled, boolean thirdSwitchOn, int selectedTab, @Nullable UserInfoResponse userInfo) {
            this.downloadStatus = downloadStatus;
            this.mainSwitchOn = mainSwitchOn;
            this.extraVisible = extraVisible;
            this.secondSwitchOn = secondSwitchOn;
            this.switchesEnabled = switchesEnabled;
            this.thirdSwitchOn = thirdSwitchOn;
            this.selectedTab = selectedTab;
            this.userInfo = userInfo;
        }
    }

    /**
     * Keeps the ball and the settings lifecycle in step with attachment. Attaching adds the ball
     * here; detaching does not remove it here.
     */
    public void setAttached(boolean attached) {
        this.attached = attached;
        // Drives BallHandler's lifecycle, so LiveData observers of the settings become active or
        // inactive with it.
        ballHandler.setAttached(attached);
        if (attached) {
            floatingHandler.attach(container);
        }
    }

    /** Shows or hides the menu; the ball hides while the menu shows. */
    public void setMenuVisibility(int visibility) {
        // The null check lets visibility changes arrive before a layout exists; the ball and the
        // bus event still update.
        if (menuView != null) {
            menuView.setVisibility(visibility);
        }
        // Only VISIBLE counts as shown; INVISIBLE and GONE both hide the menu and post
        // DownloadModeEvent(false).
        boolean visible = visibility == View.VISIBLE;
        // The ball hides while the menu shows. On hide it comes back only when attached, so a
        // detached menu never re-adds it to container.
        if (visible) {
            floatingHandler.hideBall();
        } else if (attached) {
            floatingHandler.attach(container);
        }
        ((EventBus) BusRegistry.GLOBAL_POLICY).post(new DownloadModeEvent(visible));
    }

    /** A tap on the menu's backdrop closes it. */
    public void onMenuClick(View v) {
        setMenuVisibility(View.GONE);
    }

    /**
     * Same effect as a tap on the backdrop.
     */
    public void onDismissClick(View v) {
        setMenuVisibility(View.GONE);
    }

    /**
     * Binds the entries of menuView: gift packs and multi-box show their panel in the menu, restart
     * (when the setting names the ball) asks first, help opens the help over the game.
     */
    public void bindEntries() {
        // Needs menuView set, and every id below present in it, or findViewById returns null and
        // the call throws.
        View root = menuView;
        root.findViewById(R.id.gaming_mobile_view_menu_welfare).setOnClickListener(v -> {
            // Panels are made lazily and then reused; showPanel moves the same instance into
            // whichever menuView is current.
            if (welfareView == null) {
                welfareView = new GamingWelfareView(container.getContext());
            }
            showPanel(welfareView);
        });
        root.findViewById(R.id.gaming_mobile_view_menu_multi_box).setOnClickListener(v -> {
            if (multiBoxView == null) {
                multiBoxView = new MultiBoxMenuView(container.getContext());
            }
            showPanel(multiBoxView);
        });
        View restart = root.findViewById(R.id.gaming_mobile_view_menu_restart);
        // The config is read once when binding, so a later change needs another bindEntries call.
        restart.setVisibility(MiniConfig2.INSTANCE.isBallRestartEnabled() ? View.VISIBLE : View.GONE);
        restart.setOnClickListener(v -> {
            // The menu hides first, which also brings the ball back when attached.
            setMenuVisibility(View.GONE);
            showRestartDialog();
        });
        root.findViewById(R.id.gaming_mobile_view_menu_faq).setOnClickListener(v -> {
            setMenuVisibility(View.GONE);
            FaqFragment.show(v.getContext(), false);
        });
    }

    /** Shows the panel in the menu's content, in place of the one shown before; then it loads. */
    public void showPanel(View panel) {
        // Looked up in the current menuView on each call, so after a layout swap the panel moves
        // into the new content.
        ViewGroup content = menuView.findViewById(R.id.gaming_mobile_view_menu_content_layout);
        // A panel already in this content is not added again. One still inside another parent,
        // such as the other orientation's layout, is detached first, because a view can have only
        // one parent.
        if (panel.getParent() != content) {
            if (panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            content.addView(panel);
        }
        // showOnlyChild leaves the panel as the only visible child. The cast that follows means
        // every panel passed in must implement MobileMenuCallback, or a ClassCastException is
        // thrown after the panel is shown.
        ExtFunctionsKt.showOnlyChild(content, panel);
        ((MobileMenuCallback) panel).onComplete();
    }

    /** Asks before restarting the game; confirming has the server restart it. */
    public void showRestartDialog() {
        // With no Activity reachable from container, no dialog is shown.
        Activity activity = GamingUtils.findActivityFromView(container);
        if (activity != null) {
            DialogFactory.instance.createOkCancelDialog(activity, R.string.gaming_restart_game_title, R.string.gaming_menu_restart_game_tips,
                    new RestartGameClickListener(activity, null), RestartCancelClickListener.INSTANCE).show();
        }
    }

    /** The help's restart row, once the help has closed. */
    @EventSubscribe("restart_game")
    public void on(Timeout.Tag tag) {
        showRestartDialog();
    }

    @EventSubscribe("on_ball_tap")
    public void on(BallView.BallTapEvent event) {
        // The event's pressed flag sets the state directly rather than toggling it.
        setMenuVisibility(event.pressed ? View.VISIBLE : View.GONE);
    }

    /**
     * Back on the game page asks before leaving, with the game menu's quit dialog over this menu's
     * container; leaving hands the game back, then closes the page.
     */
    @EventSubscribe("on_back_press")
    public void on(GamingFloatingMenu.BackPressEvent event) {
        // Each back press builds a new GamingFloatingMenu over the same container to reach its
        // quit dialog.
        new GamingFloatingMenu(container, container.getContext()).menuHandler.showQuitDialog();
    }

    @EventSubscribe("on quality change")
    public void on(GamingFloatingMenu.QualityChangeEvent event) {
        // Until a quality view is set from outside, quality changes are ignored.
        if (qualityView != null) {
            qualityView.updateSelection(event.quality);
        }
    }

    @EventSubscribe("on_user_info")
    public void on(UserInfoResponse userInfo) {
        if (menuState != null) {
            menuState.userInfo = userInfo;
        }
        // updateVipInfo runs even when menuState is null, so the views still follow the new info.
        operationPanel.updateVipInfo(userInfo);
        // Reselects the current request's quality after setIsVip, so the picker reflects both;
        // with no request only the VIP state changes.
        if (qualityView != null && runtime.getCurrentRequest() != null) {
            qualityView.updateSelection(runtime.getCurrentRequest().quality);
        }
    }

    /** 60 fps is asked for unless the server locks 30; the choice of the player is kept. */
    @EventSubscribe("on_socket_connected")
    public void on(GamingFloatingMenu.SocketConnectedEvent event) {
        // The server's flags come first: localLock30 rules out 60 fps, and authFps30 tells what
        // the session runs now.
        localLock30 = event.localLock30;
        isCurrent60Fps = !event.authFps30;
        // Example: with no lock and the device's high-fps setting on, is60Fps is true. If
        // authFps30 was true, isCurrent60Fps is false, so message 132 goes out with 60 and the
        // field becomes true.
        boolean is60Fps = !localLock30 && GamingUtils.isMobileHighFps(container.getContext());
        // Without a current request nothing is sent, and isCurrent60Fps keeps the server's value
        // until the next connect compares again.
        if (is60Fps != isCurrent60Fps && runtime.getCurrentRequest() != null) {
            runtime.sendMessage(132, is60Fps ? 60 : 30);
            isCurrent60Fps = is60Fps;
        }
    }

    /** Applies the player's game settings: network stats, key look and feel, vibration. */
    public void applySettings(CommonSettingResponse settings) {
        // A null settings object leaves everything as it was.
        if (settings == null) {
            return;
        }
        // One flag drives all three fields, as onMainSwitch does for a toggle.
        if (menuState != null) {
            menuState.mainSwitchOn = settings.showNetwork;
            menuState.extraVisible = settings.showNetwork;
            menuState.switchesEnabled = settings.showNetwork;
        }
        // switchMain exists only after bindViews; before that, only menuState and the bus carry
        // the flag.
        if (downloadPanel.switchMain != null) {
            downloadPanel.switchMain.setChecked(settings.showNetwork);
        }
        ((EventBus) BusRegistry.GLOBAL_POLICY).post(new NotifyDialogView.NetStatusEvent(settings.showNetwork));
        // These are static fields, so the new values apply to every reader of ViewUtils2, not only
        // this menu.
        ViewUtils2.mouseSensitivity = settings.getMouseSensitivity();
        ViewUtils2.hapticFeedback = settings.isHapticFeedback();
        ((EventBus) BusRegistry.GLOBAL_POLICY).post(
                new InputView.JoyPadAlphaEvent(CommonSettingResponse.progress2Alpha(settings.keyTransparency)));
    }

    /** The ball shows again after the player stops touching the game, and hides while touching. */
    public void onBallVisibilityChanged(boolean visible) {
        if (visible) {
            // A request to show the ball is ignored while the menu itself is visible, so the two
            // never show together.
            if (menuView == null || menuView.getVisibility() != View.VISIBLE) {
                floatingHandler.attach(container);
            }
        } else {
            floatingHandler.hideBall();
        }
    }

    /**
     * Owner of the menu's settings source for LiveData: started while the menu is attached. The
     * settings come from the game session once it has a request.
     */
    public final class BallHandler implements LifecycleOwner {
        /**
         * Starts in INITIALIZED. setAttached moves it between RESUMED and CREATED, so observers of
         * settings receive values only while attached.
         */
        public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        public final SettingSource settings = new SettingSource();

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        public void setAttached(boolean attached) {
            if (attached) {
                lifecycle.setCurrentState(Lifecycle.State.RESUMED);
                // Each attach asks the session for the settings again; the answer lands in
                // settings through setValue.
                runtime.getSessionHolder().fetchSettings(runtime, settings::setValue);
            } else {
                // CREATED rather than DESTROYED keeps the observers registered for the next
                // attach.
                lifecycle.setCurrentState(Lifecycle.State.CREATED);
            }
        }

        public SettingSource getEventSource() {
            return settings;
        }

        /** The settings of the game, observed by the menu while it is attached. */
        public final class SettingSource extends MutableLiveData<CommonSettingResponse> {
            /** Drops the menu's observers. */
            public void removeObservers() {
                // Removes only the observers tied to BallHandler's lifecycle; observers added with
                // observeForever stay.
                removeObservers(BallHandler.this);
            }
        }

        /** The session's visibility timer of the floating controls. */
        public InputEventSink getInputEventSink() {
            // Cast from the runtime's config controller; a controller of another type throws
            // ClassCastException here.
            return (InputEventSink) runtime.getConfigController();
        }
    }

    /** The account part of the menu: VIP info and up to three tabs. */
    public final class OperationPanel {
        @Nullable
        public View firstTab;
        @Nullable
        public View secondTab;
        @Nullable
        public View thirdTab;
        @Nullable
        public ViewGroup tabContainer;
        @Nullable
        public View tabContent;
        @Nullable
        public TextView vipText;
        public boolean expanded = false;

        public void setExpanded(boolean expanded) {
            // The flag is kept even while tabContainer is still null.
            this.expanded = expanded;
            if (tabContainer != null) {
                tabContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }

        public void updateVipInfo(@Nullable UserInfoResponse userInfo) {
            // Null info changes nothing. The picker and the text update independently, each only
            // when its view exists.
            if (qualityView != null && userInfo != null) {
                qualityView.setIsVip(userInfo.isVip());
            }
            if (vipText != null && userInfo != null) {
                // A non-VIP account clears the text to empty.
                vipText.setText(userInfo.isVip() ? "VIP" : "");
            }
        }

        /** Shows the content of the selected tab only. */
        public void refreshSelectedTab() {
            // The array order fixes the indexes: firstTab is 0, secondTab 1 and thirdTab 2.
            View[] tabs = {firstTab, secondTab, thirdTab};
            for (int i = 0; i < tabs.length; i++) {
                // If several tabs are selected, the last one wins; if none is, selectedTab keeps
                // its old value.
                if (tabs[i] != null && tabs[i].isSelected() && menuState != null) {
                    menuState.selectedTab = i;
                }
            }
            if (tabContainer != null && tabContent != null) {
                // Every child of tabContainer except tabContent is hidden, so tabContent must be a
                // direct child for anything to show.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    View child = tabContainer.getChildAt(i);
                    child.setVisibility(child == tabContent ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * The download of the official game (the mini apk) and the menu switches. Its views are built
     * into menuView by bindViews, again after each layout swap. It also reminds the player now and
     * then while on mobile data.
     */
    public final class DownloadPanel implements MiniDownloadManager.DownloadListener, StateListener {
        /**
         * A new MiniDownloadManager is created just to build this controller; download, pause and
         * getProgress all go through it.
         */
        @NonNull
        public final MiniDownloadManager.DownloadController downloader = new MiniDownloadManager().new MiniDownloadHandler();
        /**
         * Read once when the panel is made; DISABLE_DOWNLOAD makes startDownload refuse.
         */
        @NonNull
        public DownloadSpaceType spaceType = PatchUtil.fetchDownloadSpaceType();
        /**
         * Set from outside; startDownload refuses while it is null.
         */
        @Nullable
        public MiniDownloadData miniData;
        /**
         * The last positive total reported by the downloader; totals of zero or less are not
         * stored, so a known size is never replaced by 0.
         */
        public long totalSize = 0;
        /** The player started the download. */
        public boolean userStarted = false;
        @Nullable
        public BaseDialog dialog;
        @Nullable
        public Runnable pendingTask;

        /**
         * Null until bindViews runs; until then, updateDownloadStatus only records the status in
         * menuState.
         */
        public View downloadLayout;
        @Nullable
        public View downloadEntry;
        public TextView statusText;
        public ProgressBar progressBar;
        public IconButton goButton;
        @Nullable
        public View fullSpeedButton;

        @Nullable
        public SwitchButton switchMain;
        @Nullable
        public SwitchImage switchMainImage;
        @Nullable
        public View extraLayout;
        @Nullable
        public SwitchButton switchSecond;
        @Nullable
        public SwitchImage switchSecondImage;
        @Nullable
        public SwitchButton switchThird;
        @Nullable
        public SwitchImage switchThirdImage;

        // mobile data reminder
        @Nullable
        public CountUpHelper countUpHelper;
        /**
         * Read once from remote config when the panel is made, as are the three values below.
         */
        public final boolean countUpEnabled = RemoteConfig.INSTANCE.isCellularIncreaseEnabled();
        public final boolean showOnce = "single".equals(RemoteConfig.INSTANCE.getValue("mini", "cellular_increase_type"));
        /** Seconds between reminders. */
        public final int step = RemoteConfig.INSTANCE.getInt("mini", "cellular_increase_remind_time", 60);
        public final String messageTemplate = RemoteConfig.INSTANCE.getString("mini", "cellular_increase_remind_text", "");
        public int elapsed = 0;
        public boolean shown = false;

        /** Builds the panel's views into the current menuView's column, above its content. */
        public void bindViews() {
            View root = menuView;
            // A null or non-group menuView makes this a no-op, leaving any earlier views in place.
            if (!(root instanceof ViewGroup)) {
                return;
            }
            Context context = root.getContext();
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            // 8 dp converted to pixels for the current screen.
            int pad = GamingUtils.dpToPxSystemInt(8);
            panel.setPadding(pad, pad, pad, pad);

            // Each row's listener forwards to this panel's handlers, so a toggle updates
            // menuState, the image and the bus.
            switchMain = addSwitchRow(panel, "Network stats", (button, on, byUser) -> onMainSwitch(on, byUser));
            LinearLayout extra = new LinearLayout(context);
            extra.setOrientation(LinearLayout.VERTICAL);
            switchSecond = addSwitchRow(extra, "Stats details", (button, on, byUser) -> onSecondSwitch(on));
            // The details row sits in its own layout, so onMainSwitch can hide it as a whole.
            panel.addView(extra);
            extraLayout = extra;
            switchThird = addSwitchRow(panel, "Hide the ball", (button, on, byUser) -> onThirdSwitch(on, byUser));

            LinearLayout download = new LinearLayout(context);
            download.setOrientation(LinearLayout.VERTICAL);
            statusText = new TextView(context);
            statusText.setTextColor(Color.WHITE);
            download.addView(statusText);
            // The horizontal style gives a determinate bar; with max 100 it matches the percent
            // that onProgress computes.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            download.addView(progressBar, new LinearLayout.LayoutParams(-1, -2));
            goButton = new IconButton(context);
            goButton.setText(R.string.gaming_download_go_download_game);
            // The same button starts a download or, while downloading, pauses it; see
            // onGoDownloadClick.
            goButton.setOnClickListener(this::onGoDownloadClick);
            download.addView(goButton);
            IconButton fullSpeed = new IconButton(context);
            fullSpeed.setText(R.string.gaming_download_full_speed_go_download_game);
            fullSpeed.setVisibility(View.GONE);
            fullSpeed.setOnClickListener(this::onFullSpeedClick);
            download.addView(fullSpeed);
            fullSpeedButton = fullSpeed;
            panel.addView(download);
            downloadLayout = download;

            View content = root.findViewById(R.id.gaming_mobile_view_menu_content_layout);
            // The panel goes into the content layout's parent, so menuView must hold the content
            // layout inside a ViewGroup.
            ViewGroup column = (ViewGroup) content.getParent();
            // The class object serves as the tag, so a panel from an earlier bindViews in the same
            // column is found and removed, leaving only one after repeated binds.
            View oldPanel = column.findViewWithTag(DownloadPanel.class);
            if (oldPanel != null) {
                column.removeView(oldPanel);
            }
            panel.setTag(DownloadPanel.class);
            // Inserting at the content's index places the panel just before it in the column's
            // child order.
            column.addView(panel, column.indexOfChild(content));
            // Registers this panel once; later bindViews calls find it already listed.
            if (!PanelRegistry.listeners.contains(this)) {
                synchronized (PanelRegistry.listeners) {
                    PanelRegistry.listeners.add(this);
                }
            }
            // After a layout swap, the new switches take their states from menuState.
            if (menuState != null) {
                switchMain.setChecked(menuState.mainSwitchOn);
                extra.setVisibility(menuState.extraVisible ? View.VISIBLE : View.GONE);
                switchSecond.setChecked(menuState.secondSwitchOn);
                switchSecond.setEnabled(menuState.switchesEnabled);
                switchThird.setChecked(menuState.thirdSwitchOn);
            } else {
                // With no menuState, the details stay hidden and hide-ball comes from the stored
                // preference, false when unset.
                extra.setVisibility(View.GONE);
                switchThird.setChecked(container.getContext().getSharedPreferences(GamingUtils.KEYBOARD_PREFS, Context.MODE_PRIVATE)
                        .getBoolean("hide_floating_ball", false));
            }
        }

        public SwitchButton addSwitchRow(LinearLayout parent, String label, SwitchButton.OnCheckedChangeListener listener) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(label);
            // Zero width with weight 1 lets the label take all the room the 44×24 dp switch
            // leaves.
            row.addView(text, new LinearLayout.LayoutParams(0, -2, 1f));
            SwitchButton button = new SwitchButton(context);
            button.setOnCheckedChangeListener(listener);
            row.addView(button, new LinearLayout.LayoutParams(GamingUtils.dpToPxSystemInt(44), GamingUtils.dpToPxSystemInt(24)));
            // Each row is 200 dp wide.
            parent.addView(row, new LinearLayout.LayoutParams(GamingUtils.dpToPxSystemInt(200), -2));
            return button;
        }

        /** Network stats on or off; the details switch works only while they are on. */
        public void onMainSwitch(boolean on, boolean byUser) {
            if (menuState != null) {
                menuState.mainSwitchOn = on;
                menuState.extraVisible = on;
                menuState.switchesEnabled = on;
            }
            if (extraLayout != null) {
                extraLayout.setVisibility(on ? View.VISIBLE : View.GONE);
            }
            if (switchSecond != null) {
                switchSecond.setEnabled(on);
            }
            if (switchMainImage != null) {
                switchMainImage.setIsOn(on);
            }
            ((EventBus) BusRegistry.GLOBAL_POLICY).post(new NotifyDialogView.NetStatusEvent(on));
            // The session holder receives the value together with whether the player made the
            // change.
            runtime.getSessionHolder().setShowNetwork(runtime, on, byUser);
            // updateSmallPlay posts the stats state again after the post above.
            updateSmallPlay();
        }

        public void onSecondSwitch(boolean on) {
            if (menuState != null) {
                menuState.secondSwitchOn = on;
            }
            if (switchSecondImage != null) {
                switchSecondImage.setIsOn(on);
            }
            updateSmallPlay();
        }

        public void onThirdSwitch(boolean on, boolean byUser) {
            if (menuState != null) {
                menuState.thirdSwitchOn = on;
            }
            if (switchThirdImage != null) {
                switchThirdImage.setIsOn(on);
            }
            // Only a player's toggle is broadcast and saved to preferences; a change from code
            // updates only the image and menuState.
            if (byUser) {
                ((EventBus) BusRegistry.GLOBAL_POLICY).post(new BallView.BallCombineStatus(on));
                GamingUtils.setHideFloatingBallGaming(container.getContext(), on);
            }
        }

        /** The small stats line over the game shows with the stats details. */
        public void updateSmallPlay() {
            // show is true only when both stats and details are on. With menuState null the bus
            // still gets true.
            boolean show = menuState != null && menuState.mainSwitchOn && menuState.secondSwitchOn;
            ((EventBus) BusRegistry.GLOBAL_POLICY).post(new NotifyDialogView.NetStatusEvent(menuState == null || menuState.mainSwitchOn));
            // The status text is cleared only when details are off and the download section is not
            // visible, so download text is never wiped while it shows.
            if (statusText != null && !show && downloadLayout != null && downloadLayout.getVisibility() != View.VISIBLE) {
                statusText.setText("");
            }
        }

        public boolean isGameInstalled(Context context) {
            return MiniUtils.isPackageInstalled(context, MiniConfig2.getApkPackage());
        }

        public void onGoDownloadClick(View v) {
            // Status 2 means downloading, so the same button pauses; any other status starts or
            // resumes the download.
            if (menuState != null && menuState.downloadStatus == 2) {
                downloader.pause();
                return;
            }
            startDownload(false);
        }

        public void onFullSpeedClick(View v) {
            startDownload(true);
        }

        /** Starts (or resumes) the download of the official game, at full speed when asked. */
        public void startDownload(boolean fullSpeed) {
            // Missing data or DISABLE_DOWNLOAD shows a toast and starts nothing.
            if (miniData == null || spaceType == DownloadSpaceType.DISABLE_DOWNLOAD) {
                GamingUtils.showToastRes(R.string.gaming_download_go_download_game);
                return;
            }
            userStarted = true;
            downloader.download(container.getContext(), miniData, false, fullSpeed);
            // The panel switches to downloading at once, before any callback, and refresh reads
            // the downloader's current progress into the text.
            updateDownloadStatus((byte) 2, false, true);
        }

        /**
         * Shows a download state: 1 waiting, 2 downloading, 3 downloaded, 4 installed (the panel
         * hides), 0 nothing to show.
         */
        public void updateDownloadStatus(byte status, boolean error, boolean refresh) {
            // Recorded first, so a layout swap can restore it even when the views do not exist
            // yet.
            if (menuState != null) {
                menuState.downloadStatus = status;
            }
            if (downloadLayout == null) {
                return;
            }
            // Status 0 and 4 hide the whole section; 1, 2 and 3 show it.
            downloadLayout.setVisibility(status == 0 || status == 4 ? View.GONE : View.VISIBLE);
            switch (status) {
                case 1:
                    // Waiting shows the bar and the text only once the player has started a
                    // download; before that only the button shows.
                    progressBar.setVisibility(userStarted ? View.VISIBLE : View.GONE);
                    statusText.setVisibility(userStarted ? View.VISIBLE : View.GONE);
                    goButton.setText(R.string.gaming_download_go_download_game);
                    break;
                case 2:
                    progressBar.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    // Without refresh, the text is left for onProgress to fill.
                    if (refresh) {
                        statusText.setText(progressText(downloader.getProgress()));
                    }
                    goButton.setText(R.string.gaming_download_pause_text);
                    break;
                case 3:
                    progressBar.setProgress(100);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("100%");
                    goButton.setText(R.string.gaming_download_go_download_game);
                    break;
                default:
                    break;
            }
            // The icon is cleared for every status.
            goButton.setIcon(null);
            // An error forces the status text visible even in the waiting state, where it may have
            // been hidden, so the message shows.
            if (error) {
                statusText.setVisibility(View.VISIBLE);
            }
        }

        public String progressText(long downloaded) {
            // A size of zero or less counts as 1, so the division cannot fail. The result is
            // capped at 99, so the text never reads 100% before onComplete: 512 of 1024 gives 50,
            // and 1024 of 1024 gives 99.
            long target = totalSize > 0 ? totalSize : 1;
            int progress = (int) Math.max(0, Math.min(99, 100 * downloaded / target));
            // The text is the pause string followed by the percent.
            return CGApp.getContext().getString(R.string.gaming_download_pause_text) + progress + "%";
        }

        // ---- downloader

        @Override
        public void onReady(MiniDownloadData entity) {
            // Ready counts as waiting.
            updateDownloadStatus((byte) 1, false, false);
        }

        @Override
        public void onPaused(long progress, long total) {
            if (total > 0) {
                totalSize = total;
            }
            // The status change comes first, then the text, so the paused text shows the amount
            // reached.
            updateDownloadStatus((byte) 1, false, false);
            if (statusText != null) {
                statusText.setText(progressText(progress));
            }
        }

        @Override
        public void onProgress(long progress, long total) {
            if (total > 0) {
                totalSize = total;
            }
            // The status is set only on the first progress after another state; later ticks only
            // move the bar and the text.
            if (menuState == null || menuState.downloadStatus != 2) {
                updateDownloadStatus((byte) 2, false, false);
            }
            if (progressBar != null) {
                // Unlike progressText, the bar may reach 100, and a zero total again counts as 1.
                progressBar.setProgress((int) Math.max(0, Math.min(100, 100 * progress / (totalSize > 0 ? totalSize : 1))));
            }
            if (statusText != null) {
                statusText.setText(progressText(progress));
            }
        }

        @Override
        public void onError(int index, String msg) {
            // An error goes back to waiting, and the message replaces the status text; a null
            // message leaves the old text.
            updateDownloadStatus((byte) 1, true, false);
            if (statusText != null && msg != null) {
                statusText.setText(msg);
            }
        }

        @Override
        public void onComplete() {
            updateDownloadStatus((byte) 3, false, false);
        }

        @Override
        public void onResume() {
            // Resuming re-reads the progress through refresh.
            updateDownloadStatus((byte) 2, false, true);
        }

        @Override
        public void onNeedDownload() {
            updateDownloadStatus((byte) 1, false, false);
        }

        @Override
        public void onInstalled() {
            updateDownloadStatus((byte) 4, false, false);
        }

        // ---- network: the mobile data reminder runs while on mobile data

        @Override
        public void onNetworkChanged() {
            CountUpHelper helper = countUpHelper;
            // Does nothing when the remote switch is off or no helper has been set.
            if (!countUpEnabled || helper == null) {
                return;
            }
            // Each change onto mobile data resets both counts to zero before starting again; the
            // callback is made once and then reused.
            if (NetworkHelper.INSTANCE.isMobileConnected()) {
                if (helper.callback == null) {
                    helper.callback = new CountdownCallback(this);
                }
                helper.initialCount = 0;
                helper.count = 0;
                helper.start(1000L, step);
            } else {
                // Off mobile data, the pending tick is removed, which halts the count without
                // resetting it.
                helper.view.removeCallbacks(helper.tickRunnable);
            }
        }
    }

    /** An on/off image of a switch row. */
    public interface SwitchImage {
        void setIsOn(boolean on);

        void setEnabled(boolean enabled);
    }
}
