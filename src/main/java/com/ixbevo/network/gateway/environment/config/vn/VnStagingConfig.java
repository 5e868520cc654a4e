package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Staging environment of region VN; ids match the other regions' sets.
 */
public class VnStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.staging.wallet-vn.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-vn.example";
    }

    @Override
    public String getName() {
        return "Staging";
    }

    @Override
    public int getId() {
        return 6;
    }
}
