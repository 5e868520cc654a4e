package com.ixbevo.network.gateway.environment.config.my;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Test environment of region MY; ids match the other regions' sets.
 */
public class MyTestConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.test.wallet-my.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-my.example";
    }

    @Override
    public String getName() {
        return "Test";
    }

    @Override
    public int getId() {
        return 1;
    }
}
