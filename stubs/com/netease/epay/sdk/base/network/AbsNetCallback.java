// Stand-in for the wallet SDK's AbsNetCallback: the result handler of HttpClient calls, run on the
// main thread. By default failures show their retdesc as a toast and the body is read with Gson into
// the callback's type argument.
package com.netease.epay.sdk.base.network;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbsNetCallback<T> {

    public abstract void success(FragmentActivity activity, T result);

    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
        ToastUtil.show(activity, response.retdesc);
    }

    /** A call stopped by risk control; by default handled as any other failure. */
    public void onRiskBlock(FragmentActivity activity, NewBaseResponse response) {
        onUnhandledFail(activity, response);
    }

    /** Return true when the failure was handled here and needs nothing more. */
    public boolean parseFailureBySelf(NewBaseResponse response) {
        return false;
    }

    @SuppressWarnings("unchecked")
    public T onBodyJson(String json) {
        Type type = resultType();
        if (type == null) {
            return null;
        }
        return (T) SdkGson.toObject(json, type);
    }

    private Type resultType() {
        Class<?> c = getClass();
        while (c != null && c != AbsNetCallback.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
