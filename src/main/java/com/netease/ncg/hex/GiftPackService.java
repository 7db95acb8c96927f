/*
 * Gift-pack API over HTTP. Each method builds a typed request against a path formatted by
 * RuntimeEnv and fills in its params. It then wraps the caller's success and failure callbacks and
 * enqueues the request on the shared SimpleHttp instance. Results arrive only through those
 * wrappers; no method returns data or blocks, and start does nothing.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo;
import com.netease.android.cloudgame.plugin.export.data.GiftPackListInfo;

import java.util.Map;

public final class GiftPackService extends BasePlugin implements GiftApi {

  @Override
  public void start() {
    // empty
  }

  @Override
  public void getGiftPackList(final String sendType,
      final SimpleHttp.ResultCallback<GiftPackListInfo> callback,
      final SimpleHttp.FailureCallback errorCallback) {
    // Lists packs for the fixed mobile game code, filtered by the caller's sendType and with
    // query_will_valid set to true.
    SimpleHttp.Request request = new GiftPackListRequest(
        RuntimeEnv.formatApiUrl("/api/v2/gift-packs"));
    request.params.put("game_type", "mobile");
    request.params.put("game_code", "dwrg_mini_mpay");
    request.params.put("send_type", sendType);
    request.params.put("query_will_valid", Boolean.TRUE);
    request.successCallback = new GiftPackListCallback<>(callback);
    request.failureCallback = new GiftPackListErrorCallback(errorCallback);
    SimpleHttp.INSTANCE.enqueue(request);
  }

  @Override
  public void getUserGiftPackList(final SimpleHttp.ResultCallback<GiftPackListInfo> callback,
      final SimpleHttp.FailureCallback errorCallback) {
    // Same game filters as getGiftPackList, without send_type or query_will_valid.
    SimpleHttp.Request request = new UserGiftPackListRequest(
        RuntimeEnv.formatApiUrl("/api/v2/user-gift-packs"));
    request.params.put("game_type", "mobile");
    request.params.put("game_code", "dwrg_mini_mpay");
    request.successCallback = new UserGiftPackListCallback<>(callback);
    request.failureCallback = new UserGiftPackListErrorCallback(errorCallback);
    SimpleHttp.INSTANCE.enqueue(request);
  }

  @Override
  public void acquireGiftPack(final String giftPackId,
      final SimpleHttp.ResultCallback<Map<String, Object>> callback,
      final SimpleHttp.FailureCallback errorCallback) {
    // A null or blank id returns without a request, and neither
    // callback is ever invoked. Callers must not wait on them.
    if (giftPackId == null || StringsKt.isBlank(giftPackId)) {
      return;
    }
    // POST whose only param is the gift pack id checked above.
    SimpleHttp.Request request = new GiftPackRequest(RuntimeEnv.formatApiUrl("/api/v2/gift-pack"));
    request.params.put("gift_pack_id", giftPackId);
    request.successCallback = new GiftPackMapCallback<>(callback);
    request.failureCallback = new GiftPackErrorCallback(errorCallback);
    SimpleHttp.INSTANCE.enqueue(request);
  }

  @Override
  public void getMicroUserNotify(final SimpleHttp.ResultCallback<GiftPackInfo> callback,
      final SimpleHttp.FailureCallback errorCallback) {
    // The game code is put into the URL through the %s placeholder instead of params, so this
    // request sets no params.
    SimpleHttp.Request request = new MicroUserNotifyRequest(
        RuntimeEnv.formatApiUrl("/api/v2/micro_user_notify?game_code=%s",
            "dwrg_mini_mpay"));
    request.successCallback = new GiftPackInfoCallback<>(callback);
    request.failureCallback = new MicroUserNotifyErrorCallback(errorCallback);
    SimpleHttp.INSTANCE.enqueue(request);
  }
}
