/*
 * Tells whether WeChat is installed by asking a WeChat API object built from the app context.
 */
package com.netease.ncg.hex;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat on this device.
 */
public final class WechatUtils {
    private WechatUtils() {
    }

    public static boolean isWechatInstalled() {
        return WXAPIFactory.createWXAPI(AppServices.getContext(), null).isWXAppInstalled();
    }
}
