package com.ixbevo.network.gateway.environment.config.my;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live environment of region MY; ids match the other regions' sets.
 */
public class MyLiveConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.wallet-my.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.wallet-my.example";
    }

    @Override
    public String getName() {
        return "Live";
    }

    @Override
    public int getId() {
        return 4;
    }
}
