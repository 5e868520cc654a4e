/*
 * Source of one environment's API URL, gateway URL, display name and registry id.
 */
package com.ixbevo.network.gateway.environment.config;

public interface EnvironmentConfig {
    String getApiUrl();
    String getGatewayUrl();
    String getName();
    int getId();
}
