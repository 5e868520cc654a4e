package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the app to collect and upload device information of the given categories.
 */
public class UploadDeviceInfoRequest extends JsonModel {

    @SerializedName("categories")
    private String[] categories;

    @SerializedName("triggerSource")
    private String triggerSource;

    public UploadDeviceInfoRequest() {
    }

    public UploadDeviceInfoRequest(String[] categories, String triggerSource) {
        this.categories = categories;
        this.triggerSource = triggerSource;
    }

    public String[] getCategories() {
        return categories;
    }

    public String getTriggerSource() {
        return triggerSource;
    }
}
