package com.dalveren.web.sdk.bridge.protocol.common;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * A status code for the page: 1 done, 0 failed.
 */
public class StatusResponse extends JsonModel {

    @SerializedName("status")
    private int status;

    public StatusResponse() {
    }

    public StatusResponse(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
