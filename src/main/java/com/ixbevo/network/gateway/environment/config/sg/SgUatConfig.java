package com.ixbevo.network.gateway.environment.config.sg;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * UAT environment of region SG; ids match the other regions' sets.
 */
public class SgUatConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.uat.wallet-sg.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.uat.wallet-sg.example";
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
