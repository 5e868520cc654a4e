package com.dalveren.web.sdk.bridge.protocol.reminder;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * The id under which the reminder was scheduled.
 */
public class AddReminderResponse extends JsonModel {

    @SerializedName("reminderId")
    private String reminderId;

    public AddReminderResponse() {
    }

    public AddReminderResponse(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getReminderId() {
        return reminderId;
    }
}
