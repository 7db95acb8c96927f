package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.netease.android.cloudgame.application.CGApp;

/**
 * Restarts the app (after a merged game was installed): restart() opens this activity in a new,
 * cleared task; it starts the package's launcher activity again in a new task, finishes, and ends
 * the old process, so the app comes back in a fresh one.
 */
public final class RestartActivity extends Activity {
    public static final String TAG = "RestartActivity";

    public static void restart() {
        Application app = CGApp.getApplication();
        Intent intent = new Intent(app, RestartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NcgLogger.info(TAG, "restart");
        app.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launch);
        }
        finish();
        ProcessUtils.killProcess();
    }
}
