// Stand-in for the wallet SDK's password-free pay business ("passwdFreePay" route, parameter
// "orderId"): opens a CommonEntranceActivity that runs PasswdFreePayAction.
package com.netease.epay.sdk.passwdfreepay;

import android.content.Context;

import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.passwdfreepay.ui.PasswdFreePayAction;

import org.json.JSONObject;

public class PasswdFreePayController extends BaseController {
    public String orderId;

    @Override
    protected void start(Context context, JSONObject params) {
        orderId = params.optString("orderId", getBus().orderId);
        launch(context, CommonEntranceActivity.class);
    }

    @Override
    public AbsPreCheckAction createAction(SdkActivity activity) {
        return new PasswdFreePayAction(activity, this);
    }
}
