/*
 * Wraps the GET for a game's info: the first constructor installs the standard success and failure
 * callbacks, the second leaves them to the caller, and event stays null either way.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

public class GameInfoRequest extends SimpleHttp.GetRequest<GameInfoResponse> {
   public final FreeTimeBall.SyncGameInfoEvent event;

   public GameInfoRequest(FreeTimeBall ball, String url) {
      super(url);
      event = null;
      successCallback = new GameInfoSuccessCallback(null);
      failureCallback = GameInfoFailureCallback.INSTANCE;
   }

   /**
    * For a caller that sets its own callbacks.
    */
   public GameInfoRequest(String gameCode, String url) {
      super(url);
      event = null;
   }
}
