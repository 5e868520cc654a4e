/*
 * An immutable error payload, set once in the constructor; Gson writes its code and message under
 * errorCode and errorMessage, and there are no getters.
 */
package com.dalveren.addon.share.proto;

import com.google.gson.annotations.SerializedName;

public final class ShareError {

  @SerializedName("errorCode")
  private final int errorCode;
  @SerializedName("errorMessage")
  private final String errorMessage;

  public ShareError(int errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
