/*
 * Applies the same chaining scheme to RequestData and GatewayResponse: proceed runs the
 * interceptor at the current index with a fresh chain at index + 1 holding the given request. This
 * lets an interceptor substitute a different RequestData for everything after it. The final
 * interceptor must return a GatewayResponse without calling proceed, since a chain whose index
 * equals the list size throws IndexOutOfBoundsException; null requests and null responses are both
 * rejected.
 */
package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.IOException;
import java.util.List;

/**
 * 代表一个拦截器链
 */
public class RealInterceptorChain implements Interceptor2.Chain2 {
    private final List<Interceptor2> interceptors;
    private final int index;
    private final RequestData request;

    public RealInterceptorChain(List<Interceptor2> interceptors, int index, RequestData request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public GatewayResponse proceed(RequestData request) throws IOException {
        GatewayUtils.requireNonNull(request, "request can't be null");

        if (index >= interceptors.size()) {
            throw new IndexOutOfBoundsException("can't get next interceptor, the index is " + index);
        }
        RealInterceptorChain chain = new RealInterceptorChain(interceptors, index + 1, request);
        Interceptor2 nextInterceptor = interceptors.get(index);
        GatewayResponse gatewayResponse = nextInterceptor.intercept(chain);
        GatewayUtils.requireNonNull(gatewayResponse, "response can't be null");
        return gatewayResponse;
    }

    @Override
    public RequestData request() {
        return this.request;
    }
}
