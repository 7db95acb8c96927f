/*
 * Permission plugin that checks runtime permissions and stores a per-permission flag in shared
 * preferences when notifyError is called. createDialog builds a PluginPermissionHelper and picks
 * an activity if none is given. It then either reports an already granted permission straight to
 * the update listener, hands an accept and refuse dispatcher to the rationale callback, or has the
 * helper request the permission.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.netease.android.cloudgame.application.CGApp;

public final class PermissionRequester extends BasePlugin implements PermissionService, PermissionProvider {
    public final String prefName = "sp_cg_permission_never_ask";

    @Override
    public void start() {
    }

    public PermissionRequester() {
    }

    @Override
    public void notifyError(String permission) {
        // Stores true under the permission's name, and isPayable reads the same key with a default
        // of false. Mode 0 is Context.MODE_PRIVATE.
        CGApp.getApplication().getSharedPreferences(prefName, 0)
                .edit().putBoolean(permission, true).apply();
    }

    @Override
    public boolean isSupported(String permission) {
        // An empty name or an API level below 23 counts as supported. Otherwise the result
        // compares the check with PERMISSION_GRANTED, which is 0.
        if (!TextUtils.isEmpty(permission) && Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(AppHolder.getContext(),
                    permission) == 0;
        }
        return true;
    }

    @Override
    public boolean isPayable(String permission) {
        return CGApp.getApplication().getSharedPreferences(prefName,
                0).getBoolean(permission, false);
    }

    @Override
    public ActivityHook createDialog(String permission, ResultCallback3 listener,
                                     OnUpdateListener callback, Activity activity) {

        PluginPermissionHelper helper = new PluginPermissionHelper();
        helper.rationaleCallback = listener;

        if (activity == null) {
            // fall back to the last created activity that is still alive
            Iterable<Activity> createdActivities = ActivityTracker.createdActivity.keySet();
            Preconditions.checkNotNullExpressionValue(createdActivities, "createdActivity.keys");
            Activity lastAlive = null;
            for (Activity created : createdActivities) {
                if (created != null && !created.isFinishing() && !created.isDestroyed()) {
                    lastAlive = created;
                }
            }
            activity = lastAlive;
        }

        Logger2.infoObjects(helper.tag, "request", permission, activity, helper.requestCode, helper);

        // Direct requests are capped by the helper's requestCode counter. Above 3, nothing is
        // requested and the helper is returned unchanged.
        if (helper.requestCode > 3) {
            Logger2.info("Requester", "already tried our best.skipping this request");
        } else {
            helper.permission = permission;
            helper.listener = callback;
            // Same rule as isSupported: an empty name or an API level below 23 counts as granted.
            boolean granted = TextUtils.isEmpty(permission) ||
                    Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(AppHolder.getContext(), permission) == 0;

            if (granted) {
                helper.granted = true;
                helper.permanentlyDenied = false;
                OnUpdateListener updateListener = helper.listener;
                if (updateListener != null) {
                    updateListener.onUpdate(helper);
                }
                Logger2.infoObjects(helper.tag, "done", helper.permission, helper.granted, helper.permanentlyDenied);
            } else if (helper.rationaleCallback != null) {
                ActionDispatcher dispatcher = new ActionDispatcher();
                dispatcher.setAcceptAction(new AsyncResultCallback(helper, permission, activity)).setRefuseAction(new RefuseHandler(helper));
                ResultCallback3 resultCallback = helper.rationaleCallback;
                if (resultCallback != null) {
                    resultCallback.onResult(dispatcher);
                }
            } else {
                // The counter is increased before each direct request, and that is the value the
                // cap above limits.
                helper.requestCode++;
                helper.requestPermission(permission, activity);
            }
        }
        // The helper is returned on every path, including a skipped request.
        return helper;
    }
}
