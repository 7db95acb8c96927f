package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.android.cloudgame.utils.DevicesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Helpers of the game screens: finding the activity and game session of a view, toasts, unit
 * conversion, key names and codes sent to the game, the privacy flag, byte helpers of the apk
 * channel block, and the like.
 */
public final class GamingUtils {
    public static final String TAG = "GamingUtils";
    public static final String PRIVACY_PREFS = "cg_privacy";
    public static final String PRIVACY_AGREED = "privacy_agreed";
    public static final String KEYBOARD_PREFS = "gaming_keyboard_shortcut";
    public static final String MIC_PREFS = "mobile_gaming_keyboard_shortcut";

    // Modifier bits of key messages.
    public static final int MODIFIER_ALT = 1;
    public static final int MODIFIER_CONTROL = 2;
    public static final int MODIFIER_SHIFT = 4;
    public static final int MODIFIER_META = 8;

    // Key types (KeyInfo.type): 0 keyboard key, 1 WASD wheel, 2-4 mouse left/right/middle,
    // 5-6 mouse wheel up/down, 7 arrow wheel, 12 direction pad, 15 combined key.
    public static final int TYPE_KEY = 0;
    public static final int TYPE_WASD_WHEEL = 1;
    public static final int TYPE_MOUSE_LEFT = 2;
    public static final int TYPE_MOUSE_RIGHT = 3;
    public static final int TYPE_MOUSE_MIDDLE = 4;
    public static final int TYPE_WHEEL_UP = 5;
    public static final int TYPE_WHEEL_DOWN = 6;
    public static final int TYPE_ARROW_WHEEL = 7;
    public static final int TYPE_DIRECTION_PAD = 12;
    public static final int TYPE_COMBINE = 15;

    /** Whether the "new" tag of the menu shortcut is still shown; read once from the prefs. */
    public static Boolean menuNewCache = null;
    /** The channel read from the apk's signing block, once. */
    public static String turboChannel = null;
    public static boolean turboChannelLoaded = false;
    /** The network type as last seen by the network listener. */
    public static String lastNetworkType = null;
    public static String networkOperator = null;

    // ---- activities and sessions

    /** The activity behind context, unwrapping ContextWrappers; null when there is none. */
    public static Activity findActivityDeep(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static Activity findActivityFromView(View view) {
        return view == null ? null : findActivityDeep(view.getContext());
    }

    public static Activity getActivity(View view) {
        return findActivityFromView(view);
    }

    /**
     * The game session of the screen hosting context: the activity, or one of its fragments, that
     * provides it. Throws when there is none.
     */
    public static GamingRuntime requireRuntime(Context context) {
        ControllerProvider provider = findProvider(context, ControllerProvider.class);
        if (provider == null) {
            throw new IllegalStateException("no game session for " + context);
        }
        return provider.get();
    }

    /** The connection (RtcClient) of the game hosted by context, or null. */
    public static RtcClient getGameRuntime(Context context) {
        GamingRuntime.SessionDescriptionProvider provider =
                findProvider(context, GamingRuntime.SessionDescriptionProvider.class);
        return provider == null ? null : provider.getSession();
    }

    public static MediaSessionImpl getMediaSession(Context context) {
        RtcClient client = getGameRuntime(context);
        return client instanceof MediaSessionImpl ? (MediaSessionImpl) client : null;
    }

    /**
     * The page last found per activity: a page being removed leaves the fragment list before its
     * views are detached, and they still ask for its session then.
     */
    private static final Map<Activity, WeakReference<Fragment>> lastPages = new WeakHashMap<>();

    public static <T> T findProvider(Context context, Class<T> type) {
        Activity activity = findActivityDeep(context);
        if (activity == null) {
            return null;
        }
        if (type.isInstance(activity)) {
            return type.cast(activity);
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    lastPages.put(activity, new WeakReference<>(fragment));
                    return type.cast(fragment);
                }
            }
            WeakReference<Fragment> last = lastPages.get(activity);
            Fragment page = last == null ? null : last.get();
            if (type.isInstance(page) && page.getView() != null) {
                return type.cast(page);
            }
        }
        return null;
    }

    /** Leaves the game screen. */
    public static void finishGamePage(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Screen setup shared by the launcher activities: full screen, kept on. */
    public static void initActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Once the game's input is connected, the microphone gets the state the player chose. */
    public static void initRuntimeParams(GamingRuntime runtime) {
        runtime.setMuted(!isMicrophoneNeeded(CGApp.getApplicationContext()));
    }

    // ---- privacy

    public static boolean isPrivacyAgreed(Context context) {
        return context.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE).getBoolean(PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(Context context) {
        context.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE).edit().putBoolean(PRIVACY_AGREED, true).apply();
    }

    public static void agreePrivacy(Context context) {
        setPrivacyAgreed(context);
    }

    // ---- toasts, shown on the main thread

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void showDurationToast(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CGApp.runOnUiThread(() -> makeToast(CGApp.getApplicationContext(), text, duration).show());
    }

    public static void showDurationToast(int resId, int duration) {
        showDurationToast(CGApp.getApplicationContext().getString(resId), duration);
    }

    public static void showToastResDuration(int resId, int duration) {
        showDurationToast(resId, duration);
    }

    public static void showToastText(String text) {
        showDurationToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        showToastText(text);
    }

    public static void showToast(int resId) {
        showDurationToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int resId) {
        showDurationToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showTipRes(int resId) {
        showDurationToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(String text) {
        showDurationToast(text, Toast.LENGTH_SHORT);
    }

    public static void showErrorToastRes(int resId) {
        showDurationToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToastRes(int resId) {
        showDurationToast(resId, Toast.LENGTH_SHORT);
    }

    // ---- sizes

    /** dp to px with the system metrics. */
    public static int dpToPxSystemInt(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** dp to px with the app's metrics. */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                CGApp.getResources().getDisplayMetrics()));
    }

    public static int dpToPxApp(float dp) {
        return dpToPx(dp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, CGApp.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The real size of the screen in px. */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            point.set(metrics.widthPixels, metrics.heightPixels);
        }
        return point;
    }

    /** Key size level 1..5, 3 being the normal size. */
    public static void applyScaleByLevel(View view, int level) {
        applyScale(view, 0.6f + 0.2f * (Math.max(1, Math.min(5, level)) - 1));
    }

    public static void applyScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    // ---- texts

    /** text with every occurrence of each highlight drawn in the highlight color. */
    public static SpannableStringBuilder highlightAll(String text, String... highlights) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || highlights == null) {
            return builder;
        }
        int color = CGApp.getResources().getColor(com.netease.android.cloudgame.gaming.R.color.queue_success_high_light_color);
        for (String highlight : highlights) {
            if (TextUtils.isEmpty(highlight)) {
                continue;
            }
            int from = text.indexOf(highlight);
            while (from >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), from, from + highlight.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(highlight, from + highlight.length());
            }
        }
        return builder;
    }

    /** The string resource with its characters start..end (end exclusive) highlighted. */
    public static SpannableString createColoredText(int resId, int start, int end) {
        String text = CGApp.getApplicationContext().getString(resId);
        int color = CGApp.getResources().getColor(com.netease.android.cloudgame.gaming.R.color.queue_success_high_light_color);
        return createColorSpan(text, start, end, color);
    }

    public static SpannableString createColorSpan(String text, int start, int end, int color) {
        SpannableString spannable = new SpannableString(text);
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        spannable.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    // ---- keys sent to the game

    /** The web (DOM) key code of an Android key. */
    public static int keyCodeToWebCode(int keyCode, int scanCode) {
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            return 'A' + keyCode - KeyEvent.KEYCODE_A;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return '0' + keyCode - KeyEvent.KEYCODE_0;
        }
        if (keyCode >= KeyEvent.KEYCODE_F1 && keyCode <= KeyEvent.KEYCODE_F12) {
            return 112 + keyCode - KeyEvent.KEYCODE_F1;
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            return 96 + keyCode - KeyEvent.KEYCODE_NUMPAD_0;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL: return 8;
            case KeyEvent.KEYCODE_TAB: return 9;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER: return 13;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT: return 16;
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT: return 17;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT: return 18;
            case KeyEvent.KEYCODE_BREAK: return 19;
            case KeyEvent.KEYCODE_CAPS_LOCK: return 20;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK: return 27;
            case KeyEvent.KEYCODE_SPACE: return 32;
            case KeyEvent.KEYCODE_PAGE_UP: return 33;
            case KeyEvent.KEYCODE_PAGE_DOWN: return 34;
            case KeyEvent.KEYCODE_MOVE_END: return 35;
            case KeyEvent.KEYCODE_MOVE_HOME: return 36;
            case KeyEvent.KEYCODE_DPAD_LEFT: return 37;
            case KeyEvent.KEYCODE_DPAD_UP: return 38;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return 39;
            case KeyEvent.KEYCODE_DPAD_DOWN: return 40;
            case KeyEvent.KEYCODE_INSERT: return 45;
            case KeyEvent.KEYCODE_FORWARD_DEL: return 46;
            case KeyEvent.KEYCODE_META_LEFT: return 91;
            case KeyEvent.KEYCODE_META_RIGHT: return 92;
            case KeyEvent.KEYCODE_NUMPAD_MULTIPLY: return 106;
            case KeyEvent.KEYCODE_NUMPAD_ADD: return 107;
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT: return 109;
            case KeyEvent.KEYCODE_NUMPAD_DOT: return 110;
            case KeyEvent.KEYCODE_NUMPAD_DIVIDE: return 111;
            case KeyEvent.KEYCODE_NUM_LOCK: return 144;
            case KeyEvent.KEYCODE_SCROLL_LOCK: return 145;
            case KeyEvent.KEYCODE_SEMICOLON: return 186;
            case KeyEvent.KEYCODE_EQUALS: return 187;
            case KeyEvent.KEYCODE_COMMA: return 188;
            case KeyEvent.KEYCODE_MINUS: return 189;
            case KeyEvent.KEYCODE_PERIOD: return 190;
            case KeyEvent.KEYCODE_SLASH: return 191;
            case KeyEvent.KEYCODE_GRAVE: return 192;
            case KeyEvent.KEYCODE_LEFT_BRACKET: return 219;
            case KeyEvent.KEYCODE_BACKSLASH: return 220;
            case KeyEvent.KEYCODE_RIGHT_BRACKET: return 221;
            case KeyEvent.KEYCODE_APOSTROPHE: return 222;
            default: return scanCode;
        }
    }

    /** The lower-case name of an Android key, as the game expects it ("a", "control", "enter"). */
    public static String keyCodeToName(int keyCode, char displayLabel) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT: return "shift";
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT: return "control";
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT: return "alt";
            case KeyEvent.KEYCODE_META_LEFT:
            case KeyEvent.KEYCODE_META_RIGHT: return "meta";
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER: return "enter";
            case KeyEvent.KEYCODE_DEL: return "backspace";
            case KeyEvent.KEYCODE_FORWARD_DEL: return "delete";
            case KeyEvent.KEYCODE_TAB: return "tab";
            case KeyEvent.KEYCODE_SPACE: return "space";
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK: return "escape";
            case KeyEvent.KEYCODE_CAPS_LOCK: return "capslock";
            case KeyEvent.KEYCODE_DPAD_LEFT: return "arrowleft";
            case KeyEvent.KEYCODE_DPAD_UP: return "arrowup";
            case KeyEvent.KEYCODE_DPAD_RIGHT: return "arrowright";
            case KeyEvent.KEYCODE_DPAD_DOWN: return "arrowdown";
            case KeyEvent.KEYCODE_PAGE_UP: return "pageup";
            case KeyEvent.KEYCODE_PAGE_DOWN: return "pagedown";
            case KeyEvent.KEYCODE_MOVE_HOME: return "home";
            case KeyEvent.KEYCODE_MOVE_END: return "end";
            case KeyEvent.KEYCODE_INSERT: return "insert";
            default:
                if (keyCode >= KeyEvent.KEYCODE_F1 && keyCode <= KeyEvent.KEYCODE_F12) {
                    return "f" + (keyCode - KeyEvent.KEYCODE_F1 + 1);
                }
                return displayLabel == 0 ? "" : String.valueOf(displayLabel).toLowerCase(Locale.US);
        }
    }

    /** The modifier bits (alt 1, control 2, shift 4, meta 8) of a KeyEvent meta state. */
    public static int getModifierFlags(int metaState) {
        int flags = 0;
        if ((metaState & KeyEvent.META_ALT_ON) != 0) {
            flags |= MODIFIER_ALT;
        }
        if ((metaState & KeyEvent.META_CTRL_ON) != 0) {
            flags |= MODIFIER_CONTROL;
        }
        if ((metaState & KeyEvent.META_SHIFT_ON) != 0) {
            flags |= MODIFIER_SHIFT;
        }
        if ((metaState & KeyEvent.META_META_ON) != 0) {
            flags |= MODIFIER_META;
        }
        return flags;
    }

    /**
     * The key a mapped name stands for: "combine" is a combined key, "wheel" the WASD wheel; any
     * other name is a keyboard key labelled with its upper-case name.
     */
    public static KeyInfo getKeyInfo(String name) {
        String key = name == null ? "" : name;
        int type;
        if ("combine".equals(key)) {
            type = TYPE_COMBINE;
        } else if ("wheel".equals(key)) {
            type = TYPE_WASD_WHEEL;
        } else {
            type = TYPE_KEY;
        }
        return new KeyInfo(key, key.toUpperCase(Locale.US), type);
    }

    public static boolean isCombineKey(KeyMappingItem item) {
        return item != null && item.isCombine();
    }

    /** A joystick wheel (WASD or arrows). */
    public static boolean isBallKey(KeyMappingItem item) {
        return item != null && item.oneOfType(TYPE_WASD_WHEEL, TYPE_ARROW_WHEEL);
    }

    /** A mouse button (left, right, middle). */
    public static boolean isMouseButton(KeyMappingItem item) {
        return item != null && item.oneOfType(TYPE_MOUSE_LEFT, TYPE_MOUSE_RIGHT, TYPE_MOUSE_MIDDLE);
    }

    /** A placed key: it has a name and a position on the screen. */
    public static boolean isValidItem(KeyMappingItem item) {
        return item != null && !TextUtils.isEmpty(item.name) && item.x != Short.MAX_VALUE && item.y != Short.MAX_VALUE;
    }

    /** Aliases of game pad keys start with "gamepad". */
    public static boolean isGamePadKey(String alias) {
        return alias != null && alias.toLowerCase(Locale.US).startsWith("gamepad");
    }

    /**
     * A view for the mapped key, set up for it (by type: wheels, mouse buttons, the direction pad
     * or a plain key) and added to the layout.
     */
    public static KeyItemView createKeyView(KeyMappingLayout container, KeyMappingItem item, boolean edit,
                                            boolean keyNameVisible, HalfScreenProvider listener) {
        Context context = container.getContext();
        KeyItemView view;
        switch (item.type()) {
            case TYPE_WASD_WHEEL:
            case TYPE_ARROW_WHEEL:
                view = new FloatJoyPadView(context);
                break;
            case TYPE_MOUSE_LEFT:
            case TYPE_MOUSE_RIGHT:
            case TYPE_MOUSE_MIDDLE:
            case TYPE_WHEEL_UP:
            case TYPE_WHEEL_DOWN:
                view = new KeyMappingButton2(context);
                break;
            case TYPE_DIRECTION_PAD:
                view = new DirectionPadView(context);
                break;
            default:
                view = new KeyView(context);
                break;
        }
        view.createItem(item, edit, listener);
        if (view instanceof VisibilityListener) {
            ((VisibilityListener) view).onVisibilityChanged(keyNameVisible);
        }
        container.addView((View) view);
        return view;
    }

    // ---- microphone and frame rate

    /** Whether the player wants the microphone on (it starts muted). */
    public static boolean isMicrophoneNeeded(Context context) {
        return context != null && !context.getSharedPreferences(MIC_PREFS, Context.MODE_PRIVATE).getBoolean("microphone_mute", true);
    }

    /** Mutes or unmutes the game's microphone; on success the choice is saved. */
    public static boolean setMicrophoneMute(Context context, boolean mute) {
        RtcClient client = getGameRuntime(context);
        if (client == null || !client.setMicrophoneMute(mute)) {
            return false;
        }
        context.getSharedPreferences(MIC_PREFS, Context.MODE_PRIVATE).edit().putBoolean("microphone_mute", mute).apply();
        return true;
    }

    public static void setHideFloatingBallGaming(Context context, boolean hide) {
        context.getSharedPreferences(KEYBOARD_PREFS, Context.MODE_PRIVATE).edit().putBoolean("hide_floating_ball", hide).apply();
    }

    /** The player's 60 fps choice for PC games. */
    public static boolean isHighFps(Context context) {
        return context.getSharedPreferences(KEYBOARD_PREFS, Context.MODE_PRIVATE).getBoolean("high_fps", false);
    }

    /** The player's 60 fps choice for mobile games. */
    public static boolean isMobileHighFps(Context context) {
        return context.getSharedPreferences(MIC_PREFS, Context.MODE_PRIVATE).getBoolean("high_fps", false);
    }

    /**
     * Whether this device decodes the codec at the size at 60 fps; the decoder model and cpu
     * settings name devices that are known to (the device's model or cpu contained in them).
     */
    public static boolean isCodecSupported60Fps(String codec, int width, int height, String deviceName, String cpuHardware) {
        String model = android.os.Build.MODEL;
        boolean listed = (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(model) && deviceName.contains(model))
                || (!TextUtils.isEmpty(cpuHardware) && cpuHardware.contains(DevicesUtils.getCpuHardware(CGApp.getApplicationContext())));
        return listed || DevicesUtils.isVideoSizeSupported(width, height, 60);
    }

    // ---- device and network

    public static String getNetworkType() {
        return DevicesUtils.getNetworkType();
    }

    /** The network type as last seen by the network listener (read now when not seen yet). */
    public static String getLastNetworkType() {
        if (lastNetworkType == null) {
            lastNetworkType = DevicesUtils.getNetworkType();
        }
        return lastNetworkType;
    }

    public static JSONObject buildDeviceInfoJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : DevicesUtils.getDeviceInfo().entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }

    /** The file path behind a content or file uri, or null. */
    public static String getUriPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = CGApp.getApplicationContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }

    public static String getPathFromUri(Uri uri) {
        try {
            return getUriPath(uri);
        } catch (Exception e) {
            Logger2.printErrorStack(TAG, e);
            return null;
        }
    }

    // ---- http

    /** The cache key of a request: method, url, response type and the params in key order. */
    public static String buildUrl(String url, String method, Type responseType, Map<String, ?> params) {
        StringBuilder builder = new StringBuilder(method).append(' ').append(url).append(' ').append(responseType);
        if (params != null) {
            builder.append(' ').append(new TreeMap<>(params));
        }
        return builder.toString();
    }

    /** A downloader for one task at a time. */
    public static ConfigMarker2 createMediaSession() {
        return new CancelableTaskImpl();
    }

    // ---- account and pay (the optional arguments of the Kotlin callers: a set mask bit means default)

    public static void registerListener(AccountService account, TaskListener listener, boolean isFirst, int mask, Object marker) {
        account.login(listener, (mask & 2) == 0 && isFirst);
    }

    public static void register(AccountService account, TaskListener listener, boolean isFirst, int mask, Object marker) {
        registerListener(account, listener, isFirst, mask, marker);
    }

    public static void bindService(AccountService account, TaskListener listener, boolean isFirst, int mask, Object marker) {
        registerListener(account, listener, isFirst, mask, marker);
    }

    public static void registerAccountListener(AccountService account, TaskListener listener) {
        account.login(listener, false);
    }

    /** Fetches the user info again, with no callbacks for the defaulted ones. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void flushWithDefaults(AccountService account, com.netease.android.cloudgame.network.SimpleHttp.ResultCallback success,
                                         com.netease.android.cloudgame.network.SimpleHttp.FailureCallback failure, int mask, Object marker) {
        account.fetchUserInfo((mask & 1) != 0 ? null : success, (mask & 2) != 0 ? null : failure);
    }

    public static void showPayDialog(MPayLauncher launcher, Activity activity, String need, Callback2 onOrder,
                                     Callback2 onPay, Integer tab, int mask, Object marker) {
        launcher.startPay(activity, need, onOrder, onPay, (mask & 16) != 0 ? null : tab);
    }

    // ---- bytes of the apk channel block (little endian)

    public static void writeShortLE(short value, byte[] bytes, int offset) {
        bytes[offset] = (byte) (value & 0xff);
        bytes[offset + 1] = (byte) ((value >> 8) & 0xff);
    }

    public static int readIntLE(byte b0, byte b1, byte b2, byte b3) {
        return (b0 & 0xff) | ((b1 & 0xff) << 8) | ((b2 & 0xff) << 16) | ((b3 & 0xff) << 24);
    }

    public static int bytesToInt(byte b0, byte b1, byte b2, byte b3) {
        return readIntLE(b0, b1, b2, b3);
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static long readLong(RandomAccessFile file) throws IOException {
        byte[] bytes = new byte[8];
        file.readFully(bytes);
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xffL);
        }
        return value;
    }
}
