package com.netease.ncg.hex;

/**
 * 请求监听接口
 *
 * @param <R> 返回的响应类型
 */
public interface RequestListener<R> {

    /**
     * 请求成功时回调
     *
     * @param response 返回的响应数据
     * @param tag      自定义参数
     */
    boolean onSuccess(R response, Object tag);

    /**
     * 请求出错时回调
     *
     * @param error 请求出错异常
     * @param tag   自定义参数
     */
    boolean onFailure(Exception error, Object tag);
}
