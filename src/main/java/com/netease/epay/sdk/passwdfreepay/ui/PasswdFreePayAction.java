/*
 * Drives a password-free payment for the controller's order and reports the outcomes to the
 * controller through deal. execute may route to account binding first, then checks a demotion
 * switch that can divert to a dialog, and then posts passwd_free_pay.htm. A server failure can
 * open a dialog that exits with FC0000, retries the request with repeatCallInfo, or falls back to
 * the normal pay route. A result from that pay route is tagged isPasswdFreePay 0, while a direct
 * success is tagged 1.
 */
package com.netease.epay.sdk.passwdfreepay.ui;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.qconfig.BindAccountDemotionConfig;
import com.netease.epay.sdk.base.qconfig.PasswdFreePayDemotionConfig;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.PasswdFreePayController;
import com.netease.epay.sdk.passwdfreepay.R;
import com.netease.epay.sdk.passwdfreepay.model.ResponseResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswdFreePayAction extends AbsPreCheckAction {

    private static final String ORDER_ID = "orderId";
    private static final String IS_PASSWD_FREE_PAY = "isPasswdFreePay";

    /**
     * The field is cast from the constructor argument, so this action must be given a
     * PasswdFreePayController or construction throws ClassCastException.
     */
    final PasswdFreePayController controller;

    public PasswdFreePayAction(SdkActivity act, BaseController controller) {
        super(act, controller);
        this.controller = (PasswdFreePayController) controller;
    }

    /**
     * Ends the business with the given code; the cancel button of both dialogs calls it with
     * FC0000.
     */
    private void exit(String code, String msg) {
        controller.deal(new BaseEvent(code, msg, act));
    }

    /**
     * Returns true when the remote demotion switch is on, after showing the fail dialog with the
     * configured tip, or the default string resource when that tip is empty. The caller must stop
     * on true because the dialog now owns the flow.
     */
    private boolean isFreePayDemotion() {
        //请求之前的致灰处理
        if (PasswdFreePayDemotionConfig.query().freePayDemotion()) {
            String tips;
            String config = PasswdFreePayDemotionConfig.query().getFreePayDemotionTips();
            if (!TextUtils.isEmpty(config)) {
                tips = config;
            } else {
                tips = act.getString(R.string.epaysdk_passwd_free_pay_fail);
            }
            showPayFailDialog(tips);
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        //预处理
        preHandleBeforeFreePay();
    }

    private void preHandleBeforeFreePay() {
        // Account binding is attempted only when the bus flags needBindUrsAccount, and the
        // demotion tip flag from BindAccountDemotionConfig is passed along to the queryAccountBind
        // route.
        if (controller.getBus().needBindUrsAccount) {
            boolean passwdFreePayDemotionTips = BindAccountDemotionConfig.query().isPasswdFreePayDemotionTips();
            ControllerRouter.route("queryAccountBind", act, ControllerJsonBuilder.getPayDemotionJson(passwdFreePayDemotionTips), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    if (result.isSuccess) {
                        //关联账户或跳过关联账户成功后调起免密支付
                        startFreePay();
                    } else if (TextUtils.equals(result.code, "FC1642")) {
                        if (result.otherParams.optBoolean("bindUrsAccountFlag")) {
                            //已经关联过一次账户
                            //不需要提示然后发起支付
                            startFreePay();
                        } else {
                            //需要提示文案
                            showDialogTips("FC2207",
                                    BindAccountDemotionConfig.query().getPasswdFreePayDemotionTips());
                        }
                    } else {
                        // Any other bind result ends the business with that route's code and
                        // message.
                        controller.deal(new BaseEvent(result.code, result.msg, act));
                    }
                }
            });
        } else {
            //发起免密支付
            startFreePay();
        }
    }

    private void showDialogTips(String code, String msg) {
        OnlyMessageFragment fragment = OnlyMessageFragment.getInstance(code, msg,
                (code1, msg1) -> controller.deal(new BaseEvent(code, msg, act)));
        LogicUtil.showFragmentInActivity(fragment, act);
    }

    private void startFreePay() {
        if (isFreePayDemotion()) {
            return;
        }
        startPay(null);
    }

    /**
     * repeatCallInfo is null on the first attempt; on a coupon retry it is the server's object,
     * copied into a fresh JSONObject under repeatCallInfo beside orderId.
     */
    private void startPay(JSONObject repeatCallInfo) {
        JSONObject params = new JsonBuilder().build();
        LogicUtil.jsonPut(params, ORDER_ID, controller.orderId);
        if (null != repeatCallInfo) {
            JSONObject infoParams = new JSONObject();
            LogicUtil.jsonPutAll(infoParams, repeatCallInfo);
            LogicUtil.jsonPut(params, "repeatCallInfo", infoParams);
        }
        AbsNetCallback<ResponseResultData> freePayCallback = new AbsNetCallback<ResponseResultData>() {

            @Override
            public void success(FragmentActivity act, ResponseResultData responseResultData) {
                // Success is reported as 000000 with isPasswdFreePay set to 1, so the receiver can
                // tell it apart from a fallback to common pay, which reports 0.
                BaseEvent baseEvent = new BaseEvent("000000", "免密支付成功", act);
                JSONObject result = new JSONObject();
                LogicUtil.jsonPut(result, IS_PASSWD_FREE_PAY, 1);
                baseEvent.obj = result;
                controller.deal(baseEvent);
            }

            @Override
            public void onUnhandledFail(FragmentActivity act, NewBaseResponse response) {
                // This is reached only for failures that parseFailureBySelf did not claim; the
                // EP2110 upload happens before the server retcode and retdesc are passed on.
                super.onUnhandledFail(act, response);
                ExceptionUtil.uploadSentry("EP2110");
                controller.deal(new BaseEvent(response.retcode, response.retdesc, act));
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse responseBase) {
                ResponseResultData resultData = (ResponseResultData) responseBase.result;
                if (null == resultData) {
                    return false;
                } else {
                    if (resultData.routeToDefaultCashier) {
                        String tips;
                        if (!TextUtils.isEmpty(responseBase.retdesc)) {
                            tips = responseBase.retdesc;
                        } else {
                            tips = act.getString(R.string.epaysdk_passwd_free_pay_fail);
                        }
                        showPayFailDialog(tips);
                        return true;
                    }
                    if (TextUtils.equals(responseBase.retcode, "130032")) {
                        showUseCouponsFailDialog(responseBase.retdesc, resultData.repeatCallInfo);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public ResponseResultData onBodyJson(String json) {
                try {
                    ResponseResultData response = new ResponseResultData();
                    JSONObject jsonObject = new JSONObject(json);
                    response.routeToDefaultCashier = jsonObject.optBoolean("routeToDefaultCashier", false);
                    response.repeatCallInfo = jsonObject.optJSONObject("repeatCallInfo");
                    return response;
                } catch (JSONException e) {
                    ExceptionUtil.uploadSentry("EP2109");
                    return super.onBodyJson(json);
                }
            }
        };

        // Each call, including a retry, posts a newly built params object with the same orderId.
        HttpClient.startRequest("passwd_free_pay.htm", params, false, act, freePayCallback);
    }

    /**
     * The right button abandons password-free pay for the normal pay route, and the left button
     * exits with FC0000.
     */
    private void showPayFailDialog(String config) {
        TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {

            @Override
            public String getLeft() {
                return act.getString(R.string.epaysdk_passwd_free_pay_cancel);
            }

            @Override
            public String getMsg() {
                return config;
            }

            @Override
            public String getRight() {
                return act.getString(R.string.epaysdk_goto_common_pay);
            }

            @Override
            public void leftClick() {
                exit("FC0000", "用户手动退出该业务");
            }

            @Override
            public void rightClick() {
                startCommonPay();
            }
        }).show(act.getSupportFragmentManager(), "twoButtonMsg");
    }

    private void startCommonPay() {
        // Routes to pay with no extra params and forwards its code and message whether it succeeds
        // or fails, adding isPasswdFreePay 0.
        ControllerRouter.route("pay", act, null, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                BaseEvent baseEvent = new BaseEvent(result.code, result.msg, act);
                JSONObject jsonObject = new JSONObject();
                LogicUtil.jsonPut(jsonObject, IS_PASSWD_FREE_PAY, 0);
                baseEvent.obj = jsonObject;
                controller.deal(baseEvent);
            }
        });
    }

    /**
     * Shown for retcode 130032. Continuing resends the request with the server's repeatCallInfo
     * and cancelling exits with FC0000; the dialog appears again if the retry also returns 130032.
     */
    private void showUseCouponsFailDialog(String retdesc, JSONObject repeatCallInfo) {
        TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {

            @Override
            public String getLeft() {
                return act.getString(R.string.epaysdk_passwd_free_pay_cancel);
            }

            @Override
            public String getRight() {
                return act.getString(R.string.epaysdk_passwd_free_pay_continue);
            }

            @Override
            public void leftClick() {
                exit("FC0000", "用户手动退出该业务");
            }

            @Override
            public void rightClick() {
                startPay(repeatCallInfo);
            }

            @Override
            public String getMsg() {
                return retdesc;
            }
        }).show(act.getSupportFragmentManager(), "showUseCouponsFailDialog");
    }
}
