package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live Staging environment of region VN; ids match the other regions' sets.
 */
public class VnLiveStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.livestaging.wallet-vn.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-vn.example";
    }

    @Override
    public String getName() {
        return "Live Staging";
    }

    @Override
    public int getId() {
        return 3;
    }
}
