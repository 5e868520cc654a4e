package com.dalveren.web.sdk.bridge.protocol.googlepay;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.JsonModel;

/**
 * The Google Pay API request the page built, as JSON.
 */
public class GooglePayRequestPaymentRequest extends JsonModel {

    @SerializedName("requestJson")
    private JsonElement requestJson;

    public JsonElement getRequestJson() {
        return requestJson;
    }
}
