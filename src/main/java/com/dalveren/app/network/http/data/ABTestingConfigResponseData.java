package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The A/B testing configs of the user and the signature the server gave them.
 */
public class ABTestingConfigResponseData {
    @SerializedName("configs")
    public java.util.List<Config> configs;

    @SerializedName("signature")
    public String signature;

    public java.util.List<Config> getConfigs() {
        return configs;
    }

    public String getSignature() {
        return signature;
    }

    /** One config: its name and value. */
    public static class Config {
        @SerializedName("config_name")
        String configName;

        @SerializedName("config_value")
        String configValue;

        public String getConfigName() {
            return configName;
        }

        public String getConfigValue() {
            return configValue;
        }
    }
}
