package com.dalveren.web.sdk.bridge.protocol.databridge;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * A value written to or read from the data bridge under a key.
 */
public class DataBridgeRequest extends JsonModel {

    @SerializedName("key")
    private String key;

    @SerializedName("data")
    private String data;

    public DataBridgeRequest() {
    }

    public DataBridgeRequest(String key, String data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
