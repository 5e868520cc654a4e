package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

/**
 * A bare status answer of a bridge call: the callers put their own status value in it.
 */
public class BridgeResult {

    @SerializedName("status")
    private final int status;

    public BridgeResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
