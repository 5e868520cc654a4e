/*
 * Adds an X-Signature header holding SecurityManager's signature over the request body bytes
 * before passing the request on.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.manager.SecurityManager;
import com.ixbevo.network.gateway.util.GatewayLog;

import java.io.IOException;

/**
 * 电子签名拦截器
 */
public class SignInterceptor implements Interceptor2 {

    private final SecurityManager cryptoManager;
    private final GatewayConfig pathRules;

    public SignInterceptor(SecurityManager cryptoManager, GatewayConfig pathRules) {
        this.cryptoManager = cryptoManager;
        this.pathRules = pathRules;
    }

    @Override
    public GatewayResponse intercept(Chain2 chain) throws IOException {
        RequestData requestData = chain.request();
        RequestBody2 requestBody = requestData.getBody();
        // Only requests with a body are considered, and of those only paths for which
        // pathRules.isExcludedPath returns true are signed; the signature covers the bytes as they
        // are at this point in the chain.
        if (requestBody != null) {
            // 判断是否需要签名
            if (pathRules.isExcludedPath(requestData.getRequestMethod())) {
                // 获取签名
                String signature = cryptoManager.signBytes(requestBody.getBytes());
                // 添加签名头
                requestData.addHeader("X-Signature", signature);
            }
        } else {
            // A missing body is only logged at debug level; the request still proceeds unsigned.
            GatewayLog.debug("DataSignInterceptor", "Sign failed! requestBody is null!");
        }
        return chain.proceed(requestData);
    }
}
