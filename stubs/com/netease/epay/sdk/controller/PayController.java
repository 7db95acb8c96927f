// Stand-in for the wallet SDK's regular payment business ("pay" route): there is no cashier here,
// so it always answers unpaid.
package com.netease.epay.sdk.controller;

import android.content.Context;

import com.netease.epay.sdk.base.error.MappingErrorCode;
import com.netease.epay.sdk.base.event.BaseEvent;

import org.json.JSONObject;

class PayController extends BaseController {
    @Override
    protected void start(Context context, JSONObject params) {
        deal(new BaseEvent(MappingErrorCode.Pay.FAIL_SDK_ERROR_CODE_01, "支付未完成", null));
    }
}
