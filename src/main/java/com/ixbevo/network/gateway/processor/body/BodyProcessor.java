/*
 * Defines the two hooks a gateway call runs through a body processor: processRequest may replace
 * the request's body before it is sent, and processResponse fills a GatewayResponse from the raw
 * HTTP body. BodyProcessorFactory picks a processor per request and may return null, as the Gson
 * factory does.
 */
package com.ixbevo.network.gateway.processor.body;

import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.internal.ResponseBody2;

import java.io.IOException;

public interface BodyProcessor {
    /**
     * 解析resultCode、contentType、result和url信息
     *
     * @param gatewayResponse 要解析成的网关响应
     * @param responseBody    http请求的body
     */
    void processResponse(GatewayResponse gatewayResponse, ResponseBody2 responseBody);

    /**
     * 网关请求拦截处理方法
     *
     * @param requestData 需要处理的网关请求
     */
    void processRequest(RequestData requestData, RequestBody2 bodyWrapper) throws IOException;

    /**
     * 创建网关处理器
     */
    interface BodyProcessorFactory {
        /**
         * 创建网关处理器
         *
         * @param requestData requestData
         */
        BodyProcessor createProcessor(RequestData requestData);
    }
}
