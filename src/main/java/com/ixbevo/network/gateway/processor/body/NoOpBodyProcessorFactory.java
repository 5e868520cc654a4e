/*
 * Supplies a processor that leaves both the request and the response exactly as they are, for
 * setups that need a BodyProcessorFactory but no envelope handling.
 */
package com.ixbevo.network.gateway.processor.body;

import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.internal.ResponseBody2;

import java.io.IOException;

/**
 * 一个空的请求响应处理器
 */
public class NoOpBodyProcessorFactory implements BodyProcessor.BodyProcessorFactory {

    @Override
    public BodyProcessor createProcessor(RequestData requestData) {
        // A new stateless instance is made for every request, so nothing is shared between calls.
        return new NoOpBodyProcessor();
    }

    public static class NoOpBodyProcessor implements BodyProcessor {

        @Override
        public void processResponse(GatewayResponse gatewayResponse, ResponseBody2 responseBody) {
            /* do nothing. */
        }

        @Override
        public void processRequest(RequestData requestData, RequestBody2 bodyWrapper) throws IOException {
            /* do nothing. */
        }
    }

}
