// Stand-in for the wallet SDK's BaseData: the process-wide data bus of the current wallet session.
package com.netease.epay.sdk.base.core;

import com.netease.epay.sdk.base.model.CustomerDataBus;

public class BaseData {
    private static CustomerDataBus bus = new CustomerDataBus();

    public static String accountId;

    /** Download page of the wallet app, opened when the app itself is not installed. */
    public static String epayAppDownloadURL = BaseConstants.EPAY_APP_DOWNLOAD_URL;

    public static synchronized CustomerDataBus getBus() {
        return bus;
    }

    public static synchronized void updateDataBus(CustomerDataBus newBus) {
        bus = newBus != null ? newBus : new CustomerDataBus();
    }
}
