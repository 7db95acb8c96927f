/*
 * Decoder that takes text input and reports success or error text through a settable listener.
 */
package com.netease.ncg.hex;

public interface TextDecoder {
    void decode(String str);

    void setListener(DecodeListener decodeListener);

    void showText(String str);

    public interface DecodeListener {
        void onError(String str);

        void onSuccess(String str);
    }
}
