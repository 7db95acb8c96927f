/*
 * Logs under the LogService tag that the upload identified by tag succeeded; a null response is
 * rejected with an exception before logging.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public final class UploadCallback<T> implements SimpleHttp.ResultCallback<SimpleHttp.Response>
{
    @Override
    public void onResult(SimpleHttp.Response response) 
    {
        if (response == null) 
        {
            Preconditions.checkNotNullParameter("it");
            throw null;
        }
        Logger2.info(TAG, StringUtils.builder("post upload result [").append(tag).append("] success").toString());
    }

    public final String tag;
    public UploadCallback(String tag) 
    {
        this.tag = tag;
    }

    final private static String TAG = "LogService";
}
