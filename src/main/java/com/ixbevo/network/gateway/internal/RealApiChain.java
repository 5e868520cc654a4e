/*
 * Runs a list of Interceptor2 in order. Each proceed call invokes the interceptor at this chain's
 * index and hands it a new chain one position further on, carrying the request passed in. For
 * three interceptors, a chain at index 0 runs interceptors 0, 1 and 2 as each one calls proceed. A
 * proceed from the last one reaches index 3 and throws, so the last interceptor must produce the
 * response itself.
 */
package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.api.Interceptor2;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.IOException;
import java.util.List;

public class RealApiChain implements Interceptor2.Chain2 {
    private final List<Interceptor2> interceptors;
    private final int index;
    private final Request2<?> request;

    public RealApiChain(List<Interceptor2> interceptors, int index, Request2<?> request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public Response2<?> proceed(Request2<?> request) throws IOException {
        GatewayUtils.requireNonNull(request, "request can't be null");

        if (index >= interceptors.size()) {
            throw new IndexOutOfBoundsException("can't get next interceptor, the index is " + index);
        }
        RealApiChain chain = new RealApiChain(interceptors, index + 1, request);
        Interceptor2 nextInterceptor = interceptors.get(index);
        Response2<?> response2 = nextInterceptor.intercept(chain);
        GatewayUtils.requireNonNull(response2, "response can't be null");
        return response2;
    }

    @Override
    public Request2<?> request() {
        return this.request;
    }
}
