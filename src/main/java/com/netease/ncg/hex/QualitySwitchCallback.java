package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.ws.data.Data;

/**
 * Answer to the switch down to high quality made for users without bluray rights; it is only
 * logged.
 */
public final class QualitySwitchCallback implements WebSocketClient2.MessageCallback {
    public static final QualitySwitchCallback INSTANCE = new QualitySwitchCallback();

    private QualitySwitchCallback() {
    }

    @Override
    public void onMessage(Data response) {
        Logger2.info("PaymentBallHandler", "switch to high quality: " + response);
    }
}
