package com.dalveren.web.sdk.bridge.protocol.reminder;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * A local reminder to schedule: shown as a notification at fireDate (epoch milliseconds).
 */
public class AddReminderRequest extends JsonModel {

    @SerializedName("reminderId")
    private String reminderId;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("fireDate")
    private long fireDate;

    public AddReminderRequest() {
    }

    public AddReminderRequest(String reminderId, String title, String message, long fireDate) {
        this.reminderId = reminderId;
        this.title = title;
        this.message = message;
        this.fireDate = fireDate;
    }

    public String getReminderId() {
        return reminderId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public long getFireDate() {
        return fireDate;
    }
}
