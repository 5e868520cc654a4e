package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live Staging environment of region TH; ids match the other regions' sets.
 */
public class ThLiveStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.livestaging.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-th.example";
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
