/*
 * Encrypts request bodies and decrypts response bodies through SecurityManager for paths that
 * GatewayConfig holds a local config for, and adjusts that path list from server replies. Failures
 * to get a key, encrypt or decrypt are returned as security errors with codes -5, -6 and -7
 * instead of a server response.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.manager.SecurityManager;
import com.ixbevo.network.gateway.util.GatewayLog;

import java.io.IOException;

/**
 * 数据加密与解密拦截器
 */
public class EncryptInterceptor implements Interceptor2 {

    private final SecurityManager cryptoManager;
    private final GatewayConfig pathRules;

    public EncryptInterceptor(SecurityManager cryptoManager, GatewayConfig pathRules) {
        this.cryptoManager = cryptoManager;
        this.pathRules = pathRules;
    }

    private boolean isEncryptionEnabled() {
        // An existing exchange key is enough; otherwise the outcome of waitForSecretKey decides.
        return cryptoManager.isExchangeKeyExists() ? true : cryptoManager.waitForSecretKey();
    }

    private boolean encryptRequest(RequestData internalRequest, RequestBody2 requestBody) {
        // A missing body or body content is logged and still returns true, so the request goes out
        // unencrypted instead of failing.
        if (requestBody != null && requestBody.getBytes() != null) {
            byte[] encryptedData = cryptoManager.encryptBytes(requestBody.getBytes());
            if (encryptedData == null) {
                return false;
            }
            internalRequest.setBody(new RequestBody2(encryptedData, requestBody.getContentType(), true));
        } else {
            GatewayLog.warn("DataEncryptInterceptor", "encryptRequest failed! requestBody or it's Content is null!");
        }
        return true;
    }

    private boolean decryptResponse(GatewayResponse response, ResponseBody2 responseBody) {
        // A null response body is likewise logged and counted as success.
        if (responseBody != null) {
            byte[] decryptedData = cryptoManager.decryptBytes(responseBody.getBytes());
            if (decryptedData == null) {
                return false;
            }
            response.setBody(new ResponseBody2(decryptedData, responseBody.getContentType(),
                    responseBody.getCharset()));
        } else {
            GatewayLog.warn("DataEncryptInterceptor", "decryptResponse failed! ResponseBody is null!");
        }
        return true;
    }

    @Override
    public GatewayResponse intercept(Chain2 chain) throws IOException {
        RequestData requestData = chain.request();
        // exchange_data 接口直接放行，不做加解密
        if (("/base/v1/exchange_data").equals(requestData.getRequestMethod())) {
            return chain.proceed(requestData);
        }
        // 判断是否需要加密
        boolean localConfig = pathRules.hasLocalConfig(requestData.getRequestMethod());
        if (localConfig && !isEncryptionEnabled()) {
            return cryptoManager.buildSecurityError(requestData, -5);
        }
        // Kept before encryption replaces the body, because both retry branches below resend from
        // these plain bytes.
        RequestBody2 originalRequestBody = requestData.getBody();
        // 加密请求数据
        if (localConfig && !encryptRequest(requestData, originalRequestBody)) {
            return cryptoManager.buildSecurityError(requestData, -6);
        }
        GatewayResponse response = chain.proceed(requestData);
        // 获取响应体
        ResponseBody2 responseBody = response.getBody();
        // 解密响应数据
        if (response.isSuccessful()) {
            if (localConfig && !decryptResponse(response, responseBody)) {
                return cryptoManager.buildSecurityError(requestData, -7);
            }
        } else {
            // getContentType holds the message that HeaderInterceptor copies from its header
            // processor, hence its use as the error message.
            GatewayLog.warn("DataEncryptInterceptor",
                    "response FAILED! code= " + response.getResultCode() + ", error msg=" + response.getContentType());

            // Example: a path with a local config gets 99909; the config is removed so later calls
            // skip encryption, and this call is resent once with the original body and its
            // response left undecrypted.
            if (99909 == response.getResultCode()) {
                pathRules.removeLocalConfig(requestData.getRequestMethod());
                requestData.setBody(originalRequestBody);
                response = chain.proceed(requestData);
            } else if (99910 == response.getResultCode()) {
                // Example: a path without a local config gets 99910; the config is recorded so
                // later calls encrypt up front, and this call is encrypted and resent once, with
                // the same -5, -6 and -7 checks.
                pathRules.recordLocalConfig(requestData.getRequestMethod());
                if (!isEncryptionEnabled()) {
                    return cryptoManager.buildSecurityError(requestData, -5);
                }
                if (!encryptRequest(requestData, originalRequestBody)) {
                    return cryptoManager.buildSecurityError(requestData, -6);
                }
                response = chain.proceed(requestData);
                ResponseBody2 responseBody2 = response.getBody();
                if (response.isSuccessful()) {
                    if (!decryptResponse(response, responseBody2)) {
                        return cryptoManager.buildSecurityError(requestData, -7);
                    }
                }
            }
        }
        // Any other failure code is returned unchanged, without a resend.
        return response;
    }
}
