/*
 * Declares one step of a request chain: an interceptor takes RequestData from Chain2 and calls
 * proceed to get the GatewayResponse from later steps.
 */
package com.ixbevo.network.gateway.interceptor;

import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;

import java.io.IOException;

public interface Interceptor2 {
    /**
     * 拦截器
     */
    GatewayResponse intercept(Chain2 chain) throws IOException;

    /**
     * 拦截器链
     */
    interface Chain2 {
        RequestData request();

        GatewayResponse proceed(RequestData requestData) throws IOException;
    }
}
