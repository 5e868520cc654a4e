/*
 * Keeps a registry of environments keyed by config id, plus one selected environment whose name
 * and gateway URL callers read; select must succeed before getName or getBaseUrl is called.
 */
package com.ixbevo.network.gateway.environment;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.model.Environment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EnvironmentManager {
    private final Map<Integer, Environment> environments = new ConcurrentHashMap<>();
    private volatile Environment current;

    public EnvironmentManager register(EnvironmentConfig config) {
        // Maps the config's name to the alias and its API URL to the environment name; a repeated
        // id replaces the earlier entry.
        Environment.Builder builder = new Environment.Builder();
        builder.setCode(config.getId());
        builder.setAlias(config.getName());
        builder.setName(config.getApiUrl());
        builder.setUrl(config.getGatewayUrl());
        Environment ec = builder.build();
        environments.put(config.getId(), ec);
        return this;
    }

    public Environment getCurrent() {
        return current;
    }
    
    public String getName() {
    	return current.getName();
    }

    public String getBaseUrl() {
        return current.getUrl();
    }

    public void select(int code) {
        // An unknown code leaves current null before throwing, clearing any earlier selection.
        this.current = environments.get(code);
        if (current == null) {
            throw new RuntimeException("not support environment type: " + code);
        }
    }
}
