package com.ixbevo.network.gateway.environment.config.ph;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Test environment of region PH; ids match the other regions' sets.
 */
public class PhTestConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.test.wallet-ph.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-ph.example";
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
