package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

/** The fields every REST response of the site carries: an error code (0 on success) and message. */
public class BaseResponse {
    @SerializedName("error")
    public int errorCode;

    @SerializedName("error_msg")
    public String errorMsg;

    /** The error code, as some screens name it. */
    public int getCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
