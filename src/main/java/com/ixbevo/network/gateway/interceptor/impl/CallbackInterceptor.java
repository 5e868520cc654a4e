/*
 * Turns an API request into internal RequestData and passes it to a Handler2 instead of calling
 * chain.proceed, so nothing after it in the chain runs. The URL is resolved from the request path,
 * and the Response2 result carried by the handler's response is what the caller gets back.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.api.Interceptor2;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.manager.UrlResolver;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.IOException;

/**
 * 根据 path 解析域名，构建内部请求并交给回调处理的拦截器
 */
public class CallbackInterceptor implements Interceptor2 {

    private final UrlResolver handlerRegistry;
    private final Handler2 handler;


    public CallbackInterceptor(UrlResolver handlerRegistry, Handler2 handler) {
        this.handlerRegistry = handlerRegistry;
        this.handler = handler;
    }

    @Override
    public Response2<?> intercept(Chain2 chain) throws IOException {
        Request2<?> request = chain.request();
        RequestData.Builder builder = new RequestData.Builder();
        String path = request.getPath();
        // 根据 path  返回域名
        builder.url(handlerRegistry.resolveUrl(path));
        builder.request(request);
        RequestData requestData = builder.build();
        GatewayResponse internalResponse = handler.proceed(requestData);
        // A null internal response and a null result are each rejected through
        // GatewayUtils.requireNonNull, each with its own message.
        GatewayUtils.requireNonNull(internalResponse, "internal response from callback can't be null");
        Response2<?> result = internalResponse.getResult();
        GatewayUtils.requireNonNull(result, "real response can't be null");
        return result;
    }


    /**
     * Executes the built RequestData and returns the internal response.
     */
    public interface Handler2 {
        GatewayResponse proceed(RequestData requestData) throws IOException;
    }
}
