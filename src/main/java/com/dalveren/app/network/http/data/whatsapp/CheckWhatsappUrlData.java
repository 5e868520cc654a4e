/*
 * Holds the is_valid and userid fields of a WhatsApp URL check.
 */
package com.dalveren.app.network.http.data.whatsapp;

import com.google.gson.annotations.SerializedName;

public final class CheckWhatsappUrlData {

    /**
     * Boxed types let either field be null, so callers must check for null before unboxing.
     */
    @SerializedName("is_valid")
    private final Boolean isValid;
    @SerializedName("userid")
    private final Integer userid;

    public CheckWhatsappUrlData(Boolean isValid, Integer userid) {
        this.isValid = isValid;
        this.userid = userid;
    }

    public final Integer getUserid() {
        return this.userid;
    }

    public final Boolean isValid() {
        return this.isValid;
    }
}
