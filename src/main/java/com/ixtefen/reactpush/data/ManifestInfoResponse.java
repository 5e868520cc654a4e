/*
 * Gson-mapped envelope of a manifest request reply, pairing an optional numeric error code and
 * message with the ManifestInfo payload under the data key.
 */
package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

public final class ManifestInfoResponse {
    @SerializedName("error")
    private final Integer error;

    @SerializedName("error_msg")
    private final String errorMessage;

    @SerializedName("data")
    private final ManifestInfo data;

    public ManifestInfoResponse(Integer error, String errorMessage, ManifestInfo data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public final ManifestInfo getData() {
        return data;
    }

    public final Integer getError() {
        return error;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Nested data is rendered through ManifestInfo.toString, so only its version and snapshot ID
     * appear, and null fields print as null.
     */
    @Override
    public String toString() {
        return "{error: " + this.error + ", errorMessage: " + this.errorMessage + ", data: " + this.data + "}";
    }
}
