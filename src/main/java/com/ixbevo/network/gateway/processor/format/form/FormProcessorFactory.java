package com.ixbevo.network.gateway.processor.format.form;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.processor.format.BodyFormat;
import com.ixbevo.network.gateway.util.HttpMethodUtil;

import java.util.Map;

/**
 * The factory of the Form request format
 * should be used by the gateway instance
 * to create the Form request property instance.
 */
public class FormProcessorFactory implements BodyFormat.BodyFormatFactory {

    private final Gson gson;

    /**
     * Defaults to a plain Gson, which is passed to every FormProcessor created.
     */
    public FormProcessorFactory() {
        this(new Gson());
    }


    public FormProcessorFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Applies only when the method is neither GET nor HEAD, getRetryCount() equals 2 and the body
     * is a Map. In every other case it returns null.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public BodyFormat<?, ?> createFormat(GatewayConfig config, Request2<?> request) {
        String method = request.getMethod();
        int processor = request.getRetryCount();
        Object body = request.getBody();
        // 2 selects the form body format
        if (HttpMethodUtil.isNotGetOrHead(method) && processor == 2 && body instanceof Map) {
            // The response type is taken from the request as is.
            return new FormProcessor(gson, request.getResponseType());
        }

        return null;
    }
}
