package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The texts of the QR codes found in the image.
 */
public class QRCodeExtractorResponse extends JsonModel {

    @SerializedName("texts")
    private List<String> texts;

    public QRCodeExtractorResponse() {
    }

    public QRCodeExtractorResponse(List<String> texts) {
        this.texts = texts;
    }

    public List<String> getTexts() {
        return texts;
    }
}
