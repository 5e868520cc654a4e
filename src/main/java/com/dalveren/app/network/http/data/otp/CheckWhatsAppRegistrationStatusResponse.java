package com.dalveren.app.network.http.data.otp;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The WhatsApp registration status of the phone (a WhatsAppRegistrationStatus value).
 */
public class CheckWhatsAppRegistrationStatusResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** The status and when it was last updated (seconds). */
    public static class Data {
        @SerializedName("status")
        public Integer status;

        @SerializedName("update_time")
        public Integer updateTime;
    }
}
