// Stand-in for the wallet SDK's switch-account business ("switchAccount" route). Parameters:
// "historyAccounts" [{"accountId", "displayAccountId", "useable"}], "currentAccountId",
// "alternateLoginEnabled", "mobileLoginEnabled" (default true), "reRegisterSalt". It opens
// AccountManagerActivity; a switch ends it with "000000" and {"orderId"}.
package com.netease.epaysdk.sac;

import account.login.AccountDatabase;
import account.login.LoginAction;
import account.login.SwitchAccountTask;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SwitchAccount;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epaysdk.sac.ui.AccountManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchAccountController extends BaseController {
    public List<SwitchAccount> historyAccounts = new ArrayList<>();
    public String currentAccountId;
    public boolean alternateLoginEnabled;
    /** SMS login offered. */
    public boolean f = true;
    /** Salt of the re-registration after a login. */
    public String g;

    @Override
    protected void start(Context context, JSONObject params) {
        AccountDatabase.init(context);
        JSONArray list = params.optJSONArray("historyAccounts");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                SwitchAccount account = new SwitchAccount();
                account.accountId = o.optString("accountId");
                account.displayAccountId = o.optString("displayAccountId", account.accountId);
                account.useable = o.optBoolean("useable");
                historyAccounts.add(account);
            }
        }
        currentAccountId = params.optString("currentAccountId", BaseData.accountId);
        alternateLoginEnabled = params.optBoolean("alternateLoginEnabled");
        f = params.optBoolean("mobileLoginEnabled", true);
        g = params.optString("reRegisterSalt", null);
        if (SacGloabData.mainAccountId == null) {
            SacGloabData.mainAccountId = !TextUtils.isEmpty(BaseData.accountId) ? BaseData.accountId : currentAccountId;
        }
        if (SacGloabData.mainCredential == null) {
            SacGloabData.mainCredential = getBus().userCredentials;
        }
        launch(context, AccountManagerActivity.class);
    }

    /**
     * Switches to the account of these credentials; success ends the business. Errors go to the
     * callback, or are shown as a toast without one.
     */
    public void switchAccount(final FragmentActivity activity, UserCredentialsInternal credentials,
                              final LoginAction.LoginCallback callback) {
        if (credentials == null) {
            ToastUtil.show(activity, "账号信息缺失");
            return;
        }
        LoadingHandler.getInstance().showLoading(activity);
        new SwitchAccountTask(activity, credentials, g).execute(new LoginAction.LoginCallback() {
            @Override
            public void onSuccess(Object o) {
                LoadingHandler.getInstance().dismissLoading(activity);
                if (callback != null) {
                    callback.onSuccess(o);
                }
                a(activity, o instanceof String ? (String) o : null);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                LoadingHandler.getInstance().dismissLoading(activity);
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                } else {
                    ToastUtil.show(activity, errMsg);
                }
            }
        });
    }

    /** The switch is done: ends the business with the new order id. */
    public void a(FragmentActivity activity, String orderId) {
        BaseEvent event = new BaseEvent(SUCCESS_CODE, "", activity);
        JSONObject obj = new JSONObject();
        LogicUtil.jsonPut(obj, "orderId", orderId);
        event.obj = obj;
        deal(event);
    }
}
