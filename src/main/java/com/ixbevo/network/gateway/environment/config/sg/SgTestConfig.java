package com.ixbevo.network.gateway.environment.config.sg;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Test environment of region SG; ids match the other regions' sets.
 */
public class SgTestConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.test.wallet-sg.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-sg.example";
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
