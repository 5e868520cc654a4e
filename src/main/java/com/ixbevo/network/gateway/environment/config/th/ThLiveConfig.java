package com.ixbevo.network.gateway.environment.config.th;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * Live environment of region TH; ids match the other regions' sets.
 */
public class ThLiveConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://apiv2.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.wallet-th.example";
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
