package com.ixbevo.network.gateway.environment.config.ph;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * UAT environment of region PH; ids match the other regions' sets.
 */
public class PhUatConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.uat.wallet-ph.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.uat.wallet-ph.example";
    }

    @Override
    public String getName() {
        return "UAT";
    }

    @Override
    public int getId() {
        return 5;
    }
}
