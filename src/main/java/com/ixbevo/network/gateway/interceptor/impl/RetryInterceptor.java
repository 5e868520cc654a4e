/*
 * Resends requests after specific server result codes. For the key-exchange path a 99902 result is
 * retried once after a random pause of 1 to 5 seconds; for other paths a 99911 result on a path
 * with a local config waits for a new secret key through SecurityManager and resends once, or
 * returns a -5 security error if that wait fails.
 */
package com.ixbevo.network.gateway.interceptor.impl;

import com.ixbevo.network.gateway.interceptor.Interceptor2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.manager.SecurityManager;

import java.io.IOException;
import java.util.Random;

/**
 * 重试拦截器
 */
public class RetryInterceptor implements Interceptor2 {

    private final SecurityManager cryptoManager;
    private final GatewayConfig pathRules;


    public RetryInterceptor(SecurityManager cryptoManager, GatewayConfig pathRules) {
        this.cryptoManager = cryptoManager;
        this.pathRules = pathRules;
    }


    @Override
    public GatewayResponse intercept(Chain2 chain) throws IOException {
        RequestData requestData = chain.request();
        if(("/base/v1/exchange_data").equals(requestData.getRequestMethod())){
            GatewayResponse response = chain.proceed(requestData);
            if (response.getResultCode() == 99902) {

                int retries = 0;
                final int maxRetries = 1; // 最大重试次数
                // With maxRetries at 1 the loop runs once; the break only matters if the limit is
                // raised.
                while (retries < maxRetries) {
                    retries++;
                    Random random = new Random();
                    // 生成1000到5000之间的随机数
                    long time = 1000 + random.nextInt(4000);
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait and the last response is returned without a resend.
                        Thread.currentThread().interrupt();
                        return response;
                    }
                    // The same RequestData is sent again as it is.
                    response = chain.proceed(requestData);

                    if (response.isSuccessful()) {
                        break;
                    }
                }
            }
            return response;
        }else {
            GatewayResponse  response = chain.proceed(requestData);
            // 返回 99911 时重新获取密钥后重试
            if (99911 == response.getResultCode()
                    && pathRules.hasLocalConfig(requestData.getRequestMethod())) {
                // Example: a path with a local config gets 99911; once a key is available the same
                // request is sent again and that second response is returned whatever its code.
                if (!cryptoManager.waitForSecretKey()) {
                    return cryptoManager.buildSecurityError(requestData,
                            -5);
                }
                // 重新发起请求
                response= chain.proceed(requestData);
            }
            return response;
        }
    }
}
