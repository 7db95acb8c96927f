/*
 * Click listener that asks the running context's WebSocketClient2 to check whether it is alive,
 * passing true; a click does nothing while the context holds no socket.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ButtonClickListener2 implements View.OnClickListener {
    public final MobileRunningContextImpl runningContext;

    public ButtonClickListener2(MobileRunningContextImpl mobileRunningContextImpl) {
        this.runningContext = mobileRunningContextImpl;
    }

    @Override
    public final void onClick(View view) {
        WebSocketClient2 socket = this.runningContext.socket;
        if (socket != null) {
            socket.checkAlive(true);
        }
    }
}
