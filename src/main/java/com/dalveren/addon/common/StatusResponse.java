package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

/**
 * A status code sent back to JavaScript; 0 means success.
 */
public class StatusResponse {

    @SerializedName("status")
    private final int status;

    public StatusResponse(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
