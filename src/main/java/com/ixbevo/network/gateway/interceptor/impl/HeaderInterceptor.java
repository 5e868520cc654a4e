/*
 * Ends the chain: it adds headers from a HeaderProcessor, executes the request through
 * RequestProcessor instead of calling chain.proceed, and copies business fields parsed from the
 * response back onto it. The processor is looked up once and used for both directions, and each
 * response returned carries the RequestData it was sent with.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.manager.HeaderProcessorChain;
import com.ixbevo.network.gateway.processor.header.HeaderProcessor;
import com.ixbevo.network.gateway.processor.request.RequestProcessor;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor2 {

    private final HeaderProcessorChain headerProcessors;
    private final RequestProcessor requestProcessor;

    public HeaderInterceptor(HeaderProcessorChain headerProcessors, RequestProcessor requestProcessor) {
        this.headerProcessors = headerProcessors;
        this.requestProcessor = requestProcessor;
    }

    @Override
    public GatewayResponse intercept(Chain2 chain) throws IOException {
        RequestData requestData = chain.request();
        // Stores the current epoch milliseconds through setTimeout before headers are built.
        requestData.setTimeout(System.currentTimeMillis());
        // 查找 Header 处理器
        HeaderProcessor headerProcessor = headerProcessors != null
                ? headerProcessors.findHeaderProcessor(requestData)
                : null;
        // 构建 Header
        if (headerProcessor != null) {
            requestData.addHeaders(headerProcessor.buildHeaders(requestData));
        }
        GatewayResponse response = requestProcessor.execute(requestData);
        GatewayUtils.requireNonNull(response, "response can't be null");
        // 处理响应 Header
        if (headerProcessor != null) {
            // The message goes into the content-type field, the error message into the URL field
            // and the server time into the duration field; FormatInterceptor reads them back from
            // those fields.
            response.setResultCode(headerProcessor.getBusinessCode(response));
            response.setContentType(headerProcessor.getMessage(response));
            response.setUrl(headerProcessor.getErrorMessage(response));
            response.setDuration(headerProcessor.getServerTime(response));
        }
        response.setRequest(requestData);
        return response;
    }
}
