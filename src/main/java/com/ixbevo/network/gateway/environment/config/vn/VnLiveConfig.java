package com.ixbevo.network.gateway.environment.config.vn;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live environment of region VN; ids match the other regions' sets.
 */
public class VnLiveConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.wallet-vn.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.wallet-vn.example";
    }

    @Override
    public String getName() {
        return "Live";
    }

    @Override
    public int getId() {
        return 4;
    }
}
