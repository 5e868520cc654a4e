package com.ixbevo.network.gateway.environment.config.ph;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Dev environment of region PH; ids match the other regions' sets.
 */
public class PhDevConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api-dev.test.wallet-ph.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-ph.example";
    }

    @Override
    public String getName() {
        return "Dev";
    }

    @Override
    public int getId() {
        return 2;
    }
}
