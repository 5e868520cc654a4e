package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Progress of an upload task: the categories uploaded so far.
 */
public class EventDetails extends JsonModel {

    @SerializedName("categories")
    private String[] categories;

    @SerializedName("taskId")
    private String taskId;

    public EventDetails() {
    }

    public EventDetails(String[] categories, String taskId) {
        this.categories = categories;
        this.taskId = taskId;
    }

    public String[] getCategories() {
        return categories;
    }

    public String getTaskId() {
        return taskId;
    }
}
