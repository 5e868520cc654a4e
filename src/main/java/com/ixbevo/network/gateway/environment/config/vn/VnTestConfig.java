package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Test environment of region VN; ids match the other regions' sets.
 */
public class VnTestConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.test.wallet-vn.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-vn.example";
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
