package com.netease.android.cloudgame.enhance.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.ncg.hex.ActivityHook;
import com.netease.ncg.hex.BaseActivity;
import com.netease.ncg.hex.Logger2;

/**
 * A screen with no content that asks the system for one permission when no BaseActivity is at
 * hand. BaseActivity hands the result (request code 1) to the waiting hook, which reads the grant
 * and "never ask again" from this activity; then the screen closes.
 */
public class PermissionActivity extends BaseActivity {
    public static final String TAG = "PermissionActivity";
    public static final String EXTRA_PERMISSION = "permission";

    /** The hook of the request being started; taken over by the activity it starts. */
    private static ActivityHook pendingCallback;

    public static void startRequest(String permission, ActivityHook callback) {
        synchronized (PermissionActivity.class) {
            pendingCallback = callback;
        }
        Intent intent = new Intent(CGApp.getApplication(), PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permission);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CGApp.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHook callback;
        synchronized (PermissionActivity.class) {
            callback = pendingCallback;
            pendingCallback = null;
        }
        String permission = getIntent().getStringExtra(EXTRA_PERMISSION);
        Logger2.infoObjects(TAG, "request", permission, callback);
        if (callback == null || permission == null) {
            // Nothing waits for an answer (e.g. the activity was recreated): only report back.
            if (callback != null) {
                callback.attach(this);
            }
            finish();
            return;
        }
        setPermissionCallback(callback);
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
