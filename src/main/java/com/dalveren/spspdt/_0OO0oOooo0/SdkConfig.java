package com.dalveren.spspdt._0OO0oOooo0;

import android.os.Handler;

import java.util.HashMap;

import javax.net.ssl.KeyManager;

/**
 * The settings the SDK is started with (see SpspdtInterface.init).
 */
public final class SdkConfig {
    public final boolean enabled;
    public final long timeout;
    public final boolean verbose;
    public final String endpoint;
    public final Handler.Callback callback;
    public final HashMap<String, String> headers;
    public final HashMap<String, String> extras;
    public final KeyManager[] keyManagers;
    public final int networkType;

    private SdkConfig(Builder builder) {
        enabled = builder.enabled;
        timeout = builder.timeout;
        verbose = builder.verbose;
        endpoint = builder.endpoint;
        callback = builder.callback;
        headers = builder.headers;
        extras = builder.extras;
        keyManagers = builder.keyManagers;
        networkType = builder.networkType;
    }

    public static final class Builder {
        private boolean enabled;
        private long timeout;
        private boolean verbose;
        private String endpoint;
        private Handler.Callback callback;
        private HashMap<String, String> headers = new HashMap<>();
        private HashMap<String, String> extras = new HashMap<>();
        private KeyManager[] keyManagers;
        private int networkType;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setCallback(Handler.Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setExtras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public Builder setKeyManagers(KeyManager[] keyManagers) {
            this.keyManagers = keyManagers;
            return this;
        }

        public Builder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
