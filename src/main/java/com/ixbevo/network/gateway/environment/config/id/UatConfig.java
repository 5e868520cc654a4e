/*
 * UAT environment settings, registered and selected under id 5.
 */
package com.ixbevo.network.gateway.environment.config.id;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

public class UatConfig implements EnvironmentConfig {

	@Override
	public String getApiUrl() {
		// Becomes the Environment's name, not its URL, when EnvironmentManager registers this
		// config.
		return "https://api.uat.wallet-th.example";
	}

	@Override
	public String getGatewayUrl() {
		return "https://api.gw.uat.wallet-id.example";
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
