package com.dalveren.addon.commonerrorhandler.proto;

import com.google.gson.annotations.SerializedName;

/**
 * A page's request about an action the app registered for it (go back, retry, clean up), by its id.
 */
public class ActionRequest {

    @SerializedName("actionId")
    private String actionId;

    public String getActionId() {
        return actionId;
    }
}
