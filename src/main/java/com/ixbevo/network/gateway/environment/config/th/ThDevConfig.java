package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Dev environment of region TH; ids match the other regions' sets.
 */
public class ThDevConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api-dev.test.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-th.example";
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
