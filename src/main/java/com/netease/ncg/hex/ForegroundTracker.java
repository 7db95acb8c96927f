package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import com.netease.android.cloudgame.lifecycle.LifecycleEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Tracks activities through the application lifecycle callbacks to find the top activity and to
 * tell whether the app is in the foreground. createdActivity holds each activity from its creation
 * until its destruction. resumedActivities holds hash codes of activities that have resumed and
 * not yet stopped. The resume that fills the empty set posts APP_FOREGROUND, and the stop that
 * empties it posts APP_BACKGROUND.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * volatile so that reads on other threads see the latest value.
   */
  public static volatile boolean inForeground;
  public static final ForegroundTracker INSTANCE = new ForegroundTracker();
  /**
   * Stores hash codes rather than the activities themselves, so this set holds no references to
   * them.
   */
  public static final HashSet<Integer> resumedActivities = new HashSet<>();
  /**
   * The insertion order of LinkedHashMap is what makes the last key the most recently created
   * activity that is still alive.
   */
  public static final LinkedHashMap<Activity, String> createdActivity = new LinkedHashMap<>();

  /**
   * Returns null when no activity is tracked. A LinkedHashMap key set is not a List, so the
   * iterator branch walks to the last key.
   */
  public final Activity getTopActivity() {
    Iterable keySet = createdActivity.keySet();
    Intrinsics.checkExpressionValueIsNotNull(keySet, "createdActivity.keys");
    Object topActivity = null;
    if (keySet instanceof List) {
      List list = (List) keySet;
      if (!list.isEmpty()) {
        topActivity = list.get(list.size() - 1);
      }
    } else {
      Iterator it = keySet.iterator();
      if (it.hasNext()) {
        do {
          topActivity = it.next();
        } while (it.hasNext());
      }
    }
    return (Activity) topActivity;
  }

  /**
   * Returns false for null, finishing or destroyed activities.
   */
  public static boolean isActivityAlive(Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    if (activity != null) {
      Logger2.info("ActivityLifecycle", activity.getComponentName() + " activity created");
      ComponentName componentName = activity.getComponentName();
      Intrinsics.checkExpressionValueIsNotNull(componentName, "it.componentName");
      createdActivity.put(activity, componentName.getClassName());
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (activity != null) {
      Logger2.info("ActivityLifecycle", activity.getComponentName() + " activity destroyed");
      createdActivity.remove(activity);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (activity != null) {
      Logger2.info("ActivityLifecycle", activity.getComponentName() + " activity pause");
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (activity != null) {
      Logger2.info("ActivityLifecycle", activity.getComponentName() + " activity resume");
      // Only the change from none resumed to one resumed posts the event; a second activity
      // resuming while another is resumed posts nothing.
      if (resumedActivities.isEmpty()) {
        inForeground = true;
        IEventBus bus = AppBus.lifecycle;
        LifecycleEvent event = new LifecycleEvent(LifecycleEvent.EventType.APP_FOREGROUND);
        event.component = activity.getComponentName();
        ((EventBusImpl) bus).post(event);
      }
      // Added after the empty check so that the check sees the state before this activity.
      resumedActivities.add(activity.hashCode());
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (activity != null) {
      Logger2.info("ActivityLifecycle", activity.getComponentName() + " activity start");
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (activity != null) {
      Logger2.info("ActivityLifecycle", activity.getComponentName() + " activity stop");
      // Removal happens on stop, not on pause. When one activity opens another, the new one
      // resumes before the old one stops, so the set never empties and no background/foreground
      // pair is posted.
      resumedActivities.remove(activity.hashCode());
      if (resumedActivities.isEmpty()) {
        inForeground = false;
        IEventBus bus = AppBus.lifecycle;
        LifecycleEvent event = new LifecycleEvent(LifecycleEvent.EventType.APP_BACKGROUND);
        event.component = activity.getComponentName();
        ((EventBusImpl) bus).post(event);
      }
    }
  }

  /**
   * Calls finish on each tracked activity that is not already finishing. The map is left unchanged
   * here; entries leave later as onActivityDestroyed runs for each one.
   */
  public final void finishAllActivities() {
    String str = "ActivityLifecycle";
    StringBuilder newBuilder = LogUtils.newBuilder("clear ");
    newBuilder.append(createdActivity.size());
    newBuilder.append(" activity");
    Logger2.info(str, newBuilder.toString());
    Iterable keySet = createdActivity.keySet();
    Intrinsics.checkExpressionValueIsNotNull(keySet, "createdActivity.keys");
    for (Activity it : (Iterable<Activity>) keySet) {
      Intrinsics.checkExpressionValueIsNotNull(it, "it");
      if (!it.isFinishing()) {
        it.finish();
      }
    }
  }
}
