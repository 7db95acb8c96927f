/*
 * Collects app events and queues them for upload. The constructor fixes the app and device fields,
 * resolves flag defaults, and points the shared event repository at the reportToServer setting.
 * When the flags allow, it also hooks activity callbacks and starts a delayed launch report. Each
 * track call first makes sure the one-time launch event has gone out. It then wraps the caller's
 * parameters in a JSON object stamped with user id, channel, oaid and the current session id, and
 * enqueues a TrackEvent. Changing the user id starts a new session id, so later events carry the
 * new one.
 */
package com.netease.ncg.hex;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.netease.gpdd.flerken.ActivityLifecycleCallbackProvider;
import com.netease.gpdd.flerken.UiHandlerFactory;
import com.netease.gpdd.flerken.db.DBHelper;
import com.netease.gpdd.flerken.repo.EventRepo;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class AnalyticsClient extends AccountManager {

  public final String appId;

  public final String appVersion;

  public final String sdkVersion;

  public final String platform;

  public final String deviceModel;

  public final String deviceId;

  public final boolean trackActivities;

  public final boolean autoReport;

  public final boolean trackPages;

  /**
   * Read only through getValue in mainHandlerOf, which getUiThreadHandler calls.
   */
  public final LazyValue mainHandler;

  /**
   * Fetched from its lazy holder only in the constructor, and only when activity or page tracking
   * is on and the context is an Application; the value is then registered as the lifecycle
   * callbacks.
   */
  public final LazyValue activityCallback;

  /**
   * Guards the read-and-set of appLaunched in reportLaunchOnce.
   */
  public final Object lock;

  /**
   * Turned true by the first reportLaunchOnce that gets past the lock, and never reset by this
   * class.
   */
  public boolean appLaunched;

  public final boolean reportToServer;

  public AnalyticsClient(
      Context context,
      String appId,
      String appVersion,
      String sdkVersion,
      String platform,
      String deviceModel,
      boolean trackActivities,
      boolean autoReport,
      boolean trackPages,
      boolean reportToServer,
      String ignoredArg,
      String ignoredExtra,
      int defaultsMask) {
    // Bits of defaultsMask select the default value of the matching flag.
    if ((defaultsMask & 0x40) != 0) {
      trackActivities = true;
    }
    if ((defaultsMask & 0x80) != 0) {
      autoReport = true;
    }
    // Unlike the other bits, 0x100 forces trackPages off; for example mask 0x140 yields
    // trackActivities true and trackPages false whatever was passed.
    if ((defaultsMask & 0x100) != 0) {
      trackPages = false;
    }
    if ((defaultsMask & 0x200) != 0) {
      reportToServer = true;
    }

    this.appId = appId;
    this.appVersion = appVersion;
    this.sdkVersion = sdkVersion;
    this.platform = platform;
    this.deviceModel = deviceModel;
    this.trackActivities = trackActivities;
    this.autoReport = autoReport;
    this.trackPages = trackPages;
    this.reportToServer = reportToServer;
    // With deviceId null, track never adds the __device_id key.
    this.deviceId = null;
    this.mainHandler = IoUtils.lazy(UiHandlerFactory.INSTANCE);
    this.activityCallback = IoUtils.lazy(new ActivityLifecycleCallbackProvider(this));
    this.lock = new Object();

    // A fresh random session id per client; setUserId replaces it when the user changes.
    this.sessionId = newSessionId();

    Context appContext = context.getApplicationContext();
    Intrinsics.checkExpressionValueIsNotNull(appContext, "applicationContext");
    // The holder gets the application context rather than the given one, so it does not keep a
    // passed Activity.
    AppContextHolder.app = appContext;

    boolean setValue = this.reportToServer;
    EventRepo repo = EventRepo.INSTANCE;

    // Setting the flag wakes the upload, so it is set only when it changes: a second client with
    // reportToServer on does not wake it again.
    boolean isEnabledBefore = repo.getReportToServerEnabled();
    if (setValue != isEnabledBefore) {
      repo.setReportToServerEnabled(setValue);
    }

    DBHelper.Companion.setCachedProcessName(null);

    // Callbacks can only be registered through an Application; with any other context type nothing
    // is registered, even with a tracking flag on.
    if (this.trackActivities || this.trackPages) {
      if (appContext instanceof Application) {
        ((Application) appContext)
            .registerActivityLifecycleCallbacks(
                (Application.ActivityLifecycleCallbacks) activityCallback.getValue());
      }
    }

    // The launch report runs on its own thread, so construction does not wait for it.
    if (this.autoReport) {
      new Thread(new DelayedRetryRunnable(this)).start();
    }
  }

  public static final Handler mainHandlerOf(AnalyticsClient client) {
    return (Handler) client.mainHandler.getValue();
  }

  @Override
  public boolean getTrackSessions() {
    return trackActivities;
  }

  @Override
  public boolean getTrackPageViews() {
    return trackPages;
  }

  @Override
  public Handler getUiThreadHandler() {
    return mainHandlerOf(this);
  }

  /**
   * trackEvent and reportEvent both funnel into track, so they queue identical events.
   */
  @Override
  public void trackEvent(String name, Map<String, ? extends Object> params) {
    track(name, params);
  }

  @Override
  public void reportEvent(String name, Map<String, ? extends Object> params) {
    track(name, params);
  }

  /** Runs 500 ms after construction when autoReport is on (DelayedRetryRunnable). */
  @Override
  public void retry() {
    reportLaunchOnce();
  }

  public final void reportLaunchOnce() {
    // The unlocked check skips the lock once launched; the second read under the lock makes sure
    // only one of several racing threads sends the launch event.
    if (autoReport && !appLaunched) {
      synchronized (lock) {
        boolean hasLaunched = appLaunched;
        // The flag is set before track runs; track calls back into this method, which then returns
        // at once instead of recursing.
        appLaunched = true;
        if (hasLaunched) return;
      }
      track("FLERKEN_launch_app", null);
    }
  }

  /**
   * A null name raises through throwParameterIsNullException. Any Throwable, including a checked
   * JSONException from put, is rethrown unchanged by sneakyThrow.
   */
  public final void track(String str, Map<String, ? extends Object> map) {
    try {
      if (str == null) {
        Intrinsics.throwParameterIsNullException("name");
        throw null;
      }
      // With autoReport on, the launch event is queued ahead of the first event ever tracked.
      reportLaunchOnce();
      String randomUUID = UUID.randomUUID().toString();
      Intrinsics.checkExpressionValueIsNotNull(randomUUID, "UUID.randomUUID().toString()");
      // Null parameters become an empty map, so the JSON holds only the fields added below.
      if (map == null) map = IoUtils.emptyMap();
      JSONObject jSONObject = new JSONObject(map);
      Object str2 = userId;
      // Nulls go in as JSONObject.NULL so the uid, __channel and __oaid keys are always present,
      // since put with a plain null removes the key; these keys also overwrite same-named entries
      // in params, e.g. a caller's "uid" is replaced by userId.
      if (str2 == null) str2 = JSONObject.NULL;
      jSONObject.put("uid", str2);
      Object str3 = channel;
      if (str3 == null) str3 = JSONObject.NULL;
      jSONObject.put("__channel", str3);
      Object str4 = oaid;
      if (str4 == null) str4 = JSONObject.NULL;
      jSONObject.put("__oaid", str4);
      jSONObject.put("session_id", sessionId);
      String str5 = deviceId;
      if (str5 != null) {
        jSONObject.put("__device_id", str5);
      }
      String jSONObject2 = jSONObject.toString();
      Intrinsics.checkExpressionValueIsNotNull(jSONObject2, "JSONObject(params ?: map\u2026   }\n        }.toString()");
      // Each event gets its own random UUID, the client's fixed app and device fields, and the
      // serialized parameters.
      TrackEvent event = new TrackEvent(randomUUID, sdkVersion, platform, deviceModel, appId, appVersion, str, jSONObject2);
      EventRepo.INSTANCE.enqueue(event);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final String newSessionId() {
    String randomUUID = UUID.randomUUID().toString();
    Intrinsics.checkExpressionValueIsNotNull(randomUUID, "UUID.randomUUID().toString()");
    return randomUUID;
  }

  /** 用户信息 */
  public final void setUserId(String str) {
    // The same id, including null to null, returns early and keeps the current session.
    if (Intrinsics.areEqual(this.userId, str)) {
      return;
    }
    // The session id is renewed before the user id changes, so every event after the switch
    // carries the new session.
    this.sessionId = newSessionId();

    this.userId = str;
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
