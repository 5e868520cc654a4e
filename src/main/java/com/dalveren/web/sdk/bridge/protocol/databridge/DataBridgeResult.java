package com.dalveren.web.sdk.bridge.protocol.databridge;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * The value stored under the requested key.
 */
public class DataBridgeResult extends JsonModel {

    @SerializedName("data")
    private String data;

    public DataBridgeResult() {
    }

    public DataBridgeResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
