/*
 * Links a web view's JavaScript to the push service. Messages from script are posted to the view's
 * thread and parsed as JSON commands. The commands start, stop or send through the push client,
 * arm forwarding, or show a local notification. Once handleMsg has armed forwarding, each message
 * delivered to onResult is passed back to the page through callBridge while the view is attached.
 * The push client is looked up by the name push each time it is needed.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.view.ViewCompat;

import com.netease.android.cloud.push.NotifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushBridge implements ResultCallback4 {
  @Nullable public NCGWebView webView;

  public boolean pendingPush = false;

  @UiThread
  public final void handlePushAction(String message) {
    // Null or empty input and malformed JSON are ignored; JSON errors are logged.
    if (TextUtils.isEmpty(message)) return;

    JSONObject json;
    try {
      json = new JSONObject(message);
    } catch (JSONException e) {
      Logger2.printThrowableStack(e);
      return;
    }
    String action = json.optString("action");
    Logger2.infoFormat("HandlePush", "action %s", action);
    if (TextUtils.isEmpty(action)) return;
    switch (action) {
      case "start":
        pushClient().start();
        break;
      case "stop":
        pushClient().stop();
        break;
      case "send":
        String push = json.optString("msg");
        if (!TextUtils.isEmpty(push)) {
          pushClient().send(push);
        }
        break;
      case "handleMsg":
        // This only arms forwarding; no method in this class resets the flag.
        pendingPush = true;
        break;
      case "notify":
        if (webView == null) break;
        Context context = webView.getContext();
        if (!(context instanceof Activity)) break;
        Activity activity = (Activity) context;
        if (activity.isFinishing()) break;
        String title = json.optString("title", "");
        String body = json.optString("body", "");
        // At least a title or a body is needed; missing keys default to empty strings.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) break;

        Intent intent = new Intent(activity, NotifyActivity.class);
        // The fixed request code with FLAG_UPDATE_CURRENT makes repeated notifications share one
        // PendingIntent, updated each time.
        PendingIntent pendingIntent =
            PendingIntent.getActivity(activity, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.showMessageNotification(activity, title, body, pendingIntent);
        break;
      default:
        break;
    }
  }

  public final PushListeners bus = new PushListeners();

  /** Where this bridge registers to hear pushed messages (the push client's listeners). */
  public final PushListeners getBus() {
    return bus;
  }

  /** The push client's listener list: a registered listener gets every pushed message. */
  public final class PushListeners {
    public void register(ResultCallback4 listener) {
      pushClient().addListener(listener);
    }

    public void unregister(ResultCallback4 listener) {
      pushClient().removeListener(listener);
    }
  }

  public final PushClient pushClient() {
    return PermissionManager.getService("push", PushClient.class);
  }

  @Override
  public void onResult(Object obj, String msg) {
    // Messages arriving before handleMsg are dropped, not queued.
    if (!pendingPush) return;
    NCGWebView view = webView;
    if (view == null || !ViewCompat.isAttachedToWindow(view)) return;

    // Captures the local view, so a later change to webView does not redirect this call.
    view.mainHandler.post(() -> view.callBridge("onPushMessage", msg));
  }

  /**
   * Script calls arrive on a background thread; posting to the view runs handlePushAction on the
   * UI thread, and exceptions there are logged rather than thrown.
   */
  @JavascriptInterface
  public void push(String msg) {
    if (webView == null) return;

    webView.post(
        () -> {
          try {
            handlePushAction(msg);
          } catch (Exception e) {
            Logger2.printThrowableStack(e);
          }
        });
  }
}
