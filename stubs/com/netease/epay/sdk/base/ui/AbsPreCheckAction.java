// Stand-in for the wallet SDK's AbsPreCheckAction: the work a CommonEntranceActivity runs for its
// business.
package com.netease.epay.sdk.base.ui;

import com.netease.epay.sdk.controller.BaseController;

public abstract class AbsPreCheckAction {
    protected final SdkActivity act;
    protected final BaseController baseController;

    public AbsPreCheckAction(SdkActivity act, BaseController controller) {
        this.act = act;
        this.baseController = controller;
    }

    public abstract void execute();
}
