package com.ixbevo.network.gateway.environment.config.my;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live Staging environment of region MY; ids match the other regions' sets.
 */
public class MyLiveStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.livestaging.wallet-my.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-my.example";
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
