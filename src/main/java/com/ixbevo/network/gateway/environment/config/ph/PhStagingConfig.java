package com.ixbevo.network.gateway.environment.config.ph;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Staging environment of region PH; ids match the other regions' sets.
 */
public class PhStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.staging.wallet-ph.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-ph.example";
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
