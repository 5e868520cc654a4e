package com.dalveren.web.sdk.bridge.protocol.reminder;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Removes the reminder with this id.
 */
public class DeleteReminderRequest extends JsonModel {

    @SerializedName("reminderId")
    private String reminderId;

    public DeleteReminderRequest() {
    }

    public DeleteReminderRequest(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getReminderId() {
        return reminderId;
    }
}
