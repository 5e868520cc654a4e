package com.ixbevo.network.gateway.environment.config.ph;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live environment of region PH; ids match the other regions' sets.
 */
public class PhLiveConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.wallet-ph.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.wallet-ph.example";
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
