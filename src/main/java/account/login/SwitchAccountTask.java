/*
 * Finishes an account switch in two network steps. First it routes a "register" request carrying a
 * copy of the global data bus with the new credentials. Then it creates a proxy order with the
 * session that register returns. Only after the order succeeds does it replace the global data
 * bus, record the account id, store the account mapping and give the order id to the callback.
 */
package account.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epaysdk.sac.SacGloabData;
import com.netease.epaysdk.sac.db.AccountMapInfo;

import org.json.JSONObject;

public class SwitchAccountTask implements LoginAction {
    private Context context;
    private UserCredentialsInternal credentials;
    private String salt;

    public SwitchAccountTask(Context context, UserCredentialsInternal credentials, String salt) {
        this.context = context;
        this.credentials = credentials;
        this.salt = salt;
    }

    @Override
    public void execute(final LoginAction.LoginCallback callback) {
        JSONObject registerJson = ControllerJsonBuilder.getRegisterJson(false, false);
        // Working on a deep copy leaves the global bus untouched until the order exists. If
        // register fails, BaseData still holds the previous account's data.
        final CustomerDataBus dataBus = BaseData.getBus().deepCopy();
        dataBus.userCredentials = credentials;
        LogicUtil.jsonPut(registerJson, "customDataBus", dataBus);
        LogicUtil.jsonPut(registerJson, "reRegisterSalt", salt);
        ControllerRouter.route("register", context, registerJson, new ControllerCallback() {
            @Override
            public void dealResult(final ControllerResult result) {
                // A null result ends the flow without calling the callback at all.
                if (result != null) {
                    if (result.isSuccess) {
                        // It is the bus returned by the controller, not the local copy, that
                        // createProxyOrder later installs globally.
                        final CustomerDataBus dataBus = (CustomerDataBus) result.obj;
                        createProxyOrder(dataBus, callback);
                    } else {
                        callback.onError(result.code, result.msg);
                    }
                }
            }
        });
    }

    private void createProxyOrder(final CustomerDataBus dataBus, final LoginAction.LoginCallback callback) {
        JSONObject json = new JsonBuilder()
                .build();
        LogicUtil.jsonPut(json, "sessionId", dataBus.sessionId);
        // The activity is passed only when the context is a FragmentActivity; otherwise null is
        // passed.
        HttpClient.startRequest("create_proxy_order.htm", json, false, context instanceof FragmentActivity ? (FragmentActivity) context : null, new NetCallback<OrderIdPayload>() {
            @Override
            public void success(FragmentActivity activity, OrderIdPayload payload) {
                if (payload != null) {
                    // The order id is written into the bus before updateDataBus, so the bus that
                    // gets installed already carries it.
                    dataBus.orderId = payload.orderId;
                    BaseData.updateDataBus(dataBus);
                    String accountId = dataBus.accountId;
                    BaseData.accountId = accountId;
                    saveAccountMap(accountId);
                    DATrackUtil.trackEvent("succAccountSwitch", "pay", "succAccountSwitch", null);
                    callback.onSuccess(payload.orderId);
                } else {
                    // A success response with no payload is reported as error FC1602 instead of as
                    // success.
                    callback.onError("FC1602", "服务器返回数据有误");
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                // The default handling runs first, and then the caller still receives the server's
                // retcode and retdesc.
                super.onUnhandledFail(activity, response);
                callback.onError(response.retcode, response.retdesc);
            }
        });
    }

    /**
     * Records a link from the main account to the new one, with the login secret encrypted. It
     * uses a token-based or cookie-based form depending on the credentials.
     */
    private void saveAccountMap(String newAccountId) {
        // Switching back to the main account itself stores nothing. A null main id never matches,
        // so in that case a record is attempted.
        if (SacGloabData.mainAccountId != null && SacGloabData.mainAccountId.equals(newAccountId)) {
            return;
        }
        AccountMapInfo accountMapInfo = new AccountMapInfo();
        accountMapInfo.a = SacGloabData.mainAccountId;
        accountMapInfo.b = newAccountId;
        // Token credentials win when loginId, loginKey and loginToken are all set. Cookie
        // credentials are used only as a fallback and are marked by the literal "epay_cookie" in
        // c.
        if (!TextUtils.isEmpty(credentials.loginId) && !TextUtils.isEmpty(credentials.loginKey) && !TextUtils.isEmpty(credentials.loginToken)) {
            accountMapInfo.c = credentials.loginId;
            accountMapInfo.e = credentials.loginKey;
            // encrypt returns two parts and both are kept: index 0 goes in d and index 1 in h.
            String[] encryptedData = new AccountCipher(context).encrypt(credentials.loginToken);
            accountMapInfo.d = encryptedData[0];
            accountMapInfo.h = encryptedData[1];
        } else if (!TextUtils.isEmpty(credentials.cookieType) && !TextUtils.isEmpty(credentials.cookie)) {
            accountMapInfo.c = "epay_cookie";
            accountMapInfo.e = credentials.cookieType;
            String[] encryptedData = new AccountCipher(context).encrypt(credentials.cookie);
            accountMapInfo.d = encryptedData[0];
            accountMapInfo.h = encryptedData[1];
        }
        // If neither set of credentials is complete, c stays empty and nothing is saved.
        if (!TextUtils.isEmpty(accountMapInfo.c)) {
            AccountMapInfo.a(accountMapInfo);
        }
    }
}
