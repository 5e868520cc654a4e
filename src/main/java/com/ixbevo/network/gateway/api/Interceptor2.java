package com.ixbevo.network.gateway.api;

import java.io.IOException;

/**
 * 拦截器，在请求发出前/返回后插入自定义逻辑
 */
public interface Interceptor2 {

    /**
     * 拦截请求并返回响应
     *
     * @param chain 拦截链，用于继续执行请求
     * @return 响应结果
     */
    Response2<?> intercept(Chain2 chain) throws IOException;

    /**
     * 拦截链接口，用于在拦截器中继续请求流程
     */
    interface Chain2 {
        /**
         * 获取当前正在处理的请求
         */
        Request2<?> request();

        /**
         * 继续执行请求
         *
         * @param request 可被修改后传入的请求
         * @return 响应结果
         */
        Response2<?> proceed(Request2<?> request) throws IOException;
    }
}
