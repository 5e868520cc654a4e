package com.ixbevo.network.gateway.processor.format.multipart;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.util.HttpMethodUtil;

import java.util.Map;

/**
 * The factory of the multipart/form-data request format
 * should be used by the gateway instance
 * to create the multipart/form-data request property instance.
 */
public class MultipartProcessorFactory implements BodyFormat.BodyFormatFactory {

    private final Gson gson;


    /**
     * Defaults to a plain Gson, passed to every MultipartProcessor created.
     */
    public MultipartProcessorFactory() {
        this(new Gson());
    }


    public MultipartProcessorFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Applies only to a non-GET/HEAD request where getRetryCount() equals 3 and the body is a Map.
     * In every other case it returns null.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public BodyFormat<?, ?> createFormat(GatewayConfig config, Request2<?> request) {
        String method = request.getMethod();
        int processor = request.getRetryCount();
        Object body = request.getBody();
        // 3 selects the multipart body format
        if (HttpMethodUtil.isNotGetOrHead(method) && processor == 3 && body instanceof Map) {
            // The request headers are copied onto every part of the body.
            return new MultipartProcessor(gson, request.getResponseType(), request.getHeaders());
        }

        return null;
    }
}
