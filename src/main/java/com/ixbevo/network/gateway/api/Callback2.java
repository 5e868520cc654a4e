package com.ixbevo.network.gateway.api;

/**
 * 异步回调接口
 *
 * @param <T> 响应数据类型
 */
public interface Callback2<T> {
    /**
     * 请求成功回调。
     *
     * @param data 响应数据
     */
    void onSuccess(T data);

    /**
     * 请求失败回调。
     *
     * @param code       错误码
     * @param msg        错误描述
     * @param errorData  详细错误信息
     */
    void onFailure(int code, String msg, String errorData);
}
