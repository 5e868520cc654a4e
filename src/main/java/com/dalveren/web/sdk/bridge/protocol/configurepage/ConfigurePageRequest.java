package com.dalveren.web.sdk.bridge.protocol.configurepage;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.GsonProvider;
import com.dalveren.navigator.JsonModel;

import java.util.List;

/**
 * Configures the web screen showing the page. The config says which kind of web view it is and,
 * for the restricted kind (webviewType 2), which bridge modules the page may call.
 */
public class ConfigurePageRequest extends JsonModel {

    @SerializedName("config")
    private ConfigMessage config;

    public ConfigMessage getConfig() {
        return config;
    }

    public static class ConfigMessage {

        @SerializedName("webviewType")
        private int webviewType;

        @SerializedName("bridgeWhitelist")
        private List<String> bridgeWhitelist;

        public int getWebviewType() {
            return webviewType;
        }

        public List<String> getBridgeWhitelist() {
            return bridgeWhitelist;
        }

        /** The config as JSON, the form in which it is handed to the next screen. */
        @Override
        public String toString() {
            return GsonProvider.gson.toJson(this);
        }
    }
}
