/*
 * Hosts a WebView inside a FrameLayout and links it with native code: page scripts call the Java
 * methods exposed under NCGHandler and NCGPush, and the native side answers by posting bridge
 * calls on the view's main handler. Page calls arrive off the UI thread, so each exposed method
 * wraps its work in a Runnable that is posted to the view and run through runSafely, which skips
 * work once the view is detached and logs exceptions. Key and generic motion events that reach the
 * layout are first offered to the gamepad handler, which forwards button and stick changes to the
 * page. setState drives the loading overlay, a lazily built error view and the web view's
 * visibility, and handleMethod routes RTC commands and page navigation requests. destroy unhooks
 * the bridges and releases the helpers that were created on demand along the way.
 */
package com.netease.android.cloudgame.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.enhance.share.ShareStruct;
import com.netease.android.cloudgame.enhance.upgrade.UpgradeResponse;
import com.netease.android.cloudgame.gaming.GameActivity;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.RuntimeActivity;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.view.notify.UploadHandler;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.DevicesUtils;
import com.netease.ncg.hex.ApkChannelReader;
import com.netease.ncg.hex.AppHolder;
import com.netease.ncg.hex.JsonWrapper;
import com.netease.ncg.hex.BusHandler;
import com.netease.ncg.hex.CameraMicBridge;
import com.netease.ncg.hex.CancelableTaskImpl;
import com.netease.ncg.hex.Downloader;
import com.netease.ncg.hex.FloatOverlay;
import com.netease.ncg.hex.EmptyHolder2;
import com.netease.ncg.hex.ErrorViewHolder;
import com.netease.ncg.hex.EventBusImpl;
import com.netease.ncg.hex.FileChooser;
import com.netease.ncg.hex.GameServiceApi2;
import com.netease.ncg.hex.GamepadHandler;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.IoUtils;
import com.netease.ncg.hex.JsInvokeHandler;
import com.netease.ncg.hex.LoadingIndicator;
import com.netease.ncg.hex.LocationHelper;
import com.netease.ncg.hex.NCGWebView;
import com.netease.ncg.hex.NativeTools;
import com.netease.ncg.hex.PushBridge;
import com.netease.ncg.hex.PushPersistence;
import com.netease.ncg.hex.RtcClient;
import com.netease.ncg.hex.RtcClientImpl;
import com.netease.ncg.hex.CameraCapturer;
import com.netease.ncg.hex.RtcEventBridge;
import com.netease.ncg.hex.RuntimeEnv;
import com.netease.ncg.hex.ServiceLocator;
import com.netease.ncg.hex.ShareCallbackImpl;
import com.netease.ncg.hex.StringUtils;
import com.netease.ncg.hex.ThreadPolicies;
import com.netease.ncg.hex.VLog;
import com.netease.ncg.hex.WebViewDelegate;
import com.netease.ncg.hex.WebViewLoader;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用内整合h5游戏，通过WebView实现前后端通信，这里对h5的一些接口进行了封装
 */
@SuppressLint("AddJavascriptInterface")
public final class NWebView extends FrameLayout {
    
    /**
     * Error screen holder. Its layout is built the first time setState receives state 2 and is
     * added on top of the web view; after that it is only switched between VISIBLE and GONE.
     */
    public final ErrorViewHolder errorView = new ErrorViewHolder();
    /**
     * Loading overlay switched by loadUrl and setState, in both cases only while the page has not
     * loaded and is not transparent.
     */
    public final LoadingIndicator fullscreenHelper = new LoadingIndicator();
    @Nullable
    public WebViewLoader pageListener;
    /**
     * Created during field initialization, after the FrameLayout constructor has returned, so the
     * controller can read this layout's context and add its web view as the first child. The error
     * layout added later sits above it.
     */
    public final Controller host = new Controller(this);
    /**
     * Depends on declaration order: host is initialized on the line above, so host.webView already
     * exists here. Moving this field above host would dereference null.
     */
    public final JsInvokeHandler nativeInvoker = new JsInvokeHandler(this.host.webView);
    
    /**
     * Passes 0 as the default style attribute; every child view comes from the field initializers,
     * which run right after this super call.
     */
    public NWebView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    
    /**
     * Single-method callback that decides per URL string; the controller keeps one in urlFilter,
     * which may be null.
     */
    public interface UrlFilter {
        boolean accept(String url);
    }
    
    // Deliver motion event to game.
    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        // The gamepad path gets the event first; when it returns true the normal dispatch is
        // skipped, so child views never see that event.
        boolean handled = this.host.onGenericMotionEvent(event);
        return (handled || super.dispatchGenericMotionEvent(event));
    }
    
    // Deliver key event to h5 page for key mapping.
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Same order as for motion events: the gamepad handler can consume a key before it reaches
        // the focused web view or other children.
        boolean handled = this.host.onKeyEvent(event);
        return (handled || super.dispatchKeyEvent(event));
    }
    
    /**
     * Returns the single controller built with this layout; callers use it to load pages, forward
     * activity results and destroy the page.
     */
    public final Controller get() {
        return host;
    }
    
    /**
     * Owns the web view and every native helper the page can reach, exposes itself to page scripts
     * as NCGHandler, and answers the page through bridge calls posted on the view's main handler.
     * Helpers such as locationHelper, fileChooser, cameraMic and busHandler start null and are
     * created on first use, and destroy tears down those that exist.
     */
    public final class Controller {
        /**
         * Created once in the constructor and never replaced; every bridge reply and destroy
         * itself work against this instance.
         */
        public final NCGWebView webView;
        
        @Nullable
        public UrlFilter urlFilter;
        /**
         * Last address passed to loadUrl, written before the load starts.
         */
        public String url;
        /**
         * Exposed to scripts as NCGPush. Its webView link is cleared in destroy.
         */
        public final PushBridge pushBridge = new PushBridge();
        @Nullable
        public RtcEventBridge controller;
        
        // 1: loading, 2: error
        public volatile int state = 1;
        /**
         * When true, the page hiding itself with message type 290 also destroys the controller
         * instead of only setting the view GONE.
         */
        public boolean releaseOnHide = false;
        // A see-through page over other content: no loading or error view covers it.
        public boolean transparent = false;
        @Nullable
        public LocationHelper locationHelper;
        @Nullable
        public Downloader screenshotHelper;
        /**
         * While this is false and the page is not transparent, loadUrl and setState show the
         * loading and error overlays; once it is true those overlays are left as they are.
         */
        public boolean loaded = false;
        @Nullable
        public UploadHandler fileUploader;
        @Nullable
        public FileChooser fileChooser;
        @Nullable
        public CameraMicBridge cameraMic;
        @Nullable
        public GamepadHandler gamepad;
        @Nullable
        public BusHandler busHandler;
        
        // Inject interface for JS call native
        private Controller(FrameLayout holder) {
            // Built with the host layout's context and added full size (-1 is MATCH_PARENT) before
            // any interface is registered.
            this.webView = new NCGWebView(holder.getContext());
            holder.addView(this.webView, new FrameLayout.LayoutParams(-1, -1));
            // The push bridge gets the view before it is exposed, so its replies have a target;
            // destroy compares this link with the view before removing NCGPush.
            this.pushBridge.webView = this.webView;
            this.webView.addJavascriptInterface(this.pushBridge, "NCGPush");
            // Registers the bridge on its own bus; destroy performs the matching unregister.
            this.pushBridge.getBus().register(this.pushBridge);
            webView.addJavascriptInterface(this, "NCGHandler");
            // Six ability names are added to the client helper's ability collection; how they are
            // used lies with the client helper.
            webView.clientHelper.ability.add("cg");
            webView.clientHelper.ability.add("notify");
            webView.clientHelper.ability.add("group");
            webView.clientHelper.ability.add("login_info");
            webView.clientHelper.ability.add("g_share");
            webView.clientHelper.ability.add("profit");
            // The delegate receives both the controller and the outer layout, which ties page
            // callbacks back to this pair.
            webView.setDelegate(new WebViewDelegate(this, NWebView.this));
        }
        
        /**
         * Returns true only after the event passes every gate below: a handler is present, running
         * and not blocking; the source is a gamepad type; and the device is known with a
         * connection state that is neither 0 nor 1. Any false result lets NWebView pass the event
         * on to normal dispatch.
         */
        private boolean onGenericMotionEvent(MotionEvent event) {
            GamepadHandler handler = gamepad;
            if (handler == null || event == null) { return false; }
            if (!handler.running) {
                VLog.d("GP", "page not ready to receive event.");
                return false;
            }
            if (handler.blockEvents) {
                VLog.d("GP", "block event");
                return false;
            }
            // gamepad, joystick or dpad source
            if ((0x1000611 & event.getSource()) <= 0) {
                VLog.d("GP", "not game pad event, ignore: " + event);
                return false;
            }
            // Devices are keyed by the event's device id; a missing entry means no state has been
            // recorded for that id.
            GamepadHandler.DeviceState device = handler.deviceStates.get(event.getDeviceId(), null);
            if (device == null) {
                VLog.e("GP", "device not connected, ignore motion event");
                return false;
            }
            // Per the logs, connection state 0 is treated as disconnected and 1 as an unsupported
            // mode; only other values reach the axis handling.
            if (device.connectionState == 0) {
                VLog.e("GP", "device has disconnected, ignore motion event");
                return false;
            }
            if (device.connectionState == 1) {
                VLog.e("GP", "mode not supported, ignore motion event");
                return false;
            }
            float leftTrigger = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
            float rightTrigger = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
            // Each trigger becomes -1, 0 or 1, and magnitudes at or below 0.05 count as 0. For
            // example, a trigger at 0.03 reports 0, while one at 0.6 reports a nonzero value.
            int leftValue = Math.abs(leftTrigger) > 0.05F ? (rightTrigger < 0.0F ? -1 : 1) : 0;
            int rightValue = Math.abs(rightTrigger) > 0.05F ? (rightTrigger < 0.0F ? -1 : 1) : 0;
            // Triggers go to slots 6 and 7 with the flag false. The hat values sent below go to
            // slots 12 to 15, each axis once with the flag true and once with it false.
            handler.updateAxis(device, leftValue, false, 6);
            handler.updateAxis(device, rightValue, false, 7);
            float hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
            // Hat trace: a hatX of -1.0 passes the 0.05 threshold and is negative, giving -1; a
            // hatX of 0.02 gives 0.
            int hatXValue = Math.abs(hatX) > 0.05F ? (hatX < 0.0F ? -1 : 1) : 0;
            float hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
            int hatYValue = Math.abs(hatY) > 0.05F ? (hatY < 0.0F ? -1 : 1) : 0;
            handler.updateAxis(device, hatXValue, true, 14);
            handler.updateAxis(device, hatXValue, false, 15);
            handler.updateAxis(device, hatYValue, true, 12);
            handler.updateAxis(device, hatYValue, false, 13);
            float x = event.getAxisValue(MotionEvent.AXIS_X);
            float y = event.getAxisValue(MotionEvent.AXIS_Y);
            float z = event.getAxisValue(MotionEvent.AXIS_Z);
            float rz = event.getAxisValue(MotionEvent.AXIS_RZ);
            // Sticks are reported only when at least one of the four axes moved more than 0.05
            // from the last stored value, which filters out small jitter. AXIS_X and AXIS_Y are
            // stored as the left stick, AXIS_Z and AXIS_RZ as the right.
            if (Math.abs(device.leftX - x) > 0.05F || Math.abs(device.leftY - y) > 0.05F
                    || Math.abs(device.rightX - z) > 0.05F
                    || Math.abs(device.rightY - rz) > 0.05F) {
                int deviceId = event.getDeviceId();
                NCGWebView web = handler.webView;
                // The script is sent only while the handler's web view is attached, but the stored
                // stick values update either way. A move made while detached is therefore not
                // resent unless the stick moves again.
                if (web != null && ViewCompat.isAttachedToWindow(web)) {
                    VLog.d("GP", String.format(Locale.US, "ctrl %d: %f %f %f %f",
                            deviceId, x, y, z, rz));
                    // Formats with Locale.US so the decimal separator is always a dot, whatever
                    // the device locale; %f prints six decimals, so 0.5 becomes '0.500000'.
                    handler.webView.evaluateScript(String.format(Locale.US,
                            "window.NCGJsBridge.gamepad.motionEvent('%d', '%f', '%f', '%f', '%f')",
                            deviceId, x, y, z, rz));
                }
                device.leftX = x;
                device.leftY = y;
                device.rightX = z;
                device.rightY = rz;
            }
            // Returns true even when no stick moved enough to be sent, so every motion event that
            // passed the gates is consumed.
            return true;
        }
        
        /**
         * Returns true when a button state was forwarded; false lets the key fall through to
         * normal dispatch in NWebView.
         */
        private boolean onKeyEvent(KeyEvent event) {
            GamepadHandler handler = gamepad;
            if (handler == null || event == null) { return false; }
            VLog.d("GP", "onKeyEvent " + event);
            if (!handler.running) {
                VLog.d("GP", "page not ready to receive event.");
                return false;
            }
            if (handler.blockEvents) {
                VLog.d("GP", "block event");
                return false;
            }
            // An unknown device id is treated as a remote control rather than rejected, and only
            // key codes present in extraKeyMap are forwarded.
            GamepadHandler.DeviceState device = handler.deviceStates.get(event.getDeviceId(), null);
            if (device == null) {
                VLog.e("GP", "device not connected, treat it as remote ctrl event");
                int button = GamepadHandler.extraKeyMap.get(event.getKeyCode(), -1);
                if (button < 0) { return false; }
                // Remote keys keep no stored state, so each repeated ACTION_DOWN from a held key
                // is forwarded again. Any action other than ACTION_DOWN sends 0.
                handler.sendKeyEvent(event.getDeviceId(), button, event.getAction() == KeyEvent.ACTION_DOWN ? 1 : 0);
                return true;
            }
            if (device.connectionState == 0) {
                VLog.e("GP", "device has disconnected, ignore motion event");
                return false;
            }
            if (device.connectionState == 1) {
                VLog.e("GP", "mode not supported, ignore motion event");
                return false;
            }
            // Maps the Android key code to a button index; -1 marks a code with no mapping, and
            // that event is left unconsumed.
            int button = GamepadHandler.buttonIndexMap.get(event.getKeyCode(), -1);
            int pressed = event.getAction() == KeyEvent.ACTION_DOWN ? 1 : 0;
            if (button < 0) {
                VLog.e("GP", StringUtils.newBuilder("unknown keycode: ").append(event.getKeyCode()).toString());
                return false;
            }
            byte[] states = device.buttonStates;
            // Each button index stores its last sent state, so a held key's repeated ACTION_DOWN
            // events find 1 already stored and are dropped. Only a real change, from 0 to 1 or
            // back, is sent.
            if (pressed == states[button]) {
                VLog.d("GP", String.format(Locale.US, "duplicated state %d, ignore", (byte) pressed));
                return false;
            }
            // The new state is stored before sending, so a send that returns false still counts as
            // the current state for the next comparison.
            states[button] = (byte) pressed;
            // The result of sendKeyEvent becomes the return value and decides whether the key is
            // consumed.
            return handler.sendKeyEvent(device.deviceId, button, pressed);
        }
        
        /**
         * Records the URL and starts the load. Unless the page has loaded before or is
         * transparent, it also shows the loading overlay, which setState later hides.
         */
        public final void loadUrl(String url) {
            VLog.debugArgs("NWebView", "loadUrl", url);
            this.url = url;
            this.webView.loadUrl(url);
            if (!this.loaded && !this.transparent) { NWebView.this.fullscreenHelper.setLoading(NWebView.this, true); }
        }
        
        /**
         * Returns true when the request code belongs to this page: 10000 for the page's own file
         * chooser callback, 10001 for the image uploader. Any other code returns false so the
         * caller can handle it.
         */
        public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 10000) {
                Uri uri = null;
                // A cancelled or failed pick leaves uri null, which later becomes an empty result
                // array.
                if (data != null && resultCode == Activity.RESULT_OK) { uri = data.getData(); }
                if (uri != null) {
                    try {
                        // Resolves the picked content URI to a file path; a null path skips the
                        // size check and the URI is delivered as is.
                        String path = GamingUtils.getUriPath(uri);
                        if (path != null) {
                            File file = new File(path);
                            // 5 MB limit
                            if (file.exists() && file.length() > 5242880L) {
                                String msg = CGApp.getAppResources().getText(R.string.common_upload_image_size_limit).toString();
                                GamingUtils.makeToast(CGApp.getAppContext(), msg, 0).show();
                                NCGWebView web = webView;
                                // The page's callback gets an empty array, meaning no file was
                                // chosen, and is then cleared so it is answered only once.
                                Uri[] results = new Uri[0];
                                ValueCallback<Uri[]> callback = web.fileCallback;
                                if (callback != null) { callback.onReceiveValue(results); }
                                web.fileCallback = null;
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        VLog.e("NWebView", "getUriPath exception! " + e);
                        String msg = CGApp.getAppResources().getText(R.string.common_upload_image_error).toString();
                        GamingUtils.makeToast(CGApp.getAppContext(), msg, 0).show();
                        NCGWebView web = webView;
                        Uri[] results = new Uri[0];
                        ValueCallback<Uri[]> callback = web.fileCallback;
                        if (callback != null) { callback.onReceiveValue(results); }
                        web.fileCallback = null;
                        return true;
                    }
                }
                NCGWebView web = webView;
                // Normal end: a one-element array when a URI was picked, an empty one otherwise.
                // The callback is cleared on every path.
                Uri[] results = uri != null ? new Uri[]{ uri } : new Uri[0];
                ValueCallback<Uri[]> callback = web.fileCallback;
                if (callback != null) { callback.onReceiveValue(results); }
                web.fileCallback = null;
                return true;
            }
            if (requestCode == 10001) {
                // Forwarded only when the uploader was opened earlier; without a chooser the code
                // falls through to false.
                if (fileChooser != null) {
                    fileChooser.onActivityResult(requestCode, resultCode, data);
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Posts a visibilitychange message with "false" to the page; nothing else about the view
         * is paused here.
         */
        public final void sendHidden() {
            NCGWebView web = webView;
            web.mainHandler.post(() -> web.callBridgeWithTwoArgs("onMessage", "visibilitychange", "false"));
        }
        
        /**
         * Tells the page it is visible again, then resumes the web view. The message goes through
         * the main handler, while onResume is called directly.
         */
        public final void resumePage() {
            NCGWebView web = webView;
            web.mainHandler.post(() -> web.callBridgeWithTwoArgs("onMessage", "visibilitychange", "true"));
            webView.onResume();
        }
        
        /**
         * Creates the chooser and the uploader together when either is missing, so the two always
         * share one chooser, and the chooser reports back through onUploadResult. The cast needs
         * the web view's parent to be a ViewGroup, which holds because the view was added to this
         * layout.
         */
        public final void openUploader(boolean fromCamera) {
            if (fileUploader == null || fileChooser == null) {
                fileChooser = new FileChooser();
                fileChooser.callback = this::onUploadResult;
                fileUploader = new UploadHandler((ViewGroup) webView.getParent(), fileChooser, 20);
            }
            fileChooser.open(fromCamera);
        }
        
        /**
         * Runs an action only while the web view is attached to a window, and logs any exception
         * instead of letting it reach the caller.
         */
        public void runSafely(Runnable action) {
            if (!ViewCompat.isAttachedToWindow(webView)) { return; }
            try {
                action.run();
            } catch (Exception e) {
                VLog.printErrorStack("NWebView", e);
            }
        }
        
        /**
         * Expects JSON with url and game_code; when parsing fails, both stay empty strings.
         */
        public final void handleScreenShot(String msg) {
            VLog.d("NWebView", "onWebMsgScreenShot: " + msg);
            if (screenshotHelper == null) {
                // Created on first use and kept; destroy cancels and releases its download and
                // upload tasks.
                screenshotHelper = new FloatOverlay();
            }
            String url = "";
            String gamecode = "";
            try {
                JSONObject json = new JSONObject(msg);
                url = json.optString("url");
                gamecode = json.optString("game_code");
            } catch (JSONException ignored) { }
            // A URL containing limit_reached is a frequency notice: the user gets a toast and the
            // reporter records screenshot_frequency instead of a download.
            if (url.contains("limit_reached")) {
                GamingUtils.showErrorToastRes(R.string.gaming_screen_shot_frequency_msg);
                ((ReporterImpl) AppHolder.getReporter()).reportQuick("screenshot_frequency", null);
            } else {
                screenshotHelper.downloadPic(webView.getContext(), url, gamecode, true);
            }
        }
    
        /*Bridge Security */
        public void sendHash(String content){
            // The hash is computed on the calling thread; only the onHash reply to the page is
            // posted to the main handler.
            NCGWebView web = webView;
            String hash = NativeTools.hashWith(NWebView.this.getContext(), content);
            web.mainHandler.post(() ->
                    web.callBridge("onHash", hash));
        }

        /**
         * Page scripts call JavascriptInterface methods on a thread owned by the WebView, not the
         * UI thread. That is why this method and the bridge methods below post their work to the
         * view and run it through runSafely.
         */
        @SuppressWarnings({ "SameParameterValue", "unused" })
        @JavascriptInterface
        public final void hash(String content) {
            final Runnable guarded = () -> sendHash(content);
            webView.post(() -> runSafely(guarded));
        }

    
        /*Bridge : getState(),message(),share(),pay(),exitGame()*/
        @SuppressWarnings({ "SameParameterValue", "unused" })
        @JavascriptInterface
        public final void getState(String type) {
            // "o" stops the stats listener, and any other value, null included, starts it. Nothing
            // happens when there is no RTC controller.
            final Runnable guarded = () -> {
                if (controller == null) { return; }
                if ("o".equals(type)) {
                    controller.unregisterStatsListener();
                } else {
                    controller.registerStatsListener();
                }
            };
            webView.post(() -> runSafely(guarded));
            
        }
    
        @SuppressWarnings({ "SameParameterValue", "unused" })
        @JavascriptInterface
        public final void message(String type, String data) {
            // Logs every call; the work itself runs on the UI thread through dispatchMessage.
            VLog.d("NWebView", "js message: " + type + ", "
                    + data);
            final Runnable action = () -> dispatchMessage(type, data);
            webView.post(() -> runSafely(action));
        }
    
        /**
         * Drops the location reply when the view is already detached; otherwise posts it as a
         * location_info message.
         */
        public void sendLocation(String msg) {
            if (ViewCompat.isAttachedToWindow(webView))  {
                NCGWebView web = webView;
                web.mainHandler.post(()  ->
                        web.callBridgeWithTwoArgs("onMessage", "location_info", msg));
            }
        }
    
        /**
         * Serializes the whole upgrade response with Gson and delivers it as an onAppUpgrade
         * message.
         */
        public void sendUpgrade(UpgradeResponse upgradeInfo) {
            Gson gson = new Gson();
            String upgradeInfoStr = gson.toJson(upgradeInfo);
            NCGWebView web = webView;
            webView.mainHandler.post(()  ->
                    web.callBridgeWithTwoArgs("onMessage", "onAppUpgrade", upgradeInfoStr));
        }

        /**
         * Routes page messages by numeric type string. Types not listed fall through and are
         * ignored, as are 284 and 292.
         */
        public void dispatchMessage(String type, String data) {
            if ("1".equals(type)) {
                // The location helper is created once and restarted with the page's data on each
                // type 1 message; destroy stops it.
                if (locationHelper == null) { locationHelper = new LocationHelper(); }
                locationHelper.start(webView.getContext(), data, this::sendLocation);
            } else if ("286".equals(type)) {
                // Reads the channel hash for this app and answers with an apk_sha1 message.
                String apkSha1 = ApkChannelReader.getChannelHash(NWebView.this.getContext());
                NCGWebView web = webView;
                webView.mainHandler.post(() ->
                        web.callBridgeWithTwoArgs("onMessage", "apk_sha1", apkSha1));
            } else if ("2".equals(type)) {
                IoUtils.handleMessage(webView, data);
            } else if ("3".equals(type) || "4".equals(type)) {
                // Types 3 and 4 share one bridge, built on first use with whatever RTC controller
                // exists at that moment. A controller set afterwards is not picked up by the
                // existing bridge.
                if (cameraMic == null) {
                    cameraMic = new CameraMicBridge(NWebView.this, controller);
                }
                cameraMic.handleDevice(data);
            } else if ("285".equals(type)) {
                // 触发更新
                if (webView.getContext() instanceof Activity) {
                    // This default channel is used when data is not JSON or has no channel key;
                    // parse errors are printed and do not stop the update.
                    String channel = "dwrg_mini_mpay";
                    try {
                        JSONObject json = new JSONObject(data);
                        channel = json.optString("channel", "dwrg_mini_mpay");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Init runs only from an Activity context, and its result arrives in
                    // sendUpgrade.
                    AppHolder.init(((Activity) webView.getContext()).getApplication(),
                            channel,
                            false, this::sendUpgrade);
                }
            } else if ("284".equals(type)) {
                // 不做处理
            } else if ("290".equals(type)) {
                // Hides the view. Without releaseOnHide the page stays alive and can be shown
                // again.
                webView.setVisibility(View.GONE);
                if (releaseOnHide) {
                    destroy();
                }
            } else if ("291".equals(type)) {
                // 使用Camera上传方式
                openUploader(true);
            } else if ("292".equals(type)) {
                // 不做处理
            } else if ("293".equals(type)) {
                // 图片上传
                openUploader(false);
            } else if ("294".equals(type)) {
                // 取消图片上传
                if (fileChooser != null) {
                    // Cancels the chooser first, then sets its canceled flag.
                    fileChooser.cancel();
                    fileChooser.canceled = true;
                }
            } else if ("295".equals(type)) {
                handleScreenShot(data);
            }
        }
    
        /**
         * Every upload event goes to the uploader first. The page is told the URL only for a
         * successful upload with a non-empty URL, and only while the view is attached.
         */
        public void onUploadResult(UploadHandler.UploadEvent event) {
            if (fileUploader != null) {
                fileUploader.onUploadEvent(event);
            }
            if (ViewCompat.isAttachedToWindow(webView)
                    && event.status == UploadHandler.UploadStatus.SUCCESS
                    && !TextUtils.isEmpty(event.url)) {
                String url = event.url;
                NCGWebView web = webView;
                web.mainHandler.post(() -> web.callBridgeWithTwoArgs("onMessage", "cg_upload_image", url));
            }
        }
    
        /**
         * Skips the reply when the activity is finishing or the view is detached or not visible,
         * so a late payment result never reaches a hidden page. Otherwise it sends code and msg to
         * the page as an onPay JSON string.
         */
        public void sendPayResult(Activity activity, int code, String msg) {
            if (activity.isFinishing()) { return; }
            if (!ViewCompat.isAttachedToWindow(webView)) { return; }
            if (webView.getVisibility() != View.VISIBLE) { return; }
            JSONObject json = new JSONObject();
            try {
                json.put("code", code);
                json.put("msg", msg);
            } catch (JSONException ignored) {}
            NCGWebView web = webView;
            String json_string = json.toString();
            webView.mainHandler.post(() -> web.callBridge("onPay", json_string));
        }
    
        @SuppressWarnings({ "SameParameterValue", "unused" })
        @JavascriptInterface
        public final void pay(String gameName, String payInfo) {
            // Needs an Activity context; the payment callback calls sendPayResult with that same
            // activity.
            final Runnable action = () -> {
                Context context = NWebView.this.getContext();
                if (!(context instanceof Activity)) { return; }
                Activity activity = (Activity) context;
                AppHolder.createSettings().pay(activity, gameName, payInfo,
                        (code, msg) -> sendPayResult(activity, code, msg));
            };
            webView.post(() -> runSafely(action));
        }
    
        /**
         * Same guards as sendPayResult; the share result's string form is passed as the onShare
         * argument.
         */
        public void sendShareResult(Activity activity, ShareStruct.ShareResult response) {
            if (activity.isFinishing()) { return; }
            if (!ViewCompat.isAttachedToWindow(webView)) { return; }
            if (webView.getVisibility() != View.VISIBLE) { return; }
            NCGWebView web = webView;
            String shareParam = response.toString();
            webView.mainHandler.post(() ->
                    web.callBridge("onShare", shareParam));
        }
    
        @SuppressWarnings({ "SameParameterValue", "unused" })
        @JavascriptInterface
        public final void share(String params) {
            final Runnable guarded = () -> {
                Context context = NWebView.this.getContext();
                if (!(context instanceof Activity)) { return; }
                Activity activity = (Activity) context;
                if (activity.isFinishing()) { return; }
                // runOnUiThread runs the block at once here, because the posted runnable already
                // executes on the UI thread.
                activity.runOnUiThread(() -> {
                    ShareCallbackImpl callback = new ShareCallbackImpl(this, activity);
                    AppHolder.getSessionManager().share(activity, params, callback);
                });
            };
            webView.post(() -> runSafely(guarded));
        }
    
        @SuppressWarnings({ "SameParameterValue", "unused" })
        @JavascriptInterface
        public final void exitGame(String code) {
            VLog.d("exitGame",code);
            final Runnable guarded = () -> {
                Context context = NWebView.this.getContext();
                if (!(context instanceof Activity)) { return; }
                Activity activity = (Activity) context;
                // A finishing activity means an earlier exit request has already run, so this one
                // is dropped.
                if (activity.isFinishing()) {
                    VLog.d("NWebView","double request,skipping");
                    return;
                }
                // Only the code "2009" posts an EmptyHolder2 on the global event bus before the
                // activity finishes.
                if(String.valueOf(2009).equals(code)){
                    activity.runOnUiThread(() ->
                        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).post(new EmptyHolder2())
                    );
                }
                // finish is called before onExitGame, so the game activity is already finishing
                // when that hook runs.
                activity.finish();
                if (activity instanceof GameActivity) {
                    ((GameActivity) activity).onExitGame();
                }
            };
            webView.post(() ->runSafely(guarded));
        }
    
        /*Bridge : bus()*/
        @SuppressWarnings({ "unused" })
        @JavascriptInterface
        public final void bus(String msg) {
            final Runnable guarded = () -> {
                // The bus handler is created on the first message and reused for every later one.
                if (busHandler == null) {
                    busHandler = new BusHandler(webView);
                }
                busHandler.handle(msg);
            };
            webView.post(() -> runSafely(guarded));
        }
    
    
        /*Bridge : invokeAsync()*/
        @SuppressWarnings({ "SameParameterValue", "unused" })
        @JavascriptInterface
        public final void invokeAsync(String className, String methodName, int operateId) {
            // Passes the class name, method name and operation id unchanged to the JS invoke
            // handler on the UI thread.
            final Runnable action = () -> {
                JsInvokeHandler invoker = NWebView.this.nativeInvoker;
                if (invoker == null) { return; }
                invoker.invokeAsync(className, methodName, operateId);
            };
            webView.post(() -> runSafely(action));
        }

    
        /* Page state: 1 loading, 2 error */
        public static void setState(Controller host, int num) {
            // The state is stored first, so readers see it even when the overlay steps below are
            // skipped.
            host.state = num;
            // Overlays change only before the first load and only for non-transparent pages, while
            // the listener, visibility and focus below update on every call. Trace: state 1 shows
            // loading and hides an existing error layout; state 2 hides loading and shows the
            // error layout; any other value hides both.
            if (!host.loaded && !host.transparent) {
                NWebView outer = host.getOuter();
                outer.fullscreenHelper.setLoading(outer, num == 1);
                NWebView parent = host.getOuter();
                ErrorViewHolder holder = parent.errorView;
                if (num == 2) {
                    // Built once: background, 16 dp padding, vertical and centered (17 is
                    // Gravity.CENTER). It then gets an icon, the error text in white and a reload
                    // button whose click goes to ErrorViewHolder.onReloadClick with this
                    // controller.
                    if (holder.layout == null) {
                        int padding = GamingUtils.dpToPx(16.0F);
                        holder.layout = new LinearLayout(parent.getContext());
                        holder.layout.setBackgroundResource(R.color.colorBackground);
                        holder.layout.setPadding(padding, padding, padding, padding);
                        holder.layout.setOrientation(LinearLayout.VERTICAL);
                        holder.layout.setGravity(17);
                        parent.addView(holder.layout, new FrameLayout.LayoutParams(-1, -1));
                        ImageView icon = new ImageView(parent.getContext());
                        holder.layout.addView(icon, new FrameLayout.LayoutParams(-2, -2));
                        int textPadding = GamingUtils.dpToPx(20.0F);
                        TextView text = new TextView(parent.getContext(), null, android.R.style.TextAppearance);
                        text.setTextColor(-1);
                        text.setText(R.string.common_web_view_error);
                        text.setPadding(textPadding, textPadding, textPadding, textPadding);
                        holder.layout.addView(text, new FrameLayout.LayoutParams(-2, -2));
                        Button button = new Button(parent.getContext(), null, android.R.style.Holo_SegmentedButton);
                        button.setTextColor(-1);
                        button.setText(R.string.common_reload);
                        button.setMinWidth(GamingUtils.dpToPx(80.0F));
                        button.setGravity(17);
                        button.setOnClickListener(v -> ErrorViewHolder.onReloadClick(host, v));
                        button.setBackgroundResource(R.drawable.bg_round_btn_big);
                        holder.layout.addView(button, new FrameLayout.LayoutParams(-2, GamingUtils.dpToPx(32.0F)));
                    }
                    holder.layout.setVisibility(View.VISIBLE);
                    // Moves the error layout above the web view and the loading overlay, so it is
                    // drawn on top.
                    holder.layout.bringToFront();
                } else if (holder.layout != null) {
                    holder.layout.setVisibility(View.GONE);
                }
            }
            NWebView outer = host.getOuter();
            boolean error = num == 2;
            if (outer.pageListener != null) { outer.pageListener.onLoadResult(outer, error, host); }
            // An error hides the web view and clears its focus. Any other state shows the view and
            // requests focus, so key events reach the page again.
            host.webView.setVisibility(error ? View.GONE : View.VISIBLE);
            WebView web = host.webView;
            if (!error) { web.requestFocus();
            } else { web.clearFocus(); }
        }
    
        /* Handles a method call from the page */
        public static void handleMethod(Controller host, String method, String data) {
            // Null or empty method names are ignored outright.
            if (TextUtils.isEmpty(method)) { return; }
            RtcEventBridge rtc = host.controller;
            // When an RTC controller with a bridge exists, start, stop, setVideoRatio and
            // setVolume are consumed here even if no engine exists. Other names fall through to
            // the general switch.
            if (rtc != null) {
                boolean handled = false;
                if (!TextUtils.isEmpty(method) && rtc.bridge != null) {
                    switch (method) {
                        case "start": {
                            rtc.bridge.getContext();
                            RtcClient client = (RtcClient) rtc.engine;
                            if (client != null) {
                                // The start result is handed back through notifyStart on the
                                // controller.
                                RtcClient.StartCallback callback = result -> rtc.notifyStart(result);
                                ((RtcClientImpl) client).start(data, null, callback);
                            }
                            handled = true;
                            break;
                        }
                        case "stop": {
                            RtcClient client = (RtcClient) rtc.engine;
                            if (client != null) {
                                ((RtcClientImpl) client).stop();
                            }
                            handled = true;
                            break;
                        }
                        case "setVideoRatio": {
                            RtcClient client = (RtcClient) rtc.engine;
                            if (client != null) {
                                ((RtcClientImpl) client).setVideoRatio(data);
                            }
                            handled = true;
                            break;
                        }
                        case "setVolume": {
                            try {
                                // The volume is clamped into 0..1: "1.5" becomes 1.0, "-0.2"
                                // becomes 0.0 and "0.4" stays as it is. Text that is not a number
                                // is ignored but still counts as handled.
                                double volume = Double.parseDouble(data);
                                if (volume < 0.0) {
                                    volume = 0.0;
                                } else if (volume > 1.0) {
                                    volume = 1.0;
                                }
                                if (rtc.engine != null) {
                                    RtcClientImpl client = (RtcClientImpl) rtc.engine;
                                    client.volume = volume;
                                    client.applyVolume();
                                }
                            } catch (NumberFormatException ignored) {}
                            handled = true;
                            break;
                        }
                        default:
                            break;
                    }
                }
                if (handled) { return; }
            }
            switch (method) {
                // 获取设备信息
                case "getDevInfo": {
                    // Answers with onDevInfo holding id and device. The full device info is used
                    // only after the privacy agreement, the lite form otherwise.
                    JSONObject obj = new JSONObject();
                    Context context = host.webView.getContext();
                    try {
                        obj.put("id", DevicesUtils.getUniqueDeviceId().trim());
                        JSONObject device = new JSONObject(GamingUtils.isPrivacyAgreed(context)
                                ? DevicesUtils.getDeviceInfo() : DevicesUtils.getLiteDeviceInfo());
                        obj.put("device", device);
                    } catch (JSONException ignored) {}
                    NCGWebView web = host.webView;
                    String json = obj.toString();
                    web.mainHandler.post(() ->
                            web.callBridge("onDevInfo", json));
                    
                    break;
                }
                case "page": {
                    Context context = host.getOuter().getContext();
                    NCGWebView web = host.webView;
                    // Page requests need an Activity context and non-empty JSON data; otherwise
                    // nothing happens.
                    if (!(context instanceof Activity)
                            || TextUtils.isEmpty(data)) { return; }
                    VLog.i("HandleNewPage", data);
                    PushPersistence persistence = PushPersistence.getInstance();
                    // The H5 cookie is set only for a logged-in user. Otherwise null is written,
                    // clearing any earlier cookie on the shared client.
                    String h5Cookie = null;
                    if (persistence.isLoggedIn()) {
                        h5Cookie = RuntimeEnv.getH5Cookie();
                    }
                    // Before routing, and for every request type, the shared HTTP client gets the
                    // auth headers, the session cipher when a session exists, and the cookie.
                    SimpleHttp http = SimpleHttp.instance;
                    Map<String, String> headers = persistence.getAuthHeaders();
                    JsonWrapper session = PushPersistence.getInstance().getSession();
                    if (session != null) {
                        http.cipher = session;
                    }
                    http.globalHeaders = headers;
                    http.cookie = h5Cookie;
                    try {
                        JSONObject json = new JSONObject(data);
                        String url = StringUtils.normalize(json.optString("url"));
                        // type defaults to the empty string, which matches no case and goes to
                        // default.
                        String type = json.optString("type", "");
                        switch (type) {
                            case "browser":
                                IoUtils.openBrowser(context, url);
                                break;
                            case "pc": {
                                // A pc request needs a ready runtime request built from param;
                                // otherwise the data is logged and nothing starts.
                                RuntimeRequest request = RuntimeRequest.create(json.optJSONObject("param"),true);
                                if (!request.isReady()) {
                                    VLog.errorFormat("HandleNewPage", "invalid params: %s", data);
                                    break;
                                }
                                RuntimeActivity.startRuntime((Activity) context, request);
                                break;
                            }
                            case "redfinger":
                            case "haima":
                                // These two types only show a maintenance toast.
                                GamingUtils.showErrorToast(CGApp.getAppResources().getString(R.string.gaming_server_maintain));
                                break;
                            case "live": {
                                JSONObject param = json.optJSONObject("param");
                                if (param == null) { break; }
                                String roomId = param.optString("room_id", "");
                                int roomType = param.optInt("room_type", 0);
                                // room_type 1 opens the audio room; any other value, including the
                                // default 0, opens the regular live room. The room id defaults to
                                // empty.
                                String router = (roomType == 1) ?
                                        "/livegame/LiveAudioRoomActivity" : "/livegame/LiveRoomActivity";
                                ARouter.getInstance()
                                        .build(router)
                                        .withString("Room_Id", roomId)
                                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .navigation(context);
                                break;
                            }
                            case "port":
                                if (TextUtils.isEmpty(url)) { break; }
                                // In a package whose name contains ".tv" and inside a
                                // GameActivity, the URL loads in place, and portrait rendering and
                                // a 16:9 ratio are set first when an RTC client exists. Elsewhere
                                // a new GameActivity is started with the URL and type.
                                if (context.getPackageName().contains(".tv")
                                        && context instanceof GameActivity) {
                                    GameActivity act = (GameActivity) context;
                                    if (act.rtcClient != null) {
                                        act.rtcClient.setRenderPortrait(true);
                                        act.rtcClient.setVideoRatio("16:9");
                                    }
                                    web.loadUrl(url);
                                    break;
                                }
                                GameActivity.start((Activity) context, url, type);
                                break;
                            case "land":
                                if (TextUtils.isEmpty(url)) { break; }
                                // Same split as port, without the render changes.
                                if (context.getPackageName().contains(".tv") && context instanceof GameActivity) {
                                    web.loadUrl(url);
                                    break;
                                }
                                GameActivity.start((Activity) context, url, type);
                                break;
                            case "_blank": {
                                if (TextUtils.isEmpty(url)) { break; }
                                String title = null;
                                // optString also returns a nested param object as its JSON text,
                                // which is parsed again here for an optional title. A bad param
                                // just leaves title null.
                                String p = json.optString("param");
                                if (!TextUtils.isEmpty(p)) {
                                    try {
                                        JSONObject param = new JSONObject(p);
                                        title = param.optString("title");
                                    } catch (JSONException ignored) {}
                                }
                                WebViewFullScreenActivity.open((Activity) context, title, url);
                                break;
                            }
                            case "my_message": {
                                JSONObject param = json.optJSONObject("param");
                                // Without param, the group view is shown first. With param,
                                // group_first must equal "1", and a missing key counts as "0".
                                boolean showGroup = param != null ? "1".equals(param.optString("group_first", "0")) : true;
                                ARouter.getInstance()
                                        .build("/account/MessageActivity")
                                        .withBoolean("Group_First", showGroup)
                                        .navigation(context);
                                break;
                            }
                            case "apply_group": {
                                JSONObject param = json.optJSONObject("param");
                                if (param == null) { break; }
                                String applyId = param.optString("group_tid", "");
                                String sourceId = param.optString("log_source", "");
                                ARouter.getInstance()
                                        .build("/livechat/ApplyGroupActivity")
                                        .withString("Group_Tid", applyId)
                                        .withString("Group_Log_Source", sourceId)
                                        .navigation(context);
                                break;
                            }
                            case "group_detail": {
                                JSONObject param = json.optJSONObject("param");
                                if (param == null) { break; }
                                String gid = param.optString("group_tid", "");
                                ARouter.getInstance()
                                        .build("/livechat/GroupDetailActivity")
                                        .withString("Group_Tid", gid)
                                        .navigation(context);
                                break;
                            }
                            case "group_chat": {
                                JSONObject param = json.optJSONObject("param");
                                if (param == null) { break; }
                                String uid = param.optString("group_tid", "");
                                String sourceId = param.optString("type", "");
                                ARouter.getInstance()
                                        .build("/livechat/GroupChatActivity")
                                        .withString("Group_Tid", uid)
                                        .withString("Group_Log_Source", sourceId)
                                        .navigation(context);
                                break;
                            }
                            case "chat": {
                                JSONObject param = json.optJSONObject("param");
                                if (param == null) { break; }
                                String uid = param.optString("user_id", "");
                                 ARouter.getInstance()
                                        .build("/livechat/NormalChatActivity")
                                        .withString("User_Id", uid)
                                        .navigation(context);
                                break;
                            }
                            case "profit":
                                ARouter.getInstance()
                                        .build("/profit/MyProfitActivity")
                                        .navigation(context);
                                break;
                            case "game_detail": {
                                // game_detail is accepted and does nothing.
                                break;
                            }
                            default: {
                                // Any other type, including the empty default, opens the URL full
                                // screen the same way as _blank, and does nothing when the URL is
                                // empty.
                                if (TextUtils.isEmpty(url)) { break; }
                                String title = null;
                                String p = json.optString("param");
                                if (!TextUtils.isEmpty(p)) {
                                    try {
                                        JSONObject param = new JSONObject(p);
                                        title = param.optString("title");
                                    } catch (JSONException ignored) {}
                                }
                                WebViewFullScreenActivity.open((Activity) context, title, url);
                                break;
                            }
                        }
                    } catch (JSONException ex) {
                        // Malformed data is only logged; the shared HTTP settings written above
                        // stay in place.
                        VLog.debugObjects(ex);
                    }
                    break;
                }
            }
        }

        
        /**
         * Unhooks the bridges and stops the helpers that were created, then destroys the web view
         * last, so the interface removals happen while the view still exists.
         */
        public final void destroy() {
            PushBridge bridge = pushBridge;
            WebView view = webView;
            NCGWebView bridgeView = bridge.webView;
            // NCGPush is removed only while the push bridge still points at this same view.
            if (bridgeView != null && bridgeView.equals(view)) {
                view.removeJavascriptInterface("NCGPush");
            }
            bridge.getBus().unregister(bridge);
            // Clearing the link after unregistering leaves the bridge without this view to
            // address.
            bridge.webView = null;
            if (gamepad != null) {
                gamepad.release();
            }
            if (locationHelper != null) { locationHelper.stop(); }
            if (fileChooser != null) { fileChooser.cancel(); }
            if (screenshotHelper != null) {
                // Each screenshot task is cancelled first and then released, download before
                // upload.
                if (screenshotHelper.downloadTask != null) {
                    ((CancelableTaskImpl) screenshotHelper.downloadTask).cancel();
                }
                if (screenshotHelper.downloadTask != null) {
                    ((CancelableTaskImpl) screenshotHelper.downloadTask).release();
                }
                if (screenshotHelper.uploadTask != null) {
                    ((CancelableTaskImpl) screenshotHelper.uploadTask).cancel();
                }
                if (screenshotHelper.uploadTask != null) {
                    ((CancelableTaskImpl) screenshotHelper.uploadTask).release();
                }
            }
            if (cameraMic != null) {
                // Detaches the camera session's message listener and removes the pending timeout
                // task, so neither calls back into this page after teardown.
                RtcEventBridge rtc = cameraMic.controller;
                CameraCapturer engine = rtc == null ? null : rtc.getSession();
                if (engine != null) {
                    engine.messageListener = null;
                }
                cameraMic.handler.removeCallbacks(cameraMic.timeoutTask);
            }
            // Removes the handler interface and NCGGamepad, clears the history and destroys the
            // view as the final step.
            webView.removeJavascriptInterface("NCGHandler");
            webView.removeJavascriptInterface("NCGGamepad");
            webView.clearHistory();
            webView.destroyWebView();
        }
        
        /**
         * Gives the static helpers setState and handleMethod the outer layout, which they cannot
         * reach through NWebView.this.
         */
        private NWebView getOuter() {
            return NWebView.this;
        }
    }
}
