package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * UAT environment of region TH; ids match the other regions' sets.
 */
public class ThUatConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.uat.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.uat.wallet-th.example";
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
