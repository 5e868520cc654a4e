/*
 * Runs a body processor around the rest of the chain: the processor is looked up once from the
 * request, applied to the request body before proceeding and to the response body afterwards.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.manager.BodyProcessorChain;
import com.ixbevo.network.gateway.processor.body.BodyProcessor;

import java.io.IOException;

public class BodyProcessingInterceptor implements Interceptor2 {

    private final BodyProcessorChain bodyProcessors;

    public BodyProcessingInterceptor(BodyProcessorChain bodyProcessors) {
        this.bodyProcessors = bodyProcessors;
    }

    @Override
    public GatewayResponse intercept(Chain2 chain) throws IOException {
        RequestData requestData = chain.request();
        BodyProcessor bodyProcessor = bodyProcessors.findBodyProcessor(requestData);
        RequestBody2 requestBody = requestData.getBody();
        // With no matching processor or no request body, the request passes on unchanged.
        if (bodyProcessor != null && requestBody != null) {
            // 处理请求 body
            bodyProcessor.processRequest(requestData, requestBody);
        }

        GatewayResponse response = chain.proceed(requestData);

        ResponseBody2 responseBody = response.getBody();
        // Response bodies are processed only while no result object is set on the response, so a
        // result already filled in further down the chain is left as it is.
        if (bodyProcessor != null && responseBody != null && response.getResult() == null) {
            // 处理响应 body
            bodyProcessor.processResponse(response, responseBody);
        }

        return response;
    }
}
