package com.ixbevo.network.gateway.environment.config.my;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Dev environment of region MY; ids match the other regions' sets.
 */
public class MyDevConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api-dev.test.wallet-my.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-my.example";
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
