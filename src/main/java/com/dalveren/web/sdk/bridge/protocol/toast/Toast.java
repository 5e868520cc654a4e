package com.dalveren.web.sdk.bridge.protocol.toast;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * A toast the page asks the app to show.
 */
public class Toast extends JsonModel {

    @SerializedName("message")
    private String message;

    @SerializedName("iconType")
    private String iconType;

    public Toast() {
    }

    public Toast(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getIconType() {
        return iconType;
    }
}
