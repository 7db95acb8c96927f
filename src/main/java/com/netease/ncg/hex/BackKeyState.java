package com.netease.ncg.hex;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

import java.util.ArrayList;

/**
 * Shared state of the on-screen keys and the mouse (the game video's size, the key layout's
 * bounds, the cursor the server asked for), the helpers that place keys in that layout, and the
 * senders of key and mouse messages to the game: 100/101 mouse button down/up, 102 mouse move,
 * 103 wheel step, 104/105 key down/up (web key code, key name, modifier bits).
 */
public final class BackKeyState {
    public static final int MOUSE_DOWN = 100;
    public static final int MOUSE_UP = 101;
    public static final int MOUSE_MOVE = 102;
    public static final int MOUSE_WHEEL = 103;
    public static final int KEY_DOWN = 104;
    public static final int KEY_UP = 105;
    /** Key positions are kept as parts of this many of the layout's width and height. */
    public static final int RATIO_BASE = 10000;

    /** The first landscape size of the game video. */
    public static volatile int maxWidth = 0;
    public static volatile int maxHeight = 0;
    /** The key layout's bounds. */
    public static volatile int layoutLeft = 0;
    public static volatile int layoutTop = 0;
    public static volatile int layoutWidth = 0;
    public static volatile int layoutHeight = 0;

    public static volatile long lastDownTime = 0L;
    /** The cursor the server asked for ("100 <hot x> <hot y> <base64 image>"), read by CursorOverlayController. */
    public static volatile String mouseCommand = null;
    public static volatile boolean mouseVisible = true;
    public static volatile boolean localMouse = false;
    public static volatile boolean pending = false;
    public static volatile Object pendingListener = null;

    public static final KeySender keySender = new KeySender();
    public static final KeyController controller = new KeyController();
    public static final KeyDispatcher dispatcher = new KeyDispatcher();

    /**
     * Sends mapped keys. keyUp presses the key and keyDown releases it (the touch handlers call
     * them so).
     */
    public static final class KeySender {

        public void keyUp(KeyMappingItem item, GamingRuntime runtime) {
            send(item, runtime, true);
        }

        public void keyDown(KeyMappingItem item, GamingRuntime runtime) {
            send(item, runtime, false);
        }

        public void sendMotion(GamingRuntime runtime, int type, int button, int dx, int dy) {
            if (runtime != null) {
                runtime.sendMessage(type, button, dx, dy);
            }
        }

        public void send(KeyMappingItem item, GamingRuntime runtime, boolean down) {
            if (item == null || runtime == null) {
                return;
            }
            if (item.isCombine()) {
                ArrayList<KeyMappingItem> keys = item.keys;
                if (keys != null) {
                    for (KeyMappingItem key : keys) {
                        send(key, runtime, down);
                    }
                }
                return;
            }
            switch (item.type()) {
                case GamingUtils.TYPE_MOUSE_LEFT:
                    runtime.sendMessage(down ? MOUSE_DOWN : MOUSE_UP, 0, 0, 0, 0);
                    break;
                case GamingUtils.TYPE_MOUSE_RIGHT:
                    runtime.sendMessage(down ? MOUSE_DOWN : MOUSE_UP, 2, 0, 0, 0);
                    break;
                case GamingUtils.TYPE_MOUSE_MIDDLE:
                    runtime.sendMessage(down ? MOUSE_DOWN : MOUSE_UP, 1, 0, 0, 0);
                    break;
                case GamingUtils.TYPE_WHEEL_UP:
                case GamingUtils.TYPE_WHEEL_DOWN:
                    if (down) {
                        controller.updateKey(item, runtime);
                    }
                    break;
                default:
                    runtime.sendMessage(down ? KEY_DOWN : KEY_UP, keyCodeOf(item.name), keyNameOf(item.name), 0);
                    break;
            }
        }
    }

    /** Repeats held keys: a wheel key scrolls one step, any other key is pressed again. */
    public static final class KeyController {

        public void updateKey(KeyMappingItem item, GamingRuntime runtime) {
            if (item == null || runtime == null) {
                return;
            }
            int type = item.type();
            if (type == GamingUtils.TYPE_WHEEL_UP || type == GamingUtils.TYPE_WHEEL_DOWN) {
                runtime.sendMessage(MOUSE_WHEEL, 0, 0, 0, type == GamingUtils.TYPE_WHEEL_UP ? 1 : -1);
            } else {
                keySender.send(item, runtime, true);
            }
        }
    }

    /** Sends the keys of the virtual keyboard, with the modifier bits of the key pressed last. */
    public static final class KeyDispatcher {
        public volatile int modifierState = 0;

        public void sendKeyDown(int keyCode, String keyName, int keyState, GamingRuntime runtime) {
            modifierState = keyState;
            if (runtime != null) {
                runtime.sendMessage(KEY_DOWN, keyCode, keyName, modifierState);
            }
        }
    }

    /** The web key code of a mapped key name: "87 w" carries it, a single character is its own. */
    public static int keyCodeOf(String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        int space = name.indexOf(' ');
        if (space > 0) {
            try {
                return Integer.parseInt(name.substring(0, space));
            } catch (NumberFormatException ignored) {
            }
        }
        return name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : 0;
    }

    public static String keyNameOf(String name) {
        if (name == null) {
            return "";
        }
        int space = name.indexOf(' ');
        return space > 0 ? name.substring(space + 1) : name;
    }

    // ---- key views

    public static void setLabelPressed(TextView label, boolean pressed, boolean animate) {
        if (label != null) {
            label.setSelected(pressed);
        }
    }

    public static void setSubLabelPressed(TextView label, boolean pressed) {
        if (label != null) {
            label.setSelected(pressed);
        }
    }

    /** A short vibration for a pressed key. */
    public static void onKeyPressed(View view) {
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }

    public static void notifyClick(View view) {
        onKeyPressed(view);
    }

    // ---- placing keys in the layout

    public static int dpToPx(int dp) {
        return GamingUtils.dpToPxSystemInt(dp);
    }

    public static float getHalfDiagonal(View view) {
        return (float) (Math.hypot(view.getWidth(), view.getHeight()) / 2.0);
    }

    public static int clampLeftMargin(View view, int leftMargin) {
        int max = parentWidth(view) - view.getWidth();
        return Math.max(0, Math.min(leftMargin, Math.max(0, max)));
    }

    public static int clampTopMargin(View view, int topMargin) {
        int max = parentHeight(view) - view.getHeight();
        return Math.max(0, Math.min(topMargin, Math.max(0, max)));
    }

    /** The center of a key at leftMargin, as parts of RATIO_BASE of the layout's width. */
    public static int toXRatio(int leftMargin, int width) {
        return layoutWidth <= 0 ? 0 : (int) ((leftMargin + width / 2.0) * RATIO_BASE / layoutWidth);
    }

    public static int toYRatio(int topMargin, int height) {
        return layoutHeight <= 0 ? 0 : (int) ((topMargin + height / 2.0) * RATIO_BASE / layoutHeight);
    }

    /** A move on the screen in px, as a move in the game video's px. */
    public static int toMouseDeltaX(double dx) {
        return (int) Math.round(maxWidth > 0 && layoutWidth > 0 ? dx * maxWidth / layoutWidth : dx);
    }

    public static int toMouseDeltaY(double dy) {
        return (int) Math.round(maxHeight > 0 && layoutHeight > 0 ? dy * maxHeight / layoutHeight : dy);
    }

    public static int parentWidth(View view) {
        return view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : layoutWidth;
    }

    public static int parentHeight(View view) {
        return view.getParent() instanceof View ? ((View) view.getParent()).getHeight() : layoutHeight;
    }
}
