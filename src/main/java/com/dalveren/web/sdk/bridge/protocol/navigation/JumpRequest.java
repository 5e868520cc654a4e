package com.dalveren.web.sdk.bridge.protocol.navigation;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Jumps to an app path in the main screen.
 */
public class JumpRequest extends JsonModel {

    @SerializedName("path")
    private String path;

    @SerializedName("data")
    private String data;

    public JumpRequest() {
    }

    public JumpRequest(String path, String data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public String getData() {
        return data;
    }
}
