package com.netease.ncg.hex;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.android.cloudgame.gaming.Input.virtualview.JoyPadBallView;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * Helpers for the on-screen key mapping views: sizes, positions, touch feedback, and the key and
 * mouse messages they send. Positions, key sending and mouse scaling are those of BackKeyState: a
 * key's x and y are its centre in parts of BackKeyState.RATIO_BASE of the key layout.
 */
public final class ViewUtils2 {

    /** Screen size in landscape, the longer side as width. */
    public static int screenWidth;
    public static int screenHeight;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Player settings: mouse speed factor (0.1 to 2.0) and whether key presses vibrate. */
    public static float mouseSensitivity = 1.0f;
    public static boolean hapticFeedback = false;

    private ViewUtils2() {
    }

    /** Implemented by key views that can act on half of the screen. */
    public interface AttachedListener {
        /** The screen area the view takes touches from. */
        Rect getHalfScreenRect();
    }

    /** The modifier bits sent with the key events of the on-screen direction keys. */
    public static final class KeySource {
        public int value;

        KeySource(int value) {
            this.value = value;
        }
    }

    /** On-screen keys hold no modifier, as BackKeyState sends mapped keys. */
    public static final KeySource defaultKeySource = new KeySource(0);

    /**
     * Sends the mouse input of the on-screen keys to the game: button (100 down, 101 up), wheel
     * (103) and move (102) messages, laid out as BackKeyState sends them. Nothing is sent without
     * a session.
     */
    public static final class InputDispatcher {
        InputDispatcher() {
        }

        /** type, then four values, e.g. (100, button, 0, 0, 0) or (103, 0, 0, 0, steps). */
        public void send(GamingRuntime session, int type, int a, int b, int c, int d) {
            if (session != null) {
                session.sendMessage(type, a, b, c, d);
            }
        }

        /** type 102 with mode 0 for a relative move by dx, dy. */
        public void sendMove(GamingRuntime session, int type, int mode, int dx, int dy) {
            BackKeyState.keySender.sendMotion(session, type, mode, dx, dy);
        }
    }

    public static final InputDispatcher dispatcher = new InputDispatcher();

    public static InputDispatcher getDispatcher() {
        return dispatcher;
    }

    /** Presses and releases a mapped key item in the game, as BackKeyState sends it. */
    public static final class KeySender {
        KeySender() {
        }

        public void press(KeyMappingItem item, GamingRuntime session) {
            BackKeyState.keySender.send(item, session, true);
        }

        public void release(KeyMappingItem item, GamingRuntime session) {
            BackKeyState.keySender.send(item, session, false);
        }
    }

    public static final KeySender keySender = new KeySender();

    /**
     * The modifier keys the on-screen keyboard holds down in the game (bits: alt 1, control 2,
     * shift 4, meta 8). Caps lock is played as a held shift. Key events go out as (104 down or
     * 105 up, key code, key name, modifier flags).
     */
    public static final class ModifierState {
        private static final int SHIFT_CODE = 16;
        private static final int CONTROL_CODE = 17;
        private static final int ALT_CODE = 18;
        private static final int META_CODE = 91;

        public int flags;

        ModifierState() {
        }

        public boolean isActive() {
            return flags != 0;
        }

        /** Holds shift down (pressed) or lets it go, sending the change only. */
        public void setPressed(boolean pressed, GamingRuntime session) {
            boolean held = (flags & GamingUtils.MODIFIER_SHIFT) != 0;
            if (pressed == held) {
                return;
            }
            if (pressed) {
                flags |= GamingUtils.MODIFIER_SHIFT;
                session.dispatchEvent(104, SHIFT_CODE, "shift", flags);
            } else {
                flags &= ~GamingUtils.MODIFIER_SHIFT;
                session.dispatchEvent(105, SHIFT_CODE, "shift", flags);
            }
        }

        /** Makes sure shift is down in the game before a shifted key combination. */
        public void syncState(GamingRuntime session) {
            setPressed(true, session);
        }

        /** Sends a key down with the given modifier flags, which become the held ones. */
        public void sendKey(int keyCode, String name, int modifierFlags, GamingRuntime session) {
            flags = modifierFlags;
            BackKeyState.dispatcher.sendKeyDown(keyCode, name, modifierFlags, session);
        }

        /** Lets every held modifier go. */
        public void release(GamingRuntime session) {
            releaseBit(GamingUtils.MODIFIER_SHIFT, SHIFT_CODE, "shift", session);
            releaseBit(GamingUtils.MODIFIER_CONTROL, CONTROL_CODE, "control", session);
            releaseBit(GamingUtils.MODIFIER_ALT, ALT_CODE, "alt", session);
            releaseBit(GamingUtils.MODIFIER_META, META_CODE, "meta", session);
        }

        private void releaseBit(int bit, int keyCode, String name, GamingRuntime session) {
            if ((flags & bit) != 0) {
                flags &= ~bit;
                session.dispatchEvent(105, keyCode, name, flags);
            }
        }
    }

    public static final ModifierState modifierState = new ModifierState();

    public static ModifierState getModifierState() {
        return modifierState;
    }

    // ---- sizes

    public static int dpToPx(float dp) {
        return ActivityUtils.dpToPx(dp);
    }

    public static int dp(float dp) {
        return ActivityUtils.dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return ActivityUtils.dpToPx(dp);
    }

    /** The view's width as drawn, with its scale. */
    public static float getViewWidth(View view) {
        return view.getWidth() * view.getScaleX();
    }

    // ---- positions: the margin that puts a view of the given size centred on the position

    public static int toLeftMargin(int x, int size) {
        return Math.round(x * (float) BackKeyState.layoutWidth / BackKeyState.RATIO_BASE - size / 2f);
    }

    public static int toTopMargin(int y, int size) {
        return Math.round(y * (float) BackKeyState.layoutHeight / BackKeyState.RATIO_BASE - size / 2f);
    }

    public static int leftMarginFor(int x, int size) {
        return toLeftMargin(x, size);
    }

    public static int topMarginFor(int y, int size) {
        return toTopMargin(y, size);
    }

    public static int calcLeftMargin(int x, int size) {
        return toLeftMargin(x, size);
    }

    public static int calcTopMargin(int y, int size) {
        return toTopMargin(y, size);
    }

    // ---- placing key views of the key layout

    /**
     * Margins of key views already worked out, by position, view size and layout size. Emptied and
     * refreshed when the key layout changes (another keyboard type, a rotation).
     */
    public static final class LayoutCache {
        public final HashMap<String, Point> entries = new HashMap<>();
        /** The screen size was read since the last refresh. */
        public boolean cached = false;

        LayoutCache() {
        }

        /** Reads the screen size (landscape, the longer side as width) again. */
        public void refresh() {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
            screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
            cached = true;
        }

        /** Left and top margins that centre a view of width x height on position (x, y). */
        public Point marginsFor(int x, int y, int width, int height) {
            String key = x + "," + y + "," + width + "," + height + "," + BackKeyState.layoutWidth + "," + BackKeyState.layoutHeight;
            Point margins = entries.get(key);
            if (margins == null) {
                margins = new Point(toLeftMargin(x, width), toTopMargin(y, height));
                entries.put(key, margins);
            }
            return margins;
        }
    }

    public static final LayoutCache layoutCache = new LayoutCache();

    /** The size a key view of this kind is drawn at: 111dp joysticks, a 95dp pad, 40dp keys. */
    public static int defaultKeySize(View view) {
        if (view instanceof FloatJoyPadView || view instanceof JoyPadBallView) {
            return dpToPx(111);
        }
        if (view instanceof DirectionPadView) {
            return dpToPx(95);
        }
        return dpToPx(40);
    }

    /**
     * Places a key view of the key layout at its item's position: centred on the item's x and y,
     * at the view's size (the size of its kind when it has none yet), scaling around its centre.
     */
    public static void updateKeyView(Object keyView, KeyMappingItem item) {
        if (!(keyView instanceof View) || item == null) {
            return;
        }
        View view = (View) keyView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : defaultKeySize(view);
        int height = lp != null && lp.height > 0 ? lp.height : width;
        FrameLayout.LayoutParams params = lp instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) lp : new FrameLayout.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        Point margins = layoutCache.marginsFor(item.x, item.y, width, height);
        params.leftMargin = margins.x;
        params.topMargin = margins.y;
        view.setLayoutParams(params);
        view.setPivotX(width / 2f);
        view.setPivotY(height / 2f);
    }

    /**
     * A half-screen joystick rests in its own half: its x is kept on the left half (or the right
     * half) of the layout, and the view is placed there.
     */
    public static void adjustHalfScreenPosition(FloatJoyPadView view, KeyMappingItem item) {
        placeInHalf(view, item);
    }

    public static void updateHalfScreenPosition(JoyPadBallView view, KeyMappingItem item) {
        placeInHalf(view, item);
    }

    static void placeInHalf(View view, KeyMappingItem item) {
        if (item == null) {
            return;
        }
        int half = BackKeyState.RATIO_BASE / 2;
        if (item.isLeftHalfScreen() && item.x > half) {
            item.x = half;
        } else if (item.isRightHalfScreen() && item.x < half) {
            item.x = half;
        }
        if (view.getParent() instanceof FrameLayout) {
            updateKeyView(view, item);
        }
    }

    /**
     * The name line of a key: smaller when a second line (the key under the name) shows.
     */
    public static void styleKeyText(TextView view, boolean pressed, boolean twoLines) {
        if (view == null) {
            return;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, twoLines ? 10f : 13f);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setSingleLine(true);
        BackKeyState.setLabelPressed(view, pressed, false);
    }

    /** The second line of a key, with the key's own label. */
    public static void styleDisplayText(TextView view, boolean pressed) {
        if (view == null) {
            return;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
        view.setSingleLine(true);
        BackKeyState.setSubLabelPressed(view, pressed);
    }

    // ---- touch

    /** Keeps the parents from taking over the touch stream that just started on v. */
    public static void disallowIntercept(View v) {
        ViewParent parent = v.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /** A short vibration for a key press, when the player has it switched on. */
    public static void performPressFeedback(View v) {
        if (hapticFeedback) {
            BackKeyState.onKeyPressed(v);
        }
    }

    /** A key touch starts: the touch stays with the key, and the press is felt. */
    public static void prepareTouch(View v) {
        disallowIntercept(v);
        performPressFeedback(v);
    }

    public static void onTouchDown(View v) {
        prepareTouch(v);
    }

    public static void setTextPressed(TextView label, boolean pressed, boolean animate) {
        BackKeyState.setLabelPressed(label, pressed, animate);
    }

    // ---- values sent to the game

    /** A move on screen as the mouse move sent, with the player's mouse speed. */
    public static int scaleDeltaX(double dx) {
        return BackKeyState.toMouseDeltaX(dx * mouseSensitivity);
    }

    public static int scaleDeltaY(double dy) {
        return BackKeyState.toMouseDeltaY(dy * mouseSensitivity);
    }

    /** A stick offset limited to -1..1. */
    public static float normalize(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }

    public static float normalize(double value) {
        return normalize((float) value);
    }

    /** A setting value rounded to two decimals, e.g. 1.0450000001 gives 1.05. */
    public static double normalizeDouble(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
