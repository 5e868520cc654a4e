package com.dalveren.web.sdk.bridge.protocol.navigation;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Closes web screens: count screens are popped and data (JSON) goes back to the screen below.
 */
public class PopWebViewRequest extends JsonModel {

    @SerializedName("data")
    private String data;

    @SerializedName("count")
    private int count;

    public PopWebViewRequest() {
    }

    public PopWebViewRequest(String data, int count) {
        this.data = data;
        this.count = count;
    }

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
