/*
 * Splits each incoming "senderId,content" string, remembers the sender id and passes only the
 * content to a ChunkedMessenger. Success results reach the caller's listener unchanged, while
 * errors are prefixed with the stored sender id. Since senderId is overwritten on every
 * well-formed decode, an error carries the id of the most recently decoded message.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;
import android.util.Log;

// 消息格式为 "发送方id,内容"；错误回调时带上发送方id
public class CloudMessageRouter implements TextDecoder {
    public ChunkedMessenger cloudClient = new ChunkedMessenger();
    public String senderId = "0";

    @Override
    public void setListener(final DecodeListener listener) {
        cloudClient.setListener(new DecodeListener() {
            @Override
            public void onSuccess(String text) {
                listener.onSuccess(text);
            }

            @Override
            public void onError(String text) {
                String content = senderId + "," + text;
                listener.onError(content);
            }
        });
    }

    @Override
    public void showText(String outText) {
        cloudClient.showText(outText);
    }

    @Override
    public void decode(String text) {
        if (TextUtils.isEmpty(text)) return;

        int firstSeparator = text.indexOf(",");
        // Requires a non-empty id: text with no comma or a leading comma is only logged and
        // dropped. Only the first comma splits, so "7,a,b" sets senderId "7" and decodes "a,b".
        if (firstSeparator > 0) {
            senderId = text.substring(0, firstSeparator);
            cloudClient.decode(text.substring(firstSeparator + 1));
        } else {
            Log.e("LocalCloudManager", "error message format" + text);
        }
    }

}
