/*
 * Handles the server's reply to a request to change stream quality after poor network was
 * detected. The reply is handled on the tip view's UI thread. There the reduce-requested flag is
 * always cleared. Only a ResultData reply stores the new quality on the runtime request, runs the
 * chosen option's action if it has one, and posts a quality change event on the gaming bus.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.view.notify.NetPoorHandler;
import com.netease.android.cloudgame.gaming.ws.data.Data;
import com.netease.android.cloudgame.gaming.ws.data.ResultData;

public final class NetPoorQualityCallback implements WebSocketClient2.MessageCallback {
  public final NetPoorHandler handler;
  public final RuntimeRequest request;
  public final String quality;
  public final NetPoorHandler.ActionEvent option;

  public NetPoorQualityCallback(NetPoorHandler netPoorHandler, RuntimeRequest runtimeRequest, String str,
      NetPoorHandler.ActionEvent qualityOption) {
    this.handler = netPoorHandler;
    this.request = runtimeRequest;
    this.quality = str;
    this.option = qualityOption;
  }

  @Override
  public final void onMessage(final Data data) {
    // View.post runs the work on the UI thread, where the view and the request fields are updated.
    this.handler.getTipView().post(new Runnable() {
      @Override
      public final void run() {
        NetPoorQualityCallback callback = NetPoorQualityCallback.this;
        callback.handler.setReduceRequested(false);
        // Any other Data type leaves the request at its old quality and posts no event.
        if (data instanceof ResultData) {
          callback.request.quality = callback.quality;
          Runnable action = callback.option.getAction();
          if (action != null) {
            action.run();
          }
          IEventBus bus = AppBus.gaming;
          GamingFloatingMenu.QualityChangeEvent event =
              new GamingFloatingMenu.QualityChangeEvent(NetPoorQualityCallback.this.quality);
          ((EventBusImpl) bus).post(event);
        }
      }
    });
  }
}
