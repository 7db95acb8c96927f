// Stand-in for the wallet SDK's SdkBase64: android.util.Base64 without line breaks.
package com.netease.epay.sdk.base.util;

import android.util.Base64;

public class SdkBase64 {
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }
}
