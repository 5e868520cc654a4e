package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Staging environment of region TH; ids match the other regions' sets.
 */
public class ThStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.staging.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-th.example";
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
