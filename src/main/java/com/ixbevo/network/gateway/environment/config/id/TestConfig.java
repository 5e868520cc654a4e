/*
 * Test environment settings under id 1, sharing its gateway URL with DevConfig while using a
 * different API URL.
 */
package com.ixbevo.network.gateway.environment.config.id;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * 配置路由接入信息
 */
public class TestConfig implements EnvironmentConfig {

	@Override
    public String getApiUrl() {
    	return "https://apiv2.test.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
    	return "https://api.gw.test.wallet-id.example";
    }

    @Override
    public String getName() {
        return "Test";
    }

    @Override
    public int getId() {
        // Selected with EnvironmentManager.select(1) after registration.
        return 1;
    }
}
