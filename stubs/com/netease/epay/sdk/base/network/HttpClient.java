// Stand-in for the wallet SDK's HttpClient: posts JSON to <api url><path> (see SdkConfig) through the
// okhttp stand-in, which runs the SecurityInterceptor and then HttpURLConnection. The reply is a JSON
// object with "retcode" ("000000" = success) and "retdesc"; the whole body goes to the callback's
// onBodyJson. Results are delivered on the main thread.
package com.netease.epay.sdk.base.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.okhttp3.Call;
import com.netease.epay.okhttp3.Callback;
import com.netease.epay.okhttp3.MediaType;
import com.netease.epay.okhttp3.OkHttpClient;
import com.netease.epay.okhttp3.Request;
import com.netease.epay.okhttp3.RequestBody;
import com.netease.epay.okhttp3.Response;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.error.MappingErrorCode;
import com.netease.epay.sdk.base.network.security.SecurityChannelException;
import com.netease.epay.sdk.base.network.security.SecurityInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    private static synchronized OkHttpClient client(FragmentActivity activity) {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS);
            Application app = activity != null ? activity.getApplication() : null;
            if (app != null) {
                b.addInterceptor(new SecurityInterceptor(app));
            }
            client = b.build();
        }
        return client;
    }

    public static <T> void startRequest(String url, JSONObject params, boolean showLoading, FragmentActivity activity,
                                        AbsNetCallback<T> callback) {
        startRequest(url, params, showLoading, activity, callback, false);
    }

    /**
     * @param showLoading shows the loading dialog over the activity until the reply arrives
     * @param handleRisk  replies flagged as risk blocks go to onRiskBlock instead of onUnhandledFail
     */
    public static <T> void startRequest(final String url, JSONObject params, final boolean showLoading,
                                        final FragmentActivity activity, final AbsNetCallback<T> callback,
                                        final boolean handleRisk) {
        final JSONObject body = params != null ? params : new JSONObject();
        if (showLoading) {
            LoadingHandler.getInstance().showLoading(activity);
        }
        Request request = new Request.Builder()
                .url(SdkConfig.getApiUrl() + url)
                .post(RequestBody.create(JSON, body.toString()))
                .tag(new EpayNetRequest(url, body))
                .build();
        client(activity).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String code = e instanceof SecurityChannelException ? ((SecurityChannelException) e).code
                        : MappingErrorCode.Common.FAIL_NETWORK_ERROR;
                deliver(new NewBaseResponse(code, "网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    deliver(new NewBaseResponse(MappingErrorCode.Common.FAIL_NETWORK_HTTP_ERROR,
                            "网络请求失败(" + response.code() + ")"));
                    return;
                }
                String text = response.body() != null ? response.body().string() : "";
                NewBaseResponse resp;
                try {
                    JSONObject json = new JSONObject(text);
                    resp = new NewBaseResponse(json.optString("retcode"), json.optString("retdesc"));
                    resp.riskBlock = json.optBoolean("riskBlock");
                    if (callback != null) {
                        resp.result = callback.onBodyJson(text);
                    }
                } catch (Exception e) {
                    resp = new NewBaseResponse(MappingErrorCode.Common.FAIL_SERVER_RESPONSE_ERROR, "服务器返回数据有误");
                }
                deliver(resp);
            }

            private void deliver(final NewBaseResponse resp) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (showLoading) {
                        LoadingHandler.getInstance().dismissLoading(activity);
                    }
                    if (callback == null) {
                        return;
                    }
                    if (resp.isSuccess()) {
                        @SuppressWarnings("unchecked") T result = (T) resp.result;
                        callback.success(activity, result);
                    } else if (callback.parseFailureBySelf(resp)) {
                        return;
                    } else if (handleRisk && resp.riskBlock) {
                        callback.onRiskBlock(activity, resp);
                    } else {
                        callback.onUnhandledFail(activity, resp);
                    }
                });
            }
        });
    }
}
