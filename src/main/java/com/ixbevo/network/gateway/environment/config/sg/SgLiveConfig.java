package com.ixbevo.network.gateway.environment.config.sg;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live environment of region SG; ids match the other regions' sets.
 */
public class SgLiveConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.wallet-sg.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.wallet-sg.example";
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
