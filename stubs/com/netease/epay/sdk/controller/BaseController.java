// Stand-in for the wallet SDK's BaseController: one running business. The router starts it; it shows
// its screens; deal() ends it, closes its screen and reports a ControllerResult to the caller.
package com.netease.epay.sdk.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.SdkActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BaseController {
    public static final String SUCCESS_CODE = "000000";
    public static final String EXTRA_CONTROLLER = "epay_controller_name";

    String name;
    ControllerCallback callback;
    protected JSONObject params = new JSONObject();
    private WeakReference<SdkActivity> host;
    private boolean finished;

    /** Starts the business; params is never null. */
    protected abstract void start(Context context, JSONObject params);

    public String getName() {
        return name;
    }

    public CustomerDataBus getBus() {
        return BaseData.getBus();
    }

    /** The action a CommonEntranceActivity runs for this business; null when it has none. */
    public AbsPreCheckAction createAction(SdkActivity activity) {
        return null;
    }

    /** Called by the business's own screen once it is created. */
    public void attachActivity(SdkActivity activity) {
        host = new WeakReference<>(activity);
    }

    /** Opens the activity class as this business's screen. */
    protected void launch(Context context, Class<? extends SdkActivity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_CONTROLLER, name);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Ends the business once; later calls are ignored. */
    public void deal(BaseEvent event) {
        if (finished) {
            return;
        }
        finished = true;
        ControllerRouter.finish(this);
        SdkActivity activity = host != null ? host.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        final ControllerResult result = new ControllerResult(event.code, event.msg, event.obj);
        final ControllerCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.dealResult(result);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> cb.dealResult(result));
        }
    }
}
