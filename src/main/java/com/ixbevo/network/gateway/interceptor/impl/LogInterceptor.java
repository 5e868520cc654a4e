/*
 * Logs each exchange through HttpLogger: failures from the rest of the chain are logged with the
 * request and rethrown, and completed exchanges are logged with the request stored on the
 * response. Request bodies go through decodeBody first, which decrypts streaming-flagged bytes
 * when a SecurityManager is present.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.log.HttpLogger;
import com.ixbevo.network.gateway.manager.SecurityManager;

import java.io.IOException;

public class LogInterceptor implements Interceptor2 {
    private final SecurityManager cryptoManager;
    private final HttpLogger logger;

    public LogInterceptor(HttpLogger logger, SecurityManager cryptoManager) {
        this.logger = logger;
        this.cryptoManager = cryptoManager;
    }

    /**
     * 对请求体进行解密处理
     *
     * @param requestBody 请求体对象，可能包含加密的数据
     * @return 如果请求体需要解密，则返回解密后的请求体，否则返回原请求体
     */
    private RequestBody2 decodeBody(RequestBody2 requestBody) {
        if (requestBody == null) {
            return null;
        }
        // 从请求体中获取字节数组
        byte[] bytes = requestBody.getBytes();
        // 判断请求体是否为空，或者不需要解密，以及是否有安全管理器进行解密
        if (bytes == null || !requestBody.isStreaming() || cryptoManager == null) {
            return requestBody;
        }
        // 使用安全管理器对字节数组进行解密
        return new RequestBody2(cryptoManager.decryptBytes(bytes),
                requestBody.getContentType());
    }

    @Override
    public GatewayResponse intercept(Chain2 chain) throws IOException {
        RequestData requestData = chain.request();
        GatewayResponse response;
        try {
            response = chain.proceed(requestData);
        } catch (Exception e) {
            if (logger != null) {
                logger.logException(requestData, decodeBody(requestData.getBody()), e);
            }
            // The original exception is rethrown after logging.
            throw e;
        }
        if (logger != null) {
            // The body is read after proceed, so a body replaced further down on this RequestData,
            // such as an encrypted one, is what gets decoded; nothing is logged without a logger.
            logger.logExchange(response.getRequest(), decodeBody(requestData.getBody()), response);
        }
        return response;
    }
}
