package com.ixbevo.network.gateway.environment.config.sg;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Dev environment of region SG; ids match the other regions' sets.
 */
public class SgDevConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api-dev.test.wallet-sg.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-sg.example";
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
