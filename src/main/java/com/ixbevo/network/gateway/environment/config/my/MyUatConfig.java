package com.ixbevo.network.gateway.environment.config.my;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * UAT environment of region MY; ids match the other regions' sets.
 */
public class MyUatConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api.uat.wallet-my.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.uat.wallet-my.example";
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
