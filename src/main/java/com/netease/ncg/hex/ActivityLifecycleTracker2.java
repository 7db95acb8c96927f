/*
 * Watches activity creation and fragment attachment, and starts an upgrade check through the
 * UpgradeDialogController given at construction when either one is recognised. onActivityCreated
 * tests the activity against six listed class names through StringUtils.contains.
 * onFragmentPreAttached accepts fragments that implement MarkerInterface and gets their activity
 * from the attach context. Both paths set reported and then call
 * UpgradeDialogController.checkUpgrade with the same trailing arguments. The remaining activity
 * callbacks do nothing.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class ActivityLifecycleTracker2 extends FragmentManager.FragmentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Set to true on every match, before the upgrade check runs; nothing here resets it.
     */
    public boolean reported;

    public final UpgradeDialogController tracker;

    public boolean enabled;

    public  ActivityLifecycleTracker2(UpgradeDialogController upgradeTracker) {
        tracker = upgradeTracker;
        enabled = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Activity activityTmp;
        // instanceof is false only for null, so activityTmp is null exactly when activity is null.
        if (!(activity instanceof Activity)) {
            activityTmp = null;
        } else {
            activityTmp = activity;
        }
        // True only when activityTmp is non-null and at least one of the six StringUtils.contains
        // calls matches; the || chain stops at the first match.
        boolean isMoblieEnhance = activityTmp != null && (StringUtils.contains(activityTmp, "activity.javaClass.name", "com.netease.android.cloudgame.gaming.GameActivity", false, 2) || StringUtils.contains(activityTmp, "activity.javaClass.name", "com.netease.android.cloudgame.gaming.RuntimeActivity", false, 2) || StringUtils.contains(activityTmp, "activity.javaClass.name", "com.netease.android.cloudgame.gaming.MobileActivity", false, 2) || StringUtils.contains(activityTmp, "activity.javaClass.name", "com.netease.haima.HMPlayActivity", false, 2) || StringUtils.contains(activityTmp, "activity.javaClass.name", "com.netease.redfinger.RFPlayActivity", false, 2) || StringUtils.contains(activityTmp, "activity.javaClass.name", "com.netease.android.cloudgame.plugin.acg.ACGActivity", false, 2));

        if ((activityTmp != null && isMoblieEnhance)) {
            reported = true;
            UpgradeDialogController.checkUpgrade(tracker, activity, false, null, 4);
        }
    }

    @Override
    public void onFragmentPreAttached(final FragmentManager fm, final Fragment f, final Context context) {
        // Each null argument is reported through Preconditions, and the throw null that follows
        // still raises a NullPointerException if that helper returns, so execution never continues
        // with a null argument.
        if (fm == null) {
            Preconditions.throwParameterIsNullException("fm");
            throw null;
        }
        if (f == null) {
            Preconditions.throwParameterIsNullException("f");
            throw null;
        }
        if (context == null) {
            Preconditions.throwParameterIsNullException("context");
            throw null;
        }
        if (f instanceof MarkerInterface) {
            reported = true;
            // The activity is taken from the attach context rather than from the fragment, because
            // the fragment is not yet attached when this callback runs.
            UpgradeDialogController.checkUpgrade(tracker, ExtFunctionsKt.getContextActivity(context), false, null, 4);
        }
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

}
