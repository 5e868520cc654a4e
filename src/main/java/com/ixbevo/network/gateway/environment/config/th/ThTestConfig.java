package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Test environment of region TH; ids match the other regions' sets.
 */
public class ThTestConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.test.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-th.example";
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
