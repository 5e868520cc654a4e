/*
 * Converts between a caller's typed values and the gateway's raw bodies: formatRequest turns a T
 * into a RequestBody2, and parseResponse turns a ResponseBody2 into an R. A factory may return
 * null when no format applies.
 */
package com.ixbevo.network.gateway.processor.format;

import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.manager.GatewayConfig;

import java.io.IOException;

public interface BodyFormat<T,R> {
    /**
     * 处理请求
     *
     * @param requestBody 网关body
     */
    RequestBody2 formatRequest(T requestBody) throws IOException;

    /**
     * 处理相应
     *
     * @param responseBody http body
     */
    R parseResponse(ResponseBody2 responseBody) throws IOException;

    /**
     * 创建网关处理器
     */
    interface BodyFormatFactory {
        /**
         * 创建网关处理器
         */
        BodyFormat<?, ?> createFormat(GatewayConfig manager, Request2<?> request2);
    }

}
