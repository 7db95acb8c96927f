package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.android.cloudgame.network.SimpleHttp;

import org.webrtcncg.MediaConstraints;
import org.webrtcncg.PeerConnection;
import org.webrtcncg.RTCStatsReport;
import org.webrtcncg.StatsReport;

import java.util.ArrayList;

/**
 * Activity, view, toast and session helpers. Most of them are the GamingUtils helpers under a
 * second name and hand on to GamingUtils; the rest are written here.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    // ---- the GamingUtils helpers under this name

    /** The game session of the screen hosting context. */
    public static GamingSession requireRuntime(Context context) {
        return (GamingSession) GamingUtils.requireRuntime(context);
    }

    public static int dpToPx(float dp) {
        return (int) GamingUtils.dpToPx(dp);
    }

    public static int dpToPxApp(float dp) {
        return (int) GamingUtils.dpToPxApp(dp);
    }

    public static int dpToPxSystemInt(int dp) {
        return GamingUtils.dpToPxSystemInt(dp);
    }

    public static void applyScaleByLevel(View view, int level) {
        GamingUtils.applyScaleByLevel(view, level);
    }

    public static Activity findActivityDeep(Context context) {
        return GamingUtils.findActivityDeep(context);
    }

    public static Activity findActivityFromView(View view) {
        return GamingUtils.findActivityFromView(view);
    }

    public static Activity getActivity(View view) {
        return GamingUtils.getActivity(view);
    }

    public static Point getScreenSize(Context context) {
        return GamingUtils.getScreenSize(context);
    }

    public static void finishGamePage(Activity activity) {
        GamingUtils.finishGamePage(activity);
    }

    public static void setPrivacyAgreed(Activity activity) {
        GamingUtils.setPrivacyAgreed(activity);
    }

    public static boolean isHighFps(Context context) {
        return GamingUtils.isHighFps(context);
    }

    public static boolean isCodecSupported60Fps(String codec, int width, int height, String deviceName, String cpuHardware) {
        return GamingUtils.isCodecSupported60Fps(codec, width, height, deviceName, cpuHardware);
    }

    public static ConfigMarker2 createMediaSession() {
        return (ConfigMarker2) GamingUtils.createMediaSession();
    }

    public static SpannableStringBuilder highlightAll(String text, String... highlights) {
        return GamingUtils.highlightAll(text, highlights);
    }

    public static void showToast(int resId) {
        GamingUtils.showToast(resId);
    }

    public static void showToast(String text) {
        GamingUtils.showToast(text);
    }

    public static void showToastRes(int resId) {
        GamingUtils.showToastRes(resId);
    }

    public static void showToastText(String text) {
        GamingUtils.showToastText(text);
    }

    public static void showErrorToast(String text) {
        GamingUtils.showErrorToast(text);
    }

    public static void showErrorToastRes(int resId) {
        GamingUtils.showErrorToastRes(resId);
    }

    public static void showSuccessToastRes(int resId) {
        GamingUtils.showSuccessToastRes(resId);
    }

    // ---- views

    public static int visibilityOf(int visibility) {
        return visibility;
    }

    public static void applyVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /** Shows the view sliding up from its own height, over durationMillis (0 shows it at once). */
    public static void slideIn(View view, long durationMillis) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        view.setTranslationY(height);
        view.animate().translationY(0f).setDuration(durationMillis).start();
    }

    /** Slides the view down out of sight, then hides it. */
    public static void slideOut(View view) {
        view.animate().cancel();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        view.animate().translationY(height).setDuration(300L).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setTranslationY(0f);
        }).start();
    }

    /** Finishes the activity that hosts view, if there is one. */
    public static void finishHostActivity(View view) {
        GamingUtils.finishGamePage(GamingUtils.findActivityFromView(view));
    }

    /** text with the length characters from start drawn in color. */
    public static SpannableString buildColorSpan(String text, int start, int length, int color) {
        return GamingUtils.createColorSpan(text, start, start + length, color);
    }

    /** The template filled with args with String.format, then read as HTML. */
    public static Spanned formatHtml(String template, String[] args) {
        return Html.fromHtml(String.format(template, (Object[]) args), Html.FROM_HTML_MODE_LEGACY);
    }

    /** The text of a key inside a combined key: its display name, else its key name. */
    public static String getKeyLabel(KeyMappingItem key) {
        return TextUtils.isEmpty(key.display) ? key.name : key.display;
    }

    // ---- app state

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the player chose to hide the floating ball (game keyboard settings). */
    public static boolean isFloatingBallHidden(Context context) {
        return context != null
                && context.getSharedPreferences(GamingUtils.KEYBOARD_PREFS, Context.MODE_PRIVATE)
                .getBoolean("hide_floating_ball", false);
    }

    /** Hands result to the callback, if there is one. */
    public static void invokeCallback(BooleanCallback callback, Boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /** Fetches the user info; mask bits 1 and 2 leave a callback at its default, none. */
    public static void fetchUserInfoDefault(AccountService account, SimpleHttp.ResultCallback<?> success,
            SimpleHttp.FailureCallback failure, int mask, Object marker) {
        GamingUtils.flushWithDefaults(account, success, failure, mask, marker);
    }

    // ---- the game session and its peer connection

    /** A new game session, not yet started. */
    public static GamingSession createRuntime() {
        return new RunningContext(null);
    }

    /**
     * The peer connection settings. They carry only ICE servers, and the cloud connection uses
     * none: the media server is reached on the addresses in its offer. option has no setting to
     * apply to here.
     */
    public static PeerConnection.RTCConfiguration createRtcConfig(boolean option) {
        return new PeerConnection.RTCConfiguration(new ArrayList<>());
    }

    /** Microphone capture with echo cancellation, gain control and noise suppression on. */
    public static MediaConstraints createAudioConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.a.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        constraints.a.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
        constraints.a.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        constraints.a.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        return constraints;
    }

    public static String formatRtcStats(RTCStatsReport report) {
        return String.valueOf(report);
    }

    /** One line per report. */
    public static String formatStatsReports(StatsReport[] reports) {
        StringBuilder sb = new StringBuilder();
        if (reports != null) {
            for (StatsReport report : reports) {
                sb.append(report).append('\n');
            }
        }
        return sb.toString();
    }
}
