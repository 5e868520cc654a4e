/*
 * Live Staging settings under id 3; its gateway URL matches StagingConfig's, and only the API URL
 * differs.
 */
package com.ixbevo.network.gateway.environment.config.id;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

public class LiveStagingConfig implements EnvironmentConfig {

	@Override
	public String getApiUrl() {
		return "https://api.livestaging.wallet-th.example";
	}

	@Override
	public String getGatewayUrl() {
		return "https://api.gw.staging.wallet-id.example";
	}

	@Override
	public String getName() {
		return "Live Staging";
	}

	@Override
	public int getId() {
		// Selected with EnvironmentManager.select(3) after registration.
		return 3;
	}
}
