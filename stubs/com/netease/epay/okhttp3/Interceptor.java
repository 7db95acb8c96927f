// Stand-in for the wallet SDK's shaded okhttp3 Interceptor.
package com.netease.epay.okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
