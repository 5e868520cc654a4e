package com.dalveren.app.network.http.data.otp;

import com.google.gson.annotations.SerializedName;

/**
 * The phone whose WhatsApp registration is asked for.
 */
public class CheckWhatsAppRegistrationStatusRequest {
    @SerializedName("phone")
    public String phone;

    public CheckWhatsAppRegistrationStatusRequest(String phone) {
        this.phone = phone;
    }
}
