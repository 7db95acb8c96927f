// Stand-in for the wallet SDK's shaded okhttp3 Call.
package com.netease.epay.okhttp3;

import java.io.IOException;

public interface Call {
    Request request();

    /** Runs the request on the calling thread. */
    Response execute() throws IOException;

    /** Runs the request on the client's worker threads and reports to the callback there. */
    void enqueue(Callback callback);

    void cancel();

    boolean isCanceled();
}
