package com.dalveren.spspdt.utils.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * How the time sync reaches its hosts: the hosts in order, the socket timeout, the retries and the
 * gap between them.
 */
public final class NetworkConfig {
    public final List<String> hostList;
    public final int timeoutMs;
    public final int retryCount;
    public final long refreshIntervalMs;

    private NetworkConfig(Builder builder) {
        hostList = builder.hosts;
        timeoutMs = builder.timeoutMs;
        retryCount = builder.retryCount;
        refreshIntervalMs = builder.refreshIntervalMs;
    }

    public static final class Builder {
        private List<String> hosts = new ArrayList<>();
        private int timeoutMs;
        private int retryCount;
        private long refreshIntervalMs;

        public Builder setHosts(List<String> hosts) {
            this.hosts = hosts == null ? new ArrayList<String>() : hosts;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setRefreshIntervalMs(long refreshIntervalMs) {
            this.refreshIntervalMs = refreshIntervalMs;
            return this;
        }

        public NetworkConfig build() {
            return new NetworkConfig(this);
        }
    }
}
