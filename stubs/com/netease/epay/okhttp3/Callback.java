// Stand-in for the wallet SDK's shaded okhttp3 Callback.
package com.netease.epay.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
