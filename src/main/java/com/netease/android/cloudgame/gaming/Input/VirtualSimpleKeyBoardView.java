/*
 * Shows a virtual keyboard over the whole InputView that switches between a text pad, a number pad
 * and the phone's own soft keyboard (LOCAL). Each pad is inflated or created the first time
 * switchPadType needs it, and after that it is only shown or hidden. While attached, the view
 * listens on the global event bus: a SIMPLE_KEYBOARD request shows it, any other request hides it,
 * and each change tells the session through message 136 whether the IME is active. A floating
 * shortcut button, whose enabled flag is kept in SharedPreferences, asks for the keyboard again by
 * posting a KeyBoardConfig, and it is shown only while the keyboard is hidden. Shift, caps lock
 * and quit all act on the shared ViewUtils2 modifier state.
 */
package com.netease.android.cloudgame.gaming.Input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.commonui.view.SwitchButton;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.Input.virtualview.VirtualButton;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.CommonSettingResponse;
import com.netease.ncg.hex.ActivityUtils;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.BusHolder;
import com.netease.ncg.hex.BusRegistry;
import com.netease.ncg.hex.CommonSettingManager;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.GamingSession;
import com.netease.ncg.hex.KeyboardUtils;
import com.netease.ncg.hex.LocalSoftKeyboardView;
import com.netease.ncg.hex.OnEventTarget;
import com.netease.ncg.hex.RemoteConfig;
import com.netease.ncg.hex.ReporterBase;
import com.netease.ncg.hex.VirtualKeyboardListener;
import com.netease.ncg.hex.ViewUtils2;

@SuppressLint("ViewConstructor")
public final class VirtualSimpleKeyBoardView extends FrameLayout {

    /**
     * TEXT and NUMBER use the no-argument constructor, so virtual stays true for them, and only
     * LOCAL is false. switchPadType compares isVirtual() so it can report a switch between virtual
     * and native input.
     */
    public enum PadType {
        /**
         * 文本键盘
         */
        TEXT,

        /**
         * 数字键盘
         */
        NUMBER,

        /**
         * 手机原生键盘
         */
        LOCAL(false),
        ;

        public boolean virtual = true;

        PadType() {
        }

        PadType(boolean virtual) {
            this.virtual = virtual;
        }

        public boolean isVirtual() {
            return virtual;
        }
    }

    /**
     * Taken from the context before setImeActive runs in the constructor, because setImeActive
     * sends its message through it.
     */
    public final GamingSession gameApi;

    /**
     * Created before this view is added to the input, so its button sits below the keyboard in the
     * input's child order. That is why onApplyKeyBoardChange calls bringToFront on it.
     */
    @NonNull
    public final KeyboardShortcut shortcut;

    /**
     * 当前键盘的类型
     */
    public PadType padType = PadType.LOCAL;

    /**
     * 大写是否开启
     */
    public boolean capsLock = false;

    /**
     * Each pad stays null until switchPadType first selects it. After that the same view is reused
     * and only its visibility changes.
     */
    @Nullable
    public View textPad;
    @Nullable
    public View numberPad;
    @Nullable
    public LocalSoftKeyboardView localPad;
    /**
     * Holds the text pad's "use local keyboard" entry. It is shown only when the settings enable
     * the native IME, checked both when the pad is inflated and on every settings sync.
     */
    @Nullable
    public View nativeImeParent;

    /**
     * The value last sent with message 136. setImeActive compares against it so an unchanged state
     * is not sent again.
     */
    public boolean imeActive = false;
    /**
     * Set once setFirstPadType has picked the starting pad from the settings, so later syncs do
     * not replace the pad the user chose.
     */
    public boolean padTypeInitialized = false;

    /**
     * Fills the input with MATCH_PARENT. The forced setImeActive call sends 0 to the session even
     * though imeActive already starts false.
     */
    public VirtualSimpleKeyBoardView(@NonNull InputView input) {
        super(input.getContext());
        gameApi = ActivityUtils.requireRuntime(getContext());
        shortcut = new KeyboardShortcut(input, null);
        setBackgroundResource(R.drawable.gaming_hardware_bg);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        input.addView(this, lp);

        // default imeActive is false
        setImeActive(false, true);
    }

    /**
     * A 40dp floating button placed in the input's bottom-end corner. Its enabled flag is stored
     * in the "gaming_keyboard_shortcut" preferences under the same key and defaults to true.
     */
    public static final class KeyboardShortcut {
        @NonNull
        public final ImageView shortcutButton;
        public boolean enabled = false;
        public boolean pendingTip = false;

        public KeyboardShortcut(InputView input, VirtualKeyboardListener listener) {
            shortcutButton = new ImageView(input.getContext());
            shortcutButton.setImageResource(R.drawable.gaming_keyboard_shortcut);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ActivityUtils.dpToPxApp(40f), ActivityUtils.dpToPxApp(40f));
            lp.gravity = Gravity.END | Gravity.BOTTOM;
            // A remote percentage sets the bottom margin as a share of the shorter screen side, so
            // orientation does not change it. For example, 20 on a 1080x2340 screen gives 0.2 *
            // 1080 = 216 px. Zero or a negative value falls back to 4dp.
            int pcLocalKeyboardHeightPct = RemoteConfig.INSTANCE.getInt("mini", "pc_local_keyboard_height_percent", 0);
            if (pcLocalKeyboardHeightPct > 0) {
                // 如果远端配置了就使用远端配置的值，否则使用默认值
                Point point = ActivityUtils.getScreenSize(input.getContext());
                lp.bottomMargin = (int) ((pcLocalKeyboardHeightPct / 100f) * Math.min(point.y, point.x));
            } else {
                lp.bottomMargin = ActivityUtils.dpToPxApp(4f);
            }
            lp.rightMargin = ActivityUtils.dpToPxApp(4f);
            input.addView(shortcutButton, lp);
            // Both the remote switch and the stored flag must be on. isEnabled also refreshes the
            // cached enabled field as it reads the flag.
            boolean shortCutBtnVisible = RemoteConfig.INSTANCE.getBoolean("mini", "show_pc_local_keyboard", false) && isEnabled();
            shortcutButton.setVisibility(shortCutBtnVisible ? View.VISIBLE : View.GONE);
            // Posts a request for the simple keyboard with no mouse mode on the global bus, rather
            // than showing the keyboard directly.
            shortcutButton.setOnClickListener(v -> {
                BusHolder bus = BusRegistry.GLOBAL_POLICY;
                InputView.KeyBoardConfig config =
                        new InputView.KeyBoardConfig(InputView.KeyBoardType.SIMPLE_KEYBOARD, InputView.MouseType.NONE);
                EventBus eventBus = (EventBus) bus;
                eventBus.post(config);

            });
        }

        /**
         * Reads the stored flag (default true), caches it in enabled and returns it. Without a
         * context it returns false and leaves enabled unchanged.
         */
        public final boolean isEnabled() {
            if (shortcutButton.getContext() != null) {
                return enabled = shortcutButton.getContext().getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                    .getBoolean("gaming_keyboard_shortcut", true);
            }
            return false;
        }

        /**
         * Stores the flag and hides the button at once when the flag is off. Turning it on does
         * not show the button; onApplyKeyBoardChange does that the next time the keyboard hides.
         * The first time it is ever turned off, while preference "f" is still true, pendingTip is
         * set so a toast appears at the next hide.
         */
        public static void setEnabled(KeyboardShortcut shortcut, boolean enabled) {
            shortcut.enabled = enabled;
            if (!shortcut.enabled) {
                shortcut.shortcutButton.setVisibility(View.GONE);
            }
            if (shortcut.shortcutButton.getContext() != null) {
                shortcut.shortcutButton.getContext().getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE)
                        .edit().putBoolean("gaming_keyboard_shortcut", enabled).apply();

                if (!enabled) {
                    // 每次关闭虚拟按键时，如果是第一次关闭，文案提示
                    SharedPreferences prefs = shortcut.shortcutButton.getContext()
                            .getSharedPreferences("gaming_keyboard_shortcut", Context.MODE_PRIVATE);
                    boolean first = prefs.getBoolean("f", true);
                    if (first) {
                        prefs.edit().putBoolean("f", false).apply();
                        shortcut.pendingTip = true;
                    }
                }
            }
        }
    }

    /**
     * Releases the pressed modifier and, if it is still active, releases it fully in the session.
     * Then it posts a refresh event so listeners redraw the keyboard state.
     */
    public final void onQuitClick(@Nullable View v) {
        ViewUtils2.ModifierState modifierState = ViewUtils2.modifierState;
        GamingSession session = ActivityUtils.requireRuntime(getContext());
        modifierState.setPressed(false, session);
        if (modifierState.isActive()) {
            modifierState.release(session);
        }
        ((EventBus) BusRegistry.GLOBAL_POLICY).post(new InputView.KeyBoardRefreshEvent());
    }

    /**
     * Syncs the modifier state with the session, then sends the control key and its event before
     * the shift event.
     */
    public static void onShiftClick(View view) {
        ViewUtils2.ModifierState modifierState = ViewUtils2.modifierState;
        GamingSession session = ActivityUtils.requireRuntime(view.getContext());
        modifierState.syncState(session);

        modifierState.sendKey(17, "control", 6, session);
        // The control event carries the flags before bit value 4 is cleared. For example, flags 6
        // give 6|4 = 6 and then 6^4 = 2, so the shift event is sent with 2.
        session.dispatchEvent(105, 17, "control", modifierState.flags);

        // clear modifier bit 4 before sending shift
        modifierState.flags = (modifierState.flags | 4) ^ 4;
        session.dispatchEvent(105, 16, "shift", modifierState.flags);
    }

    /**
     * Static form of switchTextNumberPad: true selects TEXT and false selects NUMBER.
     */
    public static void switchPadByText(VirtualSimpleKeyBoardView thiz, boolean isTextPad) {
        PadType nextType = isTextPad ? PadType.TEXT : PadType.NUMBER;
        thiz.switchPadType(nextType);
    }

    /**
     * Does the same as onQuitClick, but statically, taking the session from thiz's context.
     */
    public static void closeKeyboard(VirtualSimpleKeyBoardView thiz, View v) {
        ViewUtils2.ModifierState modifierState = ViewUtils2.modifierState;
        GamingSession session = ActivityUtils.requireRuntime(thiz.getContext());
        modifierState.setPressed(false, session);

        if (modifierState.isActive()) {
            modifierState.release(session);
        }
        ((EventBus) BusRegistry.GLOBAL_POLICY).post(new InputView.KeyBoardRefreshEvent());
    }

    /**
     * Reports an input-type action only when the keyboard is hidden or the switch crosses between
     * virtual and native pads. The chosen pad is built if it is missing, then every pad that
     * exists is shown or hidden, so only the selected one is visible.
     */
    public final void switchPadType(PadType padType) {
        // For example, TEXT to NUMBER while visible reports nothing, while TEXT to LOCAL reports
        // "owninput".
        if (getVisibility() == GONE || this.padType.isVirtual() != padType.isVirtual()) {
            boolean isVirtual = padType.isVirtual();
            ReporterBase reporter = AppServices.getReporter();
            ((ReporterImpl) reporter).reportUserAction(isVirtual ? "virtualinput" : "owninput", null);
        }
        this.padType = padType;
        if (this.padType == PadType.TEXT && textPad == null) {
            // Inflates straight into this view, so the findViewById calls below search this whole
            // view, including any pad already inflated.
            LayoutInflater.from(getContext()).inflate(R.layout.gaming_view_keyborad_text, this);
            textPad = findViewById(R.id.gaming_view_keyboard_text);
            final View capsLock = findViewById(R.id.gaming_view_keyboard_text_caps_lock);
            // Toggles caps lock, presses or releases the session modifier to match, and posts the
            // new CapitalState on the global bus.
            capsLock.setOnClickListener(v -> {
                // 切换大小写
                this.capsLock = !this.capsLock;
                ViewUtils2.ModifierState modifierState = ViewUtils2.getModifierState();
                modifierState.setPressed(this.capsLock, ActivityUtils.requireRuntime(getContext()));
                ((EventBus) BusRegistry.GLOBAL_POLICY).post(new VirtualButton.CapitalState(this.capsLock));
            });
            final View quit = findViewById(R.id.gaming_view_keyboard_text_quit);
            quit.setOnClickListener(this::onQuitClick);
            final View toNumber = findViewById(R.id.gaming_view_keyboard_text_number);
            toNumber.setOnClickListener(v -> switchTextNumberPad(false));
            final View shift = findViewById(R.id.gaming_view_keyboard_text_shift);
            shift.setOnClickListener(VirtualSimpleKeyBoardView::onShiftClick);
            final View useLocalPad = findViewById(R.id.gaming_view_keyboard_text_use_local);
            useLocalPad.setOnClickListener(v -> useLocalPad());
            nativeImeParent = findViewById(R.id.gaming_view_keyboard_text_use_local_parent);
            nativeImeParent.setVisibility(gameApi.getSessionHolder().settings.enableNativeIme ? View.VISIBLE : View.GONE);

            final SwitchButton shortCut = (SwitchButton) findViewById(R.id.gaming_view_keyboard_text_short_cut);
            // The switch starts from the stored shortcut flag. Toggling it persists the new value
            // through setEnabled.
            shortCut.setChecked(shortcut.isEnabled());
            shortCut.setOnCheckedChangeListener((buttonView, isChecked, byUser) -> {
                KeyboardShortcut.setEnabled(shortcut, isChecked);
            });
        }
        if (this.textPad != null) {
            this.textPad.setVisibility(this.padType == PadType.TEXT ? VISIBLE : GONE);
        }

        if (this.padType == PadType.NUMBER && numberPad == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.gaming_view_keyborad_number, this);
            numberPad = findViewById(R.id.gaming_view_keyboard_number);
            final View quit = findViewById(R.id.gaming_view_keyboard_number_quit);
            quit.setOnClickListener(this::onQuitClick);
            final View toText = findViewById(R.id.gaming_view_keyboard_number_back);
            toText.setOnClickListener(v -> switchTextNumberPad(true));
        }
        if (this.numberPad != null) {
            this.numberPad.setVisibility(this.padType == PadType.NUMBER ? VISIBLE : GONE);
        }

        if (this.padType == PadType.LOCAL && localPad == null) {
            localPad = new LocalSoftKeyboardView(this);
            localPad.setOnLocalKeyboardListener(new VirtualKeyboardListener(this));
        }
        if (this.localPad != null) {
            if (this.padType == PadType.LOCAL) {
                this.localPad.setVisibility(VISIBLE);
                // Focus is requested before the soft keyboard is shown, so the keyboard attaches
                // to this input view.
                this.localPad.inputView.requestFocus();
                KeyboardUtils.showKeyboard(this.localPad.inputView);
            } else {
                this.localPad.hide();
            }
        }
    }

    public final void useLocalPad() {
        switchPadType(PadType.LOCAL);
    }

    public final void switchTextNumberPad(boolean isChecked) {
        PadType nextType = isChecked ? PadType.TEXT : PadType.NUMBER;
        switchPadType(nextType);
    }

    /**
     * Sends 1 or 0 with message 136 only when the state changes, unless forced is true.
     */
    public final void setImeActive(boolean active, boolean forced) {
        if (imeActive != active || forced) {
            imeActive = active;
            gameApi.sendMessage(136, active ? 1 : 0);
        }
    }

    /**
     * On every settings sync, updates whether the native-IME entry is shown and may choose the
     * starting pad.
     */
    @OnEventTarget("on_common_setting_sync_event")
    public void onCommonSettingSync(CommonSettingManager.SettingHolder bean) {
        if (nativeImeParent != null) {
            nativeImeParent.setVisibility(bean.setting.enableNativeIme ? View.VISIBLE : View.GONE);
        }
        setFirstPadType(bean.setting);
    }

    /**
     * Acts only once, and only while the keyboard is not visible. LOCAL is chosen only when both
     * enableNativeIme and nativeImeFirst are true. For example, enableNativeIme true with
     * nativeImeFirst false gives TEXT.
     */
    private void setFirstPadType(CommonSettingResponse setting) {
        if (padTypeInitialized || getVisibility() == View.VISIBLE) {
            return;
        }
        padTypeInitialized = true;
        padType = setting.enableNativeIme && setting.nativeImeFirst ? PadType.LOCAL : PadType.TEXT;
    }

    /**
     * Registers for bus events while attached. onDetachedFromWindow unregisters before calling
     * super, so events are handled only while the view is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((EventBus) BusRegistry.GLOBAL_POLICY).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventBus) BusRegistry.GLOBAL_POLICY).unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * A SIMPLE_KEYBOARD request re-applies the current pad even if the keyboard is already
     * visible. The caps modifier, the slide-in (0 for LOCAL, otherwise 300) and IME activation
     * happen only when the keyboard was hidden. Any other type slides it out if it was visible and
     * deactivates the IME.
     */
    @OnEventTarget("on_apply_key_board_change")
    public void onApplyKeyBoardChange(InputView.KeyBoardRequest event) {
        InputView.KeyBoardConfig config = event.config;
        boolean show = InputView.KeyBoardType.SIMPLE_KEYBOARD.equals(config.type);

        if (show) {
            switchPadType(padType);
            if (getVisibility() == View.GONE) {
                ViewUtils2.modifierState.setPressed(capsLock, ActivityUtils.requireRuntime(getContext()));
                ActivityUtils.slideIn(this, padType == PadType.LOCAL ? 0 : 300);
                setImeActive(true, false);
            }
        } else {
            if (getVisibility() == View.VISIBLE) {
                ActivityUtils.slideOut(this);
            }
            setImeActive(false, false);
        }
        // Visibility is set after the animations start, and getVisibility was read above while it
        // still held the previous state.
        setVisibility(show ? View.VISIBLE : View.GONE);
        // While the shortcut is enabled and the remote switch allows it, its button is shown
        // exactly when this keyboard is hidden.
        // bringToFront keeps it above views added to the parent after it.
        if (shortcut.enabled) {
            // shortcut.enabled is the cached field, last set by isEnabled or setEnabled.
            if (!show && RemoteConfig.INSTANCE.getBoolean("mini", "show_pc_local_keyboard", false)) {
                shortcut.shortcutButton.bringToFront();
                if (shortcut.shortcutButton.getVisibility() == GONE) {
                    ActivityUtils.slideIn(shortcut.shortcutButton, 300);
                }
                shortcut.shortcutButton.setVisibility(View.VISIBLE);
            } else {
                if (shortcut.shortcutButton.getVisibility() == VISIBLE) {
                    ActivityUtils.slideOut(shortcut.shortcutButton);
                }
                shortcut.shortcutButton.setVisibility(GONE);
            }
        } else {
            // With the shortcut disabled, the one-time tip is shown on the first hide after
            // pendingTip was set, and then cleared.
            if (!show && shortcut.pendingTip) {
                shortcut.pendingTip = false;
                ActivityUtils.showToastText("悬浮球菜单中可以唤起虚拟键盘");
            }
        }
    }
}
