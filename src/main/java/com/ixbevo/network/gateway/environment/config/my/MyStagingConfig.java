package com.ixbevo.network.gateway.environment.config.my;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Staging environment of region MY; ids match the other regions' sets.
 */
public class MyStagingConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.staging.wallet-my.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.staging.wallet-my.example";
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
