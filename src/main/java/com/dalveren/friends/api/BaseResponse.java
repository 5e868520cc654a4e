package com.dalveren.friends.api;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these from the error and error_msg keys; either may stay null.
 */
public class BaseResponse {
  @SerializedName("error")
  private Integer errorCode;
  @SerializedName("error_msg")
  private String errorMsg;

  public final Integer getErrorCode() {
    return errorCode;
  }

  public final String getErrorMsg() {
    return errorMsg;
  }

  // Evaluated on demand, since errorCode is only filled in after construction.
  public final boolean isSuccess() {
    return errorCode == null || errorCode == 0;
  }
}
