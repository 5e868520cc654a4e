package com.dalveren.web.sdk.bridge.protocol.common;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.JsonModel;

/**
 * An answer with a JSON object payload: error 0 means success, otherwise errorMessage says why.
 */
public class WebDataJsonObjectResponse extends JsonModel {

    @SerializedName("error")
    private int error;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("data")
    private JsonObject data;

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public JsonObject getData() {
        return data;
    }
}
