package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * The image (url or local path) in which QR codes are looked for.
 */
public class QRCodeExtractorRequest extends JsonModel {

    @SerializedName("url")
    private String url;

    public QRCodeExtractorRequest() {
    }

    public QRCodeExtractorRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
