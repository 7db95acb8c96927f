// Stand-in for the wallet SDK's BaseConstants: fixed wallet addresses (placeholder hosts).
package com.netease.epay.sdk.base.core;

public interface BaseConstants {
    String EPAY_H5_LOGIN_URL = "https://wallet.example/h5/login";
    String EPAY_APP_DOWNLOAD_URL = "https://wallet.example/download";
}
