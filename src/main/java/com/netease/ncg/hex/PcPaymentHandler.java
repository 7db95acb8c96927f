/*
 * Connects the PC payment service with the game. The constructor fetches the PC business config
 * service and attaches it to the activity found from the view, with this handler as listener, so
 * that service can call onExitGame and onResult. Results reach the caller only through
 * resultCallback and are dropped while it is null. sendResult turns an integer code into Base64 of
 * a small JSON object, and PayAsyncTask runs PayTask.payV2 in the background and maps its
 * resultStatus to such a code.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.alipay.sdk.app.PayTask;
import com.netease.android.cloudgame.plugin.export.interfaces.BizType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PcPaymentHandler implements PaymentListener {
    public final PluginPage payService;
    public final GamingRuntime gameHost;

    @Override
    public void onExitGame(boolean needExit, @NonNull Runnable afterExitGame) {
        NcgLogger.info("HandlePcPayment", "closeGame = " + needExit);
        NcgLogger.info("HandlePcPayment", "afterExitGame = " + afterExitGame);
        // When exiting, afterExitGame is deferred through gameHost.postTask; otherwise it runs at
        // once on the calling thread.
        if (needExit) {
            gameHost.postTask(afterExitGame);
        } else {
            afterExitGame.run();
        }
    }

    @Override
    public void onResult(@NonNull String result) {
        if (this.resultCallback != null) {
            ResultCallback resultCallback = this.resultCallback;
            resultCallback.onResult(result);
        }

    }

    @Nullable
    public AsyncTask<Object, Object, Map<String, String>> aliPayTask;

    public PcPaymentHandler(View view, GamingRuntime gameHost) {
        this.gameHost = gameHost;
        this.payService = PluginManager.getService(GameServiceApi2.class).getBizConfig(BizType.PC);
        this.payService.attach(GamingUtils.findActivityFromView(view), this);
    }

    @Nullable
    public ResultCallback resultCallback = null;

    public void sendPendingResult() {
        // Sends code 10, the same code the task sends for resultStatus 8000.
        sendResult(10);
    }

    public interface ResultCallback {
        void onResult(String result);
    }

    @UiThread
    public final void sendResult(int code) {
        NcgLogger.infoObjects("HandlePcPayment", "onResult", code);

        // If encoding throws, the error is logged and the empty string is still forwarded.
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            // Flag 2 is Base64.NO_WRAP, so code 10 becomes the Base64 of {"code":10} with no line
            // breaks.
            byte[] b = Base64.encode(json.toString().getBytes("utf-8"), 2);
            result = new String(b, "utf-8");
        } catch (Exception e) {
            NcgLogger.printErrorStack("HandlePcPayment", e);
        }

        if (this.resultCallback != null) {
            ResultCallback resultCallback = this.resultCallback;
            resultCallback.onResult(result);
        }

    }

    @SuppressLint({"StaticFieldLeak"})
    public final class PayAsyncTask extends AsyncTask<Object, Object, Map<String,String>> {

        @Override
        public Map<String,String> doInBackground(Object... params) {
            // Unless params hold a PayTask followed by an order string, an empty map is returned;
            // its missing resultStatus then falls through to code 11.
            Map<String, String> result = (Map) (params.length >= 2 && params[0] instanceof PayTask && params[1] instanceof String
              ? ((PayTask) params[0]).payV2((String) params[1], true): new HashMap());
            return result;
        }

        @Override
        public void onPostExecute(Map<String,String> result) {
            super.onPostExecute(result);
            // A cancelled task or a null map sends nothing.
            if(!this.isCancelled() && result != null) {
                String code = result.get("resultStatus");
                if("9000".equals(code)) {
                    PcPaymentHandler.this.sendResult(0);
                } else if("8000".equals(code)) {
                    PcPaymentHandler.this.sendResult(10);
                } else if("6001".equals(code)) {
                    PcPaymentHandler.this.sendResult(12);
                } else {
                    // 4000 及其他状态均按支付失败处理
                    PcPaymentHandler.this.sendResult(11);
                }
            }

        }
    }
}
