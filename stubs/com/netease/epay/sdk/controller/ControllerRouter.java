// Stand-in for the wallet SDK's ControllerRouter: starts businesses by name and keeps the running
// ones, so screens can find their controller.
package com.netease.epay.sdk.controller;

import android.content.Context;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.passwdfreepay.PasswdFreePayController;
import com.netease.epaysdk.sac.QueryAccountBindInfoController;
import com.netease.epaysdk.sac.SwitchAccountController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ControllerRouter {
    private static final Map<String, BaseController> running = new LinkedHashMap<>();

    private static BaseController create(String name) {
        switch (name) {
            case "register":
                return new RegisterController();
            case "pay":
                return new PayController();
            case "passwdFreePay":
                return new PasswdFreePayController();
            case "switchAccount":
                return new SwitchAccountController();
            case "queryAccountBind":
                return new QueryAccountBindInfoController();
            default:
                return null;
        }
    }

    /** Starts the named business; its end is reported to the callback. */
    public static void route(String name, Context context, JSONObject params, ControllerCallback callback) {
        BaseController controller = name == null ? null : create(name);
        if (controller == null) {
            if (callback != null) {
                callback.dealResult(new ControllerResult("FC0302", "未知业务：" + name, null));
            }
            return;
        }
        controller.name = name;
        controller.callback = callback;
        controller.params = params != null ? params : new JSONObject();
        synchronized (running) {
            running.remove(name);
            running.put(name, controller);
        }
        controller.start(context, controller.params);
    }

    /** The running controller of that name, or null. */
    public static BaseController getController(String name) {
        synchronized (running) {
            return running.get(name);
        }
    }

    /** The data bus of the most recently started running business, else the global one. */
    public static CustomerDataBus getTopBus() {
        synchronized (running) {
            List<BaseController> list = new ArrayList<>(running.values());
            return list.isEmpty() ? BaseData.getBus() : list.get(list.size() - 1).getBus();
        }
    }

    static void finish(BaseController controller) {
        synchronized (running) {
            if (running.get(controller.name) == controller) {
                running.remove(controller.name);
            }
        }
    }
}
