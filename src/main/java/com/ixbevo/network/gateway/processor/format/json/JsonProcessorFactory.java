/*
 * Chooses the JSON format for any HTTP method other than GET or HEAD, unless the body's runtime
 * class is a simple type as judged by GatewayUtils.isSimpleType. In those cases it returns null
 * and declines the request.
 */
package com.ixbevo.network.gateway.processor.format.json;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.util.GatewayUtils;
import com.ixbevo.network.gateway.util.HttpMethodUtil;

/**
 * The factory of the JSON request format
 * should be used by the gateway instance
 * to create the JSON request property instance.
 */
public class JsonProcessorFactory implements BodyFormat.BodyFormatFactory {

    private final Gson gson;

    public JsonProcessorFactory() {
        this(new Gson());
    }


    public JsonProcessorFactory(Gson gson) {
        this.gson = gson;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public BodyFormat<?, ?> createFormat(GatewayConfig config, Request2<?> request) {
        String method = request.getMethod();
        if (!HttpMethodUtil.isNotGetOrHead(method)) {
            return null;
        }

        Object body = request.getBody();
        Class requestType = null;
        // A null body is not rejected: requestType stays null, and the processor gets a null
        // adapter, which writes {}.
        if (null != body) {
            requestType = body.getClass();
            if (GatewayUtils.isSimpleType(requestType)) {
                return null;
            }
        }

        // The adapter is looked up from the body's runtime class rather than a declared type, so a
        // subclass body is written with its own fields.
        return new JsonProcessor(gson, null != requestType ? gson.getAdapter(requestType) : null, request.getResponseType());
    }
}
