package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * UAT environment of region VN; ids match the other regions' sets.
 */
public class VnUatConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.uat.wallet-vn.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.uat.wallet-vn.example";
    }

    @Override
    public String getName() {
        return "UAT";
    }

    @Override
    public int getId() {
        return 5;
    }
}
