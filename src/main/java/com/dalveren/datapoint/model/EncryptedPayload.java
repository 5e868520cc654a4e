package com.dalveren.datapoint.model;

import com.google.gson.annotations.SerializedName;

public final class EncryptedPayload {

  @SerializedName("encrypted_key")
  private String encryptedKey;

  @SerializedName("encrypted_data")
  private String encryptedData;

  public EncryptedPayload() {}

  public final void setEncryptedData(String encryptedData) {
    this.encryptedData = encryptedData;
  }

  public final void setEncryptedKey(String encryptedKey) {
    this.encryptedKey = encryptedKey;
  }
}
