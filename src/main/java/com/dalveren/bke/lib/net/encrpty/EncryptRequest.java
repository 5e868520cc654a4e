/*
 * Request body; its single field is sent as the JSON key encryptData.
 */
package com.dalveren.bke.lib.net.encrpty;

import com.google.gson.annotations.SerializedName;

public class EncryptRequest {
    @SerializedName("encryptData")
    public String encryptData;
}
