/*
 * Routes a payment by matching the lowercased channel name: "ali" goes to Alipay on the SimpleHttp
 * pool, "wx", "wechat" or "weixin" goes to the WeChat open SDK, and anything else fails at once.
 * Every answer this class gives passes through deliver, which posts to the main-thread handler.
 * For WeChat the final result arrives elsewhere, so only send failures are reported here. The
 * Alipay check comes first, so a channel containing both names goes to Alipay.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Pays an order through a pay app's SDK: channel names the app (Alipay or WeChat) and payInfo is
 * the order string the server gave for it. The result comes back on the main thread as a
 * NEPAggregatePayResult pay code and a message.
 */
public final class PayManager {
    private static final String TAG = "PayManager";

    public interface PayCallback {
        void onResult(int code, String message);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void pay(Activity activity, String channel, String payInfo, PayCallback callback) {
        // A null channel becomes empty and so falls to the unsupported branch, unless the order
        // check fails first.
        String name = channel == null ? "" : channel.toLowerCase();
        // A missing activity or an empty order fails before the channel is looked at.
        if (activity == null || TextUtils.isEmpty(payInfo)) {
            deliver(callback, NEPAggregatePayResult.PayCode.FAIL.getPayCode(), "no order to pay");
        } else if (name.contains("ali")) {
            payWithAlipay(activity, payInfo, callback);
        } else if (name.contains("wx") || name.contains("wechat") || name.contains("weixin")) {
            payWithWechat(activity, payInfo, callback);
        } else {
            deliver(callback, NEPAggregatePayResult.PayCode.FAIL.getPayCode(), "unsupported pay channel " + channel);
        }
    }

    /** Alipay's payV2 blocks until the user is done, so it runs off the main thread. */
    private void payWithAlipay(Activity activity, String payInfo, PayCallback callback) {
        SimpleHttp.instance.executeOnPool(() -> {
            int code;
            String message;
            try {
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                message = result == null ? null : result.get("memo");
                // Alipay resultStatus 9000 maps to success and 6001 to cancel; every other status,
                // including a null result, counts as failure, with memo as the message.
                if ("9000".equals(status)) {
                    code = NEPAggregatePayResult.PayCode.SUCCESS.getPayCode();
                } else if ("6001".equals(status)) {
                    code = NEPAggregatePayResult.PayCode.CANCEL.getPayCode();
                } else {
                    code = NEPAggregatePayResult.PayCode.FAIL.getPayCode();
                }
                Logger2.info(TAG, "alipay resultStatus " + status);
            } catch (Throwable t) {
                Logger2.error(TAG, "alipay failed: " + t);
                code = NEPAggregatePayResult.PayCode.FAIL.getPayCode();
                message = t.getMessage();
            }
            deliver(callback, code, message);
        });
    }

    /**
     * WeChat takes the request and answers the app later; only a request that could not be sent
     * is answered here.
     */
    private void payWithWechat(Activity activity, String payInfo, PayCallback callback) {
        try {
            // payInfo must be a JSON object with the keys read below; optString leaves missing
            // keys empty rather than failing.
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            if (!api.isWXAppInstalled()) {
                deliver(callback, NEPAggregatePayResult.PayCode.FAIL.getPayCode(), "WeChat is not installed");
                return;
            }
            api.registerApp(req.appId);
            // A true sendReq only means the request was handed to WeChat; no callback is sent on
            // that path.
            if (!api.sendReq(req)) {
                deliver(callback, NEPAggregatePayResult.PayCode.FAIL.getPayCode(), "WeChat refused the pay request");
            }
        } catch (JSONException | RuntimeException e) {
            Logger2.error(TAG, "wechat pay failed: " + e);
            deliver(callback, NEPAggregatePayResult.PayCode.FAIL.getPayCode(), e.getMessage());
        }
    }

    private void deliver(PayCallback callback, int code, String message) {
        if (callback != null) {
            // Posting keeps delivery on the main thread even when called from the pool thread; a
            // null callback drops the result.
            mainHandler.post(() -> callback.onResult(code, message));
        }
    }
}
