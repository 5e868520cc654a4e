/*
 * Chooses a PlainBodyFormat for requests that use a body-carrying method, pairing the request's
 * declared response type with the shared Gson.
 */
package com.ixbevo.network.gateway.processor.format.base;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.util.GatewayUtils;
import com.ixbevo.network.gateway.util.HttpMethodUtil;

/**
 * default body format factory
 */
public class BaseFormatFactory implements BodyFormat.BodyFormatFactory {
    private final Gson gson;

    public BaseFormatFactory() {
        this(new Gson());
    }

    public BaseFormatFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public BodyFormat<?, ?> createFormat(GatewayConfig config, Request2<?> request) {
        String requestPath = request.getPath();
        String httpMethod = request.getMethod();
        final Object body = request.getBody();
        //只处理非Get和Head请求：body为null且路径未被排除，或body为简单类型、json类型
        if (HttpMethodUtil.isNotGetOrHead(httpMethod) && ((body == null && !config.isExcludedPath(requestPath)) || (body != null && (GatewayUtils.isSimpleType(body.getClass()) || GatewayUtils.isJsonType(body.getClass()))))) {
            // Example: a POST with body "hi" gets a format. A POST with a null body to an excluded
            // path, and any GET or HEAD, fall through to null.
            return new PlainBodyFormat<>(gson, request.getResponseType());
        }
        // Null tells the caller that this factory does not handle the request.
        return null;
    }
}
