package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * The id of the upload task started for an uploadDeviceInfo call.
 */
public class UploadDeviceInfoResponse extends JsonModel {

    @SerializedName("taskId")
    private String taskId;

    public UploadDeviceInfoResponse() {
    }

    public UploadDeviceInfoResponse(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
