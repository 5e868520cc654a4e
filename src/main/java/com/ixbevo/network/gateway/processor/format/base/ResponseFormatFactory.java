/*
 * Serves GET and HEAD requests only, returning a ResponseOnlyFormat that parses into the request's
 * response type; other methods get null so that a body-aware factory can handle them.
 */
package com.ixbevo.network.gateway.processor.format.base;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.util.HttpMethodUtil;

/**
 * Get和Head请求的格式工厂，请求无body，只处理响应
 */
public class ResponseFormatFactory implements BodyFormat.BodyFormatFactory {
    private final Gson gson;

    public ResponseFormatFactory() {
        this(new Gson());
    }

    public ResponseFormatFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public BodyFormat<?, ?> createFormat(GatewayConfig config, Request2<?> request) {
        String httpMethod = request.getMethod();
        if (HttpMethodUtil.isNotGetOrHead(httpMethod)) {
            // Complements BaseFormatFactory, which accepts only the methods rejected here.
            return null;
        }
        return new ResponseOnlyFormat<>(gson, request.getResponseType());
    }
}
