package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

public interface MPayApi {

    /**
     * Same path and parameters as getMicroConfigs, but using the "cache" strategy. An expire of
     * 7200000 is 2 hours in milliseconds.
     */
    @HttpRequest(
            expire = 7200000,
            method = "GET",
            strategy = "cache",
            url = "/api/v1/micro_configs"
    )
    <T> SimpleHttp.Request<T> getMicroConfigsCached(@ResultType Class clazz, @Param("game_id") String gameId, @Param("app_channel") String appChannel, @Param("app_key") String appkey, @CallbackParam SimpleHttp.ResultCallback<T> callback, @CallbackParam SimpleHttp.FailureCallback failureCallback);

    @HttpRequest(
            method = "GET",
            url = "/api/v1/micro_configs"
    )
    <T> SimpleHttp.Request<T> getMicroConfigs(@ResultType Class clazz, @Param("game_id") String gameId, @Param("app_channel") String appChannel, @Param("app_key") String appkey, @CallbackParam SimpleHttp.ResultCallback<T> callback, @CallbackParam SimpleHttp.FailureCallback failureCallback);

    /**
     * The v2 endpoint takes no app_key.
     */
    @HttpRequest(
            method = "GET",
            url = "/api/v2/micro_configs"
    )
    <T> SimpleHttp.Request<T> getMicroConfigsV2(@ResultType Class clazz, @Param("game_id") String gameId, @Param("app_channel") String appChannel, @CallbackParam SimpleHttp.ResultCallback<T> callback, @CallbackParam SimpleHttp.FailureCallback failureCallback);

    /**
     * The gameId, page and perPage arguments fill %s, %d and %d in that order.
     */
    @HttpRequest(
            method = "GET",
            url = "/api/v2/micro_announcements?game_id=%s&page=%d&per_page=%d"
    )
    <T> SimpleHttp.Request<T> getAnnouncements(@ResultType Class clazz, @UrlArg String gameId, @UrlArg int page, @UrlArg int perPage, @CallbackParam SimpleHttp.ResultCallback<T> callback, @CallbackParam SimpleHttp.FailureCallback failureCallback);


    @HttpRequest(
            method = "POST",
            url = "/api/v1/m_pay_login"
    )
    <T> SimpleHttp.Request<T> loginMPay(@Param("game_id") String gameId, @Param("device_id") String deviceId, @Param("m_pay_user_id") String mPayUserId, @Param("origin_m_pay_user_id") String originMPayUserId, @Param("m_pay_token") String mPayToken, @Param("extra") Map extra, @Param("device_info") Map deviceInfo, @ResultType Class clazz, @CallbackParam SimpleHttp.ResultCallback<T> callback, @CallbackParam SimpleHttp.FailureCallback failureCallback);

//不带 origin_m_pay_user_id 的 login
    @HttpRequest(
            method = "POST",
            url = "/api/v1/m_pay_login"
    )
    <T> SimpleHttp.Request<T> loginMPayNoOrigin( @Param("game_id") String gameId, @Param("device_id") String deviceId, @Param("m_pay_user_id") String mPayUserId,  @Param("m_pay_token") String mPayToken, @Param("extra") Map extra, @Param("device_info") Map deviceInfo, @ResultType Class clazz, @CallbackParam SimpleHttp.ResultCallback<T> callback, @CallbackParam SimpleHttp.FailureCallback failureCallback);


    /**
     * Cached with expire 60000, which is 1 minute in milliseconds. recharge_type is fixed in the
     * url.
     */
    @HttpRequest(
            expire = 60000,
            strategy = "cache",
            method = "GET",
            url = "/api/v2/recharges?recharge_type=m_pay"
    )
    <T> SimpleHttp.Request<T> getRechargeList(@CallbackParam SimpleHttp.ResultCallback<T> callback, @CallbackParam SimpleHttp.FailureCallback failureCallback);

    @HttpRequest(
            method = "POST",
            url = "/api/v2/live-room/@me/op/get_live_ticket"
    )
    <T> SimpleHttp.Request<T> getLiveTicket(@ResultType Class clazz, @CallbackParam SimpleHttp.ResultCallback<T> callback, @CallbackParam SimpleHttp.FailureCallback failureCallback);

}
