package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Response2;

/**
 * Two ways to run one request: enqueue2 returns at once and reports through the callback, while
 * execute blocks.
 */
public interface AsyncCall<T> {
    /**
     * 异步请求
     *
     * @param callback 请求完成的回调接口
     */
    void enqueue2(Callback2<T> callback);

    /**
     * 同步请求，会阻塞当前调用线程
     *
     * @return 请求结果
     */
    Response2<T> execute();

}
