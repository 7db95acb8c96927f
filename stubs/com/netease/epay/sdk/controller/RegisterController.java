// Stand-in for the wallet SDK's "register" business: registers a wallet session for the given
// credentials (or wallet token) with the wallet API and answers the new data bus.
package com.netease.epay.sdk.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterController extends BaseController {
    @Override
    protected void start(Context context, JSONObject params) {
        final boolean byEpayToken = params.optBoolean(ControllerJsonBuilder.KEY_BY_EPAY_TOKEN);
        Object given = params.opt("customDataBus");
        final CustomerDataBus bus = given instanceof CustomerDataBus ? (CustomerDataBus) given : BaseData.getBus().deepCopy();

        JSONObject json = new JsonBuilder().build();
        LogicUtil.jsonPut(json, "sessionId", bus.sessionId);
        UserCredentialsInternal c = bus.userCredentials;
        if (c != null) {
            LogicUtil.jsonPut(json, "loginId", c.loginId);
            LogicUtil.jsonPut(json, "loginToken", c.loginToken);
            LogicUtil.jsonPut(json, "loginKey", c.loginKey);
            LogicUtil.jsonPut(json, "cookieType", c.cookieType);
            LogicUtil.jsonPut(json, "cookie", c.cookie);
        }
        if (byEpayToken) {
            LogicUtil.jsonPut(json, "epayToken", params.optString("epayToken"));
        }
        LogicUtil.jsonPut(json, "reRegisterSalt", params.optString("reRegisterSalt"));

        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        HttpClient.startRequest("register.htm", json, params.optBoolean(ControllerJsonBuilder.KEY_SHOW_LOADING),
                activity, new AbsNetCallback<JSONObject>() {
                    @Override
                    public void success(FragmentActivity act, JSONObject result) {
                        if (result != null) {
                            String sessionId = result.optString("sessionId");
                            String accountId = result.optString("accountId");
                            if (!TextUtils.isEmpty(sessionId)) {
                                bus.sessionId = sessionId;
                            }
                            if (!TextUtils.isEmpty(accountId)) {
                                bus.accountId = accountId;
                            }
                        }
                        if (byEpayToken) {
                            BaseData.updateDataBus(bus);
                            BaseData.accountId = bus.accountId;
                        }
                        BaseEvent event = new BaseEvent(SUCCESS_CODE, "", act);
                        event.obj = bus;
                        deal(event);
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity act, NewBaseResponse response) {
                        deal(new BaseEvent(response.retcode, response.retdesc, act));
                    }

                    @Override
                    public JSONObject onBodyJson(String json) {
                        try {
                            return new JSONObject(json);
                        } catch (JSONException e) {
                            return null;
                        }
                    }
                });
    }
}
