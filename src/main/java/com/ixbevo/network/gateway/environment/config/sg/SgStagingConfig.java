package com.ixbevo.network.gateway.environment.config.sg;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Staging environment of region SG; ids match the other regions' sets.
 */
public class SgStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.staging.wallet-sg.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-sg.example";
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
