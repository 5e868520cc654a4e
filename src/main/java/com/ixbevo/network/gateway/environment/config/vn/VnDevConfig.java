package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Dev environment of region VN; ids match the other regions' sets.
 */
public class VnDevConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api-dev.test.wallet-vn.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-vn.example";
    }

    @Override
    public String getName() {
        return "Dev";
    }

    @Override
    public int getId() {
        return 2;
    }
}
