/*
 * Generic response envelope that adds a Gson-filled data payload to the shared error fields.
 */
package com.dalveren.friends.api;

import com.google.gson.annotations.SerializedName;

public final class BaseDataResponse<T> extends BaseResponse {
  @SerializedName("data")
  private T data;

  public final T getData() {
    return data;
  }
}
