/*
 * Declares the server endpoints as annotated methods: micro configs, announcements, MPay login,
 * the recharge list and the live ticket. Each method returns a SimpleHttp.Request typed by T and
 * takes result and failure callbacks marked @ParamTag. @Cacheable carries the path, the HTTP verb
 * and any expire or strategy settings. @ParamName marks named request fields, and @ParamAnnotation
 * passes a Class.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.Map;

public interface MPayApi {

    /**
     * Uses the same path and parameters as getMicroConfigs. Only this variant sets expire and the
     * "cache" strategy.
     */
    @Cacheable(
            expire = 7200000,
            method = "GET",
            strategy = "cache",
            url = "/api/v1/micro_configs"
    )
    <T> SimpleHttp.Request<T> getMicroConfigsCached(@ParamAnnotation Class clazz, @ParamName("game_id") String gameId, @ParamName("app_channel") String appChannel, @ParamName("app_key") String appkey, @ParamTag SimpleHttp.ResultCallback<T> callback, @ParamTag SimpleHttp.FailureCallback failureCallback);

    @Cacheable(
            method = "GET",
            url = "/api/v1/micro_configs"
    )
    <T> SimpleHttp.Request<T> getMicroConfigs(@ParamAnnotation Class clazz, @ParamName("game_id") String gameId, @ParamName("app_channel") String appChannel, @ParamName("app_key") String appkey, @ParamTag SimpleHttp.ResultCallback<T> callback, @ParamTag SimpleHttp.FailureCallback failureCallback);

    /**
     * The v2 path takes no app_key, unlike both v1 variants.
     */
    @Cacheable(
            method = "GET",
            url = "/api/v2/micro_configs"
    )
    <T> SimpleHttp.Request<T> getMicroConfigsV2(@ParamAnnotation Class clazz, @ParamName("game_id") String gameId, @ParamName("app_channel") String appChannel, @ParamTag SimpleHttp.ResultCallback<T> callback, @ParamTag SimpleHttp.FailureCallback failureCallback);

    @Cacheable(
            method = "GET",
            url = "/api/v2/micro_announcements?game_id=%s&page=%d&per_page=%d"
    )
    <T> SimpleHttp.Request<T> getAnnouncements(@ParamAnnotation Class clazz, @ParamMarker String gameId, @ParamMarker int page, @ParamMarker int perPage, @ParamTag SimpleHttp.ResultCallback<T> callback, @ParamTag SimpleHttp.FailureCallback failureCallback);


    /**
     * Both login methods POST to the same path. This one also sends origin_m_pay_user_id.
     */
    @Cacheable(
            method = "POST",
            url = "/api/v1/m_pay_login"
    )
    <T> SimpleHttp.Request<T> loginMPay(@ParamName("game_id") String gameId, @ParamName("device_id") String deviceId, @ParamName("m_pay_user_id") String mPayUserId, @ParamName("origin_m_pay_user_id") String originMPayUserId, @ParamName("m_pay_token") String mPayToken, @ParamName("extra") Map extra, @ParamName("device_info") Map deviceInfo, @ParamAnnotation Class clazz, @ParamTag SimpleHttp.ResultCallback<T> callback, @ParamTag SimpleHttp.FailureCallback failureCallback);

//不带 origin_m_pay_user_id 的 login
    @Cacheable(
            method = "POST",
            url = "/api/v1/m_pay_login"
    )
    <T> SimpleHttp.Request<T> loginMPayNoOrigin( @ParamName("game_id") String gameId, @ParamName("device_id") String deviceId, @ParamName("m_pay_user_id") String mPayUserId,  @ParamName("m_pay_token") String mPayToken, @ParamName("extra") Map extra, @ParamName("device_info") Map deviceInfo, @ParamAnnotation Class clazz, @ParamTag SimpleHttp.ResultCallback<T> callback, @ParamTag SimpleHttp.FailureCallback failureCallback);


    /**
     * This is the only method here without a Class parameter. recharge_type is fixed in the query,
     * and its expire is smaller than the one on getMicroConfigsCached.
     */
    @Cacheable(
            expire = 60000,
            strategy = "cache",
            method = "GET",
            url = "/api/v2/recharges?recharge_type=m_pay"
    )
    <T> SimpleHttp.Request<T> getRechargeList(@ParamTag SimpleHttp.ResultCallback<T> callback, @ParamTag SimpleHttp.FailureCallback failureCallback);

    @Cacheable(
            method = "POST",
            url = "/api/v2/live-room/@me/op/get_live_ticket"
    )
    <T> SimpleHttp.Request<T> getLiveTicket(@ParamAnnotation Class clazz, @ParamTag SimpleHttp.ResultCallback<T> callback, @ParamTag SimpleHttp.FailureCallback failureCallback);

}
