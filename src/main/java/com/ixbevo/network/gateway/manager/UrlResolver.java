/*
 * Builds a full URL by prefixing a request path with an address taken from EnvironmentManager.
 */
package com.ixbevo.network.gateway.manager;

import com.ixbevo.network.gateway.environment.EnvironmentManager;
import com.ixbevo.network.gateway.util.GatewayUtils;

public class UrlResolver {

    private final GatewayConfig config;

    private final EnvironmentManager environment;

    public UrlResolver(final GatewayConfig config, final EnvironmentManager environment) {
        this.config = config;
        this.environment = environment;
    }

    /**
     * Excluded paths get getBaseUrl() as prefix and all others get getName(). The path is appended
     * as is with no separator added, so an address "X" and path "/p" give "X/p".
     */
    public String resolveUrl(final String path) {
        String address;
        if (config.isExcludedPath(path)) {
            address = environment.getBaseUrl();
        } else {
            address = environment.getName();
        }
        GatewayUtils.requireNonNull(address, "the address can't be null");
        return address + path;
    }
}
