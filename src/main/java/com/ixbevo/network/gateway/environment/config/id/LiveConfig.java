/*
 * Live environment settings; EnvironmentManager.select(4) picks it once registered.
 */
package com.ixbevo.network.gateway.environment.config.id;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

public class LiveConfig implements EnvironmentConfig {

    @Override
    public String getApiUrl() {
        return "https://apiv2.wallet-th.example";
    }

    @Override
    public String getGatewayUrl() {
    	return "https://api.gw.wallet-id.example";
    }

    @Override
    public String getName() {
        return "Live";
    }

    @Override
    public int getId() {
        // Ids key EnvironmentManager's map; a duplicate would replace whichever config registered
        // earlier.
        return 4;
    }
}
