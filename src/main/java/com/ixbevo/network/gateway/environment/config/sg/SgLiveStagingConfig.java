package com.ixbevo.network.gateway.environment.config.sg;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live Staging environment of region SG; ids match the other regions' sets.
 */
public class SgLiveStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.livestaging.wallet-sg.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-sg.example";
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
