package com.netease.ncg.hex;

import android.app.Activity;
import android.graphics.Point;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Contract for a game service that also receives live-game events. It reports the screen size, can
 * be dismissed or released, issues HTTP requests with success and failure callbacks, and starts
 * payment in three variants.
 */
public interface GameServiceApi extends LiveGameEventListener {

  Point getScreenSize();

  void dismiss();

  void release();

  void request(String url,
      SimpleHttp.ResultCallback<SimpleHttp.Response> callback,
      SimpleHttp.FailureCallback failureCallback);

  void startPay(Activity activity, String gameId, String orderId);

  void startPayWithCallback(Activity activity, String gameId, String orderId, QueueInfo queueInfo);

  void startPayWithParams(Activity activity, String gameId, String orderId,
      String discountOrderId);
}
