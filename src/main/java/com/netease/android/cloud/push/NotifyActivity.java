package com.netease.android.cloud.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.ncg.hex.ForegroundTracker;

/**
 * Target of a tap on a push notification: shows nothing and brings the app to the front. When the
 * app already has an activity, finishing this one uncovers it; otherwise the app is started from
 * its launcher activity, with this intent's extras (such as "msg_id") passed on.
 */
public final class NotifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean appRunning = false;
        for (Activity activity : ForegroundTracker.createdActivity.keySet()) {
            if (activity != this && !activity.isFinishing()) {
                appRunning = true;
                break;
            }
        }
        if (!appRunning) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                if (getIntent().getExtras() != null) {
                    launch.putExtras(getIntent().getExtras());
                }
                startActivity(launch);
            }
        }
        finish();
    }
}
