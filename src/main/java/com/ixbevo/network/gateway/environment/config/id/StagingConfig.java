/*
 * Staging settings under id 6; the display name returned here becomes the environment's alias when
 * registered.
 */
package com.ixbevo.network.gateway.environment.config.id;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

/**
 * 配置路由接入信息
 */
public class StagingConfig implements EnvironmentConfig {

	@Override
	public String getApiUrl() {
		return "https://apiv2.staging.wallet-th.example";
	}

	@Override
	public String getGatewayUrl() {
		return "https://api.gw.staging.wallet-id.example";
	}

	@Override
	public String getName() {
		return "Staging";
	}

	@Override
	public int getId() {
		// Must not collide with another config's id in the same manager.
		return 6;
	}
}
