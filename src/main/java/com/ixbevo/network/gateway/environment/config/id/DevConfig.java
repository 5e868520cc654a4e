/*
 * Dev environment settings, registered with EnvironmentManager under id 2.
 */
package com.ixbevo.network.gateway.environment.config.id;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * 配置路由接入信息
 */
public class DevConfig implements EnvironmentConfig {
    @Override
    public String getApiUrl() {
        return "https://api-dev.test.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
        return "https://api.gw.test.wallet-id.example";
    }

    @Override
    public String getName() {
        return "Dev";
    }

    @Override
    public int getId() {
        // Ids key EnvironmentManager's map, so each config needs a distinct one to stay
        // selectable.
        return 2;
    }
}
