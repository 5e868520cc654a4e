package com.ixbevo.network.gateway.environment.config.ph;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live Staging environment of region PH; ids match the other regions' sets.
 */
public class PhLiveStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.livestaging.wallet-ph.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-ph.example";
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
