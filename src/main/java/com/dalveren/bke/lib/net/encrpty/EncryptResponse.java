/*
 * Response body; ResponseSingle decrypts its encrypted field when it is non-empty.
 */
package com.dalveren.bke.lib.net.encrpty;

import com.google.gson.annotations.SerializedName;

public class EncryptResponse {
    @SerializedName("encrypted")
    public String encrypted;
}
