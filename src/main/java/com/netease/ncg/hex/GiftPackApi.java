package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo;
import com.netease.android.cloudgame.plugin.export.data.GiftPackListInfo;

import java.util.Map;

/** The gift-pack service (GiftPackService), looked up through ServiceLocator. */
public interface GiftPackApi {

    /** Gift packs of the game that can be sent the given way. */
    void getGiftPackList(String sendType, SimpleHttp.ResultCallback<GiftPackListInfo> callback,
            SimpleHttp.FailureCallback errorCallback);

    /** The packs the user has got. */
    void getUserGiftPackList(SimpleHttp.ResultCallback<GiftPackListInfo> callback, SimpleHttp.FailureCallback errorCallback);

    /** Claims a pack. */
    void acquireGiftPack(String giftPackId, SimpleHttp.ResultCallback<Map<String, Object>> callback,
            SimpleHttp.FailureCallback errorCallback);

    /** The pack given to the user automatically, if any, to tell them about. */
    void getMicroUserNotify(SimpleHttp.ResultCallback<GiftPackInfo> callback, SimpleHttp.FailureCallback errorCallback);
}
